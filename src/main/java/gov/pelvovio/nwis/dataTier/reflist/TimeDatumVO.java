package gov.pelvovio.nwis.dataTier.reflist;

/***************************************************************
  The TimeDatumVO represents a single time datum entry from the
  tz reflist.
****************************************************************/
public class TimeDatumVO extends ReflistVO
{
	
	/**
	 * Holds a single space until an offset is set; the setter stores whatever it is given, null
	 * included.
	 */
	private String utcOffset = " ";

	public void setUtcOffset(String utcOffset)
	{
		this.utcOffset = utcOffset;
	}

	public String getUtcOffset() 
	{
		return utcOffset;
	}
}
