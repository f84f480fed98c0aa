/*
 * Caches one user's resource name/value rows from UserResourceDAO so callers can look up and
 * change values in memory. setResourceValue changes only the cached list, and nothing reaches the
 * store until saveResource writes the whole list and commits. Call getResource first: until then
 * the list is empty, so every lookup throws and every set appends.
 */
package gov.pelvovio.nwis.business.userResource;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.userResource.UserResourceDAO;
import gov.pelvovio.nwis.dataTier.userResource.UserResourceVO;

import java.util.Vector;

public class UserResource
{
    private UserResourceDAO userResourceDAO = new UserResourceDAO();
	/**
	 * Scratch slot shared by both loops; after a call it holds whichever entry was examined last.
	 */
	private UserResourceVO valueObject;
	private Vector<UserResourceVO> list = new Vector<UserResourceVO>();

	/** Default constructor.
	 */
	public UserResource()
		throws DataAccessException
	{
	}

	/**
	 * Replaces the cached list with this user's rows and commits, so entries set earlier but never
	 * saved are discarded. A failed read leaves the list empty.
	 */
	public void getResource(String inUserId)
		throws DataAccessException,NoDataFoundException
	{
		list = new Vector<UserResourceVO>();
		list = userResourceDAO.readList(inUserId);
		UserResourceDAO.commit();
	}

	/**
	 * Writes every cached entry, including ones read and left unchanged, then commits.
	 */
	public void saveResource()
			throws DataAccessException
	{
		userResourceDAO.write(list);
		UserResourceDAO.commit();
	}

	/**
	 * Linear scan in which the first entry whose name matches exactly, case included, wins; when
	 * nothing matches it throws rather than returning null.
	 */
	public String getResourceValue(String inResourceName) throws NoDataFoundException
	{
		for (int i=0; i<list.size(); i++)
		{
			valueObject = list.elementAt(i);
			if (valueObject.getResourceName().equals(inResourceName))
			{
				return valueObject.getResourceValue();
			}
		}
		throw new NoDataFoundException("User Resource " + inResourceName + "not found!");
	}

	/**
	 * Updates the first entry with this name in place; inUserId is used only when a new entry has
	 * to be appended.
	 */
	public void setResourceValue(String inUserId,
								  String inResourceName,
								  String inResourceValue)
		throws DataAccessException
	{
		for (int i=0; i<list.size(); i++)
		{
			valueObject = list.elementAt(i);
			if (valueObject.getResourceName().equals(inResourceName))
			{
				valueObject.setResourceValue(inResourceValue);
				list.setElementAt(valueObject, i);
				return;
			}
		}
		valueObject = new UserResourceVO();
		valueObject.setUserId(inUserId);
		valueObject.setResourceName(inResourceName);
		valueObject.setResourceValue(inResourceValue);
		list.addElement(valueObject);
	}

}
