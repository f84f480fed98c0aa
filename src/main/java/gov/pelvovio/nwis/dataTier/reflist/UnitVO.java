package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/******************************************************************************
    The UnitVO represents a single row from the unit table.
******************************************************************************/
public class UnitVO extends ReflistVO
{
	/**
	 * Adds nothing to ReflistVO but gives unit rows their own type for typed lists.
	 */
	public UnitVO() throws DataAccessException
	{
		super();
	}
}
