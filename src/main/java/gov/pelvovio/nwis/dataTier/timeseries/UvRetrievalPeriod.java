/*
 * Carries one query window for readList: the table type, the transport code and inclusive start
 * and end times, all stored as given.
 */
package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;

class UvRetrievalPeriod
{
	String uvType;
	String transportCode;
	FullDateTime startDateTime;
	FullDateTime endDateTime;

	UvRetrievalPeriod(String uvType, String transportCode,
		FullDateTime startDateTime, FullDateTime endDateTime)
	{
		super();
		this.uvType = uvType;
		this.transportCode = transportCode;
		// The date-time references are kept as passed, so several periods may share one object;
		// changing it would move all of them.
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
	}

	public FullDateTime getEndDateTime()
	{
		return endDateTime;
	}

	public FullDateTime getStartDateTime()
	{
		return startDateTime;
	}

	public String getTransportCode()
	{
		return transportCode;
	}

	public String getUvType()
	{
		return uvType;
	}

}
