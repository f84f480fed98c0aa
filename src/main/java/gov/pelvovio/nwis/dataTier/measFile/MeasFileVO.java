package gov.pelvovio.nwis.dataTier.measFile;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

/**
 * A Measurement File object
 */
public class MeasFileVO extends ValueObject
{
	/** associated site value object */
	private SiteVO         siteVO = null;

	/** measurement number */
	private String         number;

	/** measurements date as character id */
	private String         charDate;

	/** measurement time as character id */
	private String         charTime;

	/** party text label */
	private String         partyText;

	/** discharge measurement type code */
	private String         typeCode;

	/** inside gage height value */
	public DoubleValue     insideGageHeight;

	/** outside gage height value */
	public DoubleValue     outsideGageHeight;

	/** discharge measurement quantity */
	public DoubleValue     q1;

	/** flow type (measurement Q_type in db) code */
	private String         q1TypeCode;

	/** 2nd discharge measurement quantity */
	public DoubleValue     q2;

	/** flow type (measurement Q2_type in db) code */
	private String         q2TypeCode;

	/** measured discharge quality code */
	private String         qualityCode;

	/** gage height change value */
	public DoubleValue     gageHeightChange;

	/** gage height change duration */
	public long            gageHeightChangeDuration;

	/** hydraulic width value */
	public DoubleValue     width;

	/** hydraulic area value */
	public DoubleValue     area;

	/** hydraulic velocity value */
	public DoubleValue     velocity;

	/** hydraulic rating number value */
	public DoubleValue     ratingNumber;

	/** hydraulic shift value */
	public DoubleValue     shift;

	/** hydraulic discharge % diff value */
	public DoubleValue     percentDifference;

	/** number of cross sections used to measure discharge */
	public int             numberOfSections;

	/** station air temperature for measurement value */
	public DoubleValue     airTemp;

	/** station water temperature for measurement value */
	public DoubleValue     waterTemp;

	/** measurement base flow code */
	public String          baseFlowCode;

	/** measurement comment */
	public String          comment;

	/** quick measurement control condition */
	private String         controlConditionCode;

