package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * DvCompInstVO class for DB objects of the same name.
 */
public class DvCompInstVO
	extends ValueObject
{	
	/** Time Series Computation Instance ID. */
  	private int tsCompInstId = NWISConstants.NULL_INT_VALUE;
	
	/** The DD id. */
	private int ddId = NWISConstants.NULL_INT_VALUE;
	
	/** The statistics code. */
	private String statisticCd;

	/** The constructor.
	 * @exception DataAccessException
	 */
	public DvCompInstVO() throws DataAccessException
	{	
		super();
		// A new VO is in the insert state; DvCompInstDAO switches rows it reads to update.
		setInsert();
	}

	/**
	 * Sets the Time Series Computation Instance ID.
	 * @param tsCompInstId ID
	 */
	public void setTsCompInstId( int tsCompInstId )
	{
		// Until set, this id and ddId keep the field initial values, so a caller cannot tell them
		// from unset.
		this.tsCompInstId = tsCompInstId;
	}

	/**
	 * Returns the Time Series Computation Instance ID.
	 * @return int Time Series Computation Instance ID
	 */
	public int getTsCompInstId()
	{
		return tsCompInstId;
	}
	
	/**
	 * Sets the DD ID. 
	 * @param ddId ID.
	 */
	public void setDDId(int ddId)
	{
		this.ddId = ddId;
	}

	/**
	 * Gets the DD ID. 
	 * @return int DD ID
	 */
	public int getDDId()
	{
		return ddId;
	}
	
	/**
	 * Sets the statistics code. 
	 * @param statisticCd Code
	 */
	public void setStatisticCd(String statisticCd)
	{
		this.statisticCd = statisticCd;
	}

	/**
	 * Gets the statistics code. 
	 * @return String Code
	 */
	public String getStatisticCd()
	{
		return statisticCd;
	}
}
