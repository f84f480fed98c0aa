/*
 * Holds one time zone row: the standard UTC offset plus an optional daylight-saving code, name and
 * offset. The DST code and name setters trim whitespace but keep null.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/***************************************************************
  The TimeZoneVO represents a single row from the tz
  reflist.
****************************************************************/
public class TimeZoneVO extends ReflistVO
{
    /**
     * Starts as a single space until set. The daylight-saving fields start as null.
     */
    private String utcOffset = " ";
    private String dstCode;
    private String dstName;
    private String dstUtcOffset;

    public TimeZoneVO() throws DataAccessException
	{
	}

    public void setUtcOffset(String utcOffset)
    {
	this.utcOffset = utcOffset;
    }

    public String getUtcOffset()
    {
	return utcOffset;
    }

    public void setDstCode(String code)
    {
	// Null is kept as null so callers can test for a missing daylight code.
	if (code == null)
	{
	    dstCode = null;
	}
	else
	{
	    dstCode = code.trim();
	}
    }

    public String getDstCode()
    {
	return dstCode;
    }

    public void setDstName(String name)
    {
	if (name == null)
	{
	    dstName = null;
	}
	else
	{
	    dstName = name.trim();
	}
    }

    public String getDstName()
    {
	return dstName;
    }

    public void setDstUtcOffset(String utcOffset)
    {
	// Stored exactly as given, without trimming.
	dstUtcOffset = utcOffset;
    }

    public String getDstUtcOffset()
    {
	return dstUtcOffset;
    }
}
