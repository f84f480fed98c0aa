package gov.pelvovio.nwis.business.comment;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.comment.CommentDAO;
import gov.pelvovio.nwis.dataTier.comment.CommentVO;

import java.util.Observable;

/**
 * This class deals with a comment business object obtained from the database.
 * It holds the comment text.
 *
 * @see CommentVO
 */

public class Comment extends Observable {

	private CommentDAO commentDAO;

	private CommentVO valueObject;

	/**
	 *  Constructor requires a database source identifier.
	 */
	public Comment( String dataSource) throws DataAccessException {
		// The DAO stays bound to this data source for the life of the object.
		commentDAO = new CommentDAO(dataSource);
		// Starts from an empty value object so the getters work before any read.
		clear();
	}

	/**
	 * Clear data from the business object's internal data structures.
	 */
	public void clear() throws DataAccessException {
		valueObject = new CommentVO();
	}

	/**
	 * Read a comment given its comment id.
	 *
	 * @param comment_id is the ID of the comment in question.
	 */
	public void read(int comment_id) throws DataAccessException {
		// Clearing first means a skipped or failing read leaves an empty comment, not the previous
		// one.
		clear();
		// Ids of Integer.MIN_VALUE or Integer.MIN_VALUE + 1 skip the database and leave the
		// comment empty.
		if (comment_id > NWISConstants.NULL_INT_VALUE) {
			valueObject = commentDAO.read(comment_id);
		}

		return;
	}

	/**
	 * Save (insert/update/delete) comment business object to database.
	 */
	public void save() throws DataAccessException {
		commentDAO.save(valueObject);
	}

	/**
	 * Returns the comment ID in the value object.
	 */
	public int getCommentId() {
		return valueObject.getCommentId();
	}

	/**
	 * Sets the comment text in the value object.
	 */
	public void setComment(String commentTx) {
		valueObject.setCommentTx(commentTx);
	}

	/**
	 * Returns the text of the comment.
	 */
	public String getComment() {
		return valueObject.getCommentTx();
	}

	/**
	 * Retrieve the create date time as a character field
	 *
	 * @return String containing the create date time
	 */
	public String getCreateDateTime() {
		return valueObject.getCreateDateTime().getFormattedDate();
	}

	/**
	 * Retrieve the create user.
	 *
	 * @return String containing the create user id
	 */
	public String getCreateUser() {
		return valueObject.getCreateUser();
	}

	/**
	 * Retrieve the last modified date time as a character field
	 *
	 * @return String containing the modify date time
	 */
	public String getModifyDate() {
		return valueObject.getModifyDateTime().getFormattedDate();
	}

	/**
	 * Retrieve the last modify user.
	 *
	 * @return String containing the modify user id
	 */
	public String getModifyUser() {
		return valueObject.getModifyUser();
	}

	/**
	 * Checks to see if the comment state has changed.
	 *
	 * @return true if the comment state has changed.
	 */
	public boolean getHasDataChanged() {
		// Reflects only the value object's own change flag.
		if (valueObject.getHasDataChanged()) {
			return true;
		} else {
			return false;
		}
	}

}