	/**
	 * Constructor - sets up the measured values with their default parameters
	 * @throws DataAccessException parameter can not be found
	 */
	public MeasFileVO()
		throws DataAccessException
	{
		// Each measured field gets its own DoubleValue, even where the Parameter arguments are
		// identical, so setting one never changes another.
		super();
		insideGageHeight = new DoubleValue(new Parameter(" ", "gage height",
				"2223456782", "ft", "length"));
		outsideGageHeight = new DoubleValue(new Parameter(" ", "gage height",
				"2223456782", "ft", "length"));
		q1 = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs",
				"flow"));
		q2 = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs",
				"flow"));
		gageHeightChange = new DoubleValue(new Parameter(" ", "gage height",
				"2223456782", "ft", "length"));
		width = new DoubleValue(new Parameter(" ", "gage height", "2223333332",
				"ft", "length"));
		area = new DoubleValue(new Parameter(" ", "area", "2223333332",
				"ft2", "area"));
		velocity = new DoubleValue(new Parameter(" ", "area", "2223333332",
				"ft/sec", "velocity"));
		ratingNumber = new DoubleValue(new Parameter(" ", "area", "2222333331",
				"Number", "dimensionless"));
		shift = new DoubleValue(new Parameter(" ", "shift", "2223456782", "ft",
				"length"));
		percentDifference = new DoubleValue(new Parameter(" ", "Percent",
				"2223333332", "DegC", "length"));
		airTemp = new DoubleValue(new Parameter(" ", "Temperature", "1112333331",
				"DegC", "length"));
		waterTemp = new DoubleValue(new Parameter(" ", "Temperature", "1112333331",
				"DegC", "length"));
		// A new object starts in insert state; MeasFileDAO switches rows it loads to update.
		setInsert();
	}

	/**
	 * Set associated site value object
	 */
	public void setSiteVO(SiteVO site)
	{
		siteVO = site;
	}

	/**
	 * @return associated site value object
	 */
	public SiteVO getSiteVO()
	{
		return (siteVO);
	}

	/**
	 * @return site id
	 */
	public int getSiteId()
	{
		// setSiteVO must be called first, or this dereferences null.
		return (siteVO.getSiteId());
	}

	/**
	 * Set number
	 */
	public void setNumber(String number)
	{
		this.number = number;
	}

	/**
	 * @return number
	 */
	public String getNumber()
	{
		return (number);
	}

	/**
	 * Set typeCode
	 */
	public void setTypeCode(String code)
	{
		typeCode = code;
	}

	/**
	 * @return typeCode
	 */
	public String getTypeCode()
	{
		// Trimming needs typeCode to be set first. setMethodCode always sets it, and setTypeCode
		// may pass null.
		return (typeCode.trim());
	}

	/**
	 * @return partyText
	 */
	public String getPartyText()
	{
		// setPartyText must have been given a non-null value before this is called.
		return (partyText.trim());
	}

	/**
	 * Set partyText
	 */
	public void setPartyText(String p)
	{
		partyText = p;
	}

	/**
	 * Set charDate
	 */
	public void setCharDate(String cd)
	{
		charDate = cd;
	}

	/**
	 * @return charDate
	 */
	public String getCharDate()
	{
		return (charDate);
	}

	/**
	 * Set charTime
	 */
	public void setCharTime(String ct)
	{
		charTime = ct;
	}

	/**
	 * @return charTime
	 */
	public String getCharTime()
	{
		return (charTime);
	}

	/**
	 * Set q1TypeCode
	 */
	public void setQ1TypeCode(String c)
	{
		q1TypeCode = c;
	}

	/**
	 * @return q1TypeCode
	 */
	public String getQ1TypeCode()
	{
		return (q1TypeCode);
	}

	/**
	 * MeasFileDAO trims the code before passing it in; this setter stores it as given.
	 */
	public void setQ2TypeCode(String c)
	{
		q2TypeCode = c;
	}

	/**
	 * @return q2TypeCode
	 */
	public String getQ2TypeCode()
	{
		return (q2TypeCode);
	}

	/**
	 * Set qualityCode
	 */
	public void setQualityCode(String qc)
	{
		qualityCode = qc;
	}

	/**
	 * @return qualityCode
	 */
	public String getQualityCode()
	{
		return (qualityCode);
	}

	/**
	 * Set numberOfSections
	 */
	public void setNumberOfSections(int n)
	{
		numberOfSections = n;
	}

	/**
	 * @return numberOfSections
	 */
	public int getNumberOfSections()
	{
		return (numberOfSections);
	}

	/**
	 * Set typeCode based on database numeric type code
	 */
	public void setMethodCode(int c)
	{
		// Only 1 to 11 have names; anything else becomes "UNSP". That includes 0, which JDBC
		// getInt returns for SQL NULL.
		switch (c)
		{
		case 1:
			typeCode = "WADING";

			break;

		case 2:
			typeCode = "HANDLINE";

			break;

		case 3:
			typeCode = "BRGCRANE";

			break;

		case 4:
			typeCode = "CABLEWAY";

			break;

		case 5:
			typeCode = "FLUME";

			break;

		case 6:
			typeCode = "ESTIMATED";

			break;

		case 7:
			typeCode = "INDIRECT";

			break;

		case 8:
			typeCode = "BOAT";

			break;

		case 9:
			typeCode = "ICE";

			break;

		case 10:
			typeCode = "ADCP";

			break;

		case 11:
			typeCode = "ADV";

			break;

		default:

			typeCode = "UNSP";

			break;
		}
	}

	/**
	 * Set controlConditionCode based on database numeric controlConditionCode code
	 */
	public void setControlConditionCode(int c)
	{
		// Only 1 to 8 have names; anything else becomes "UNSP". That includes 0 from a SQL NULL
		// read with getInt.
		switch (c)
		{
		case 1:
			controlConditionCode = "CLER";

			break;

		case 2:
			controlConditionCode = "LGDB";

			break;

		case 3:
			controlConditionCode = "MDDB";

			break;

		case 4:
			controlConditionCode = "HVDB";

			break;

		case 5:
			controlConditionCode = "SICE";

			break;

		case 6:
			controlConditionCode = "CICE";

			break;

		case 7:
			controlConditionCode = "SUBM";

			break;

		case 8:
			controlConditionCode = "ALGA";

			break;

		default:
			controlConditionCode = "UNSP";

			break;
		}
	}

	/**
	 * @return controlConditionCode
	 */
	public String getControlConditionCode()
	{
		return (controlConditionCode);
	}

	/**
	 * Set baseFlowCode based on database base flow code
	 */
	public void setBaseFlowCode(String bf)
	{
		// bf must be non-null and non-empty, or charAt(0) throws. Only the first character counts,
		// so "12" gives "NBAS".
		char c = bf.charAt(0);

		if (c == '1')
		{
			baseFlowCode = "NBAS";
		}
		else if (c == '2')
		{
			baseFlowCode = "BASE";
		}
		else
		{
			baseFlowCode = "UNSP";
		}
	}

	/**
	 * @return baseFlowCode
	 */
	public String getBaseFlowCode()
	{
		return (baseFlowCode);
	}

	/**
	 * @return measurement comment
	 */
	public String getComment()
	{
		// setComment must have been given a non-null value before this is called.
		return (comment.trim());
	}

	/**
	 * Set measurement comment
	 */
	public void setComment(String s)
	{
		comment = s;
	}

	/**
	 * @return get the gageHeightChangeDuration
	 */
	public long getGageHeightChangeDuration()
	{
		return gageHeightChangeDuration;
	}

	/**
	 * set the gageHeightChangeDuration
	 */
	public void setGageHeightChangeDuration(long gageHeightChangeDuration)
	{
		this.gageHeightChangeDuration = gageHeightChangeDuration;
	}
}
