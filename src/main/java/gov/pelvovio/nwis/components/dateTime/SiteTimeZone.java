package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.DSTPeriodList;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.TimeZoneList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
/**

The Site Time Zone class uses a dynamic array data structure to store the specific information
for controlling time shifts associated with Daylight Saving Time. The class will contain
DaylightSavingsTimeRule objects within a dynamic array. Each DaylightSavingsTimeRule
represents a range of dates for which a given time offset is applied. All of the time offsets
applied to a particular site are relative to a time zone code.

*/
///////////////////////////////////////////////////////////////////////////////

public class SiteTimeZone
{

    //#########################################################################
    //
    //     Date/Time Routine Object Members (EXCLUDING the constructor)
    //
    //#########################################################################

    /**
     * Time zone code
     */
    private String timeZoneCode      = null;
    /**
     * Daylight Saving Time observed
     */
    private boolean daylightSavingsTimeFlag = false;
    private String daylightSavingsTimeCode  = null;
    protected Vector<DaylightSavingsTimeRule> rules = new Vector<DaylightSavingsTimeRule>();

    private static TreeMap<String,SiteTimeZone> siteTimeZoneMap = null;

    /**
     * Builds the Date Time Rules for this SiteTimeZone into the rules vector.
     * The rules vector will contain a list of DaylightSavingsTimeRule object instances
     * for which the time and rule of date shift is applied to a given time zone.
     * All of the time offsets applied to a particular site are relative to the
     * time zone code.
     *
     * @param timeZoneCode the time zone abbreviation
     * @param applyDaylightSavingsTimeFlag if the site use daylight savings time
     * @throws IllegalDateException illegal field values
     */
  public SiteTimeZone(String timeZoneCode,
                      boolean applyDaylightSavingsTimeFlag)
         throws IllegalDateException
  {

    this.daylightSavingsTimeFlag = applyDaylightSavingsTimeFlag;
    this.timeZoneCode = timeZoneCode;
    try
    {
        daylightSavingsTimeCode = TimeZoneList.instance().getDstCode(timeZoneCode);
        // get the standard time offset
        int standardTimeOffsetMarker = TimeZoneList.instance().getIntOffset(timeZoneCode)*60*1000;

        // without a DST code for the time zone, DST is not applied
        applyDaylightSavingsTimeFlag=(daylightSavingsTimeCode==null?false:applyDaylightSavingsTimeFlag);
        this.daylightSavingsTimeFlag = applyDaylightSavingsTimeFlag;
        if(applyDaylightSavingsTimeFlag)
        {
            //get the Daylight Savings Time offset
            int daylightSavingsTimeOffsetMarker =
            TimeZoneList.instance().getDstIntOffset(timeZoneCode) * 60 * 1000;
            //make one rule for each DST period
            DaylightSavingsTimeRule dstRule = null;
            int totalRules = DSTPeriodList.instance().size();
            for(int i=0;i<totalRules;i++)
            {
                boolean hasDST = false,
                observesDST = false,
                observesSupplementalDSTRule = false;
                SimpleTimeZone timeZoneWorkSpace =null;
                int startYear  = DSTPeriodList.instance().getStartYear(i),
                startMonth = DSTPeriodList.instance().getStartMonth(i),
                startHourMin = 0,
                startHour  = 0,
                startDate = 0;
                String startDayOfWeek = DSTPeriodList.instance().getStartDay(i);
                // set hour to 2am
                int startMillis = 7200000;
               int endYear  = DSTPeriodList.instance().getEndYear(i),
                    endMonth = DSTPeriodList.instance().getEndMonth(i),
                    endHourMin = 0,
                    endHour  = 0,
                    endDate = 0;
                String endDayOfWeek = DSTPeriodList.instance().getEndDay(i);
                // set hour to 2am
                int endMillis = 7200000;

                // start month marking a period without DST
                if(startMonth == NWISConstants.NULL_INT_VALUE)
                {
                    //place a period where DST is not observed.
                    GregorianCalendar startDstDate =
                            new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    startDstDate.clear();
                    startDstDate.set(startYear, 0, 1, 0, 0, 0);
                    startDstDate.add(Calendar.MILLISECOND, (-1 * standardTimeOffsetMarker));

                    GregorianCalendar endDstDate =
                            new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    endDstDate.clear();
                    endDstDate.set(endYear + 1, 0, 1, 0, 0, 0);
                    endDstDate.add(Calendar.MILLISECOND, (-1 * standardTimeOffsetMarker) - 1);

                    timeZoneWorkSpace =
                          new SimpleTimeZone(standardTimeOffsetMarker,
                                             this.timeZoneCode);
                    dstRule = new DaylightSavingsTimeRule(startDstDate,
                                                          endDstDate,
                                                          true,   //hasDST
                                                          false,  //observesDST
                                                          false,   //supplementalDST
                                                          timeZoneWorkSpace);

                    this.rules.addElement(dstRule);
                }
                else if(startMonth==1 && startDayOfWeek.equals("01") &&
                        endMonth==12 && endDayOfWeek.equals("31"))
                {
                    //if DST starts on January 1 and ends on December 31 there is a period
                    //of time where DST is observed all year
                    hasDST = false;
                    observesDST = true;
                    timeZoneWorkSpace =
                            new SimpleTimeZone(daylightSavingsTimeOffsetMarker,
                                               this.timeZoneCode);

                    //place an additional supplemental period where DST is observed.
                    GregorianCalendar startDstDate =
                            new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    startDstDate.clear();
                    startDstDate.set(startYear, 0, 1, 0, 0, 0);
                    startDstDate.add(Calendar.MILLISECOND, (-1 * daylightSavingsTimeOffsetMarker));

                    GregorianCalendar endDstDate =
                            new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    endDstDate.clear();
                    endDstDate.set(endYear + 1, 0, 1, 0, 0, 0);
                    endDstDate.add(Calendar.MILLISECOND, (-1 * daylightSavingsTimeOffsetMarker) - 1);

                    dstRule = new DaylightSavingsTimeRule(startDstDate,
                                                          endDstDate,
                                                          hasDST,
                                                          observesDST,
                                                          true,   //supplemental DST
                                                          timeZoneWorkSpace);
                    this.rules.addElement(dstRule);
                }
                else
                {
                    hasDST = true;
                    observesDST = true;
                    //Calculate the necessary time zone offset and start
                    //dates and end dates for our time zones.
                    // check for 1945
                    if(startYear == 1945)
                        observesSupplementalDSTRule = true;

                    startMonth=startMonth-1;
                    endMonth = endMonth-1;
                    //create workspace that mirrors java.util.TimeZone
                    if(startDayOfWeek.equals("LSTSUN"))
                    {
                        startDate = -1;
                        startDayOfWeek = "1";
                    }
                    else
                    if(startDayOfWeek.equals("FSTSUN"))
                    {
                        startDate = 1;
                        startDayOfWeek = "-1";
                    }
                    else if(startDayOfWeek.equals("2NDSUN"))
                    {
                        startDate = 8;
                        startDayOfWeek = "-1";
                    }
                    else
                    {
                        startDate = new Integer(startDayOfWeek).intValue();
                        startDayOfWeek = "0";
                        if (startMonth == 0 && startDate == 1)
                        {
                           // if beginning of year
                           startMillis = 0;
                        }
                    }

                    if(endDayOfWeek.equals("LSTSUN"))
                    {
                        endDate = -1;
                        endDayOfWeek = "1";
                    }
                    else
                        if(endDayOfWeek.equals("FSTSUN"))
                    {
                        endDate = 1;
                        endDayOfWeek = "-1";
                    }
                    else
                        if(endDayOfWeek.equals("2NDSUN"))
                    {
                        endDate = 8;
                        endDayOfWeek = "-1";
                    }
                    else
                    {
                        endDate = new Integer(endDayOfWeek).intValue();
                        endDayOfWeek = "0";
                        if (endMonth == 11 && endDate == 31)
                        {
                           // if end of year
                           endMillis = 86399999;
                        }
                    }
                    timeZoneWorkSpace =
                            new SimpleTimeZone(
                                               standardTimeOffsetMarker,
                                               this.timeZoneCode ,
                                               startMonth,
                                               startDate,
                                               Integer.parseInt(startDayOfWeek),
                                               startMillis,
                                               endMonth,
                                               endDate,
                                               Integer.parseInt(endDayOfWeek),
                                               endMillis);
                    GregorianCalendar startDstDate = new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    startDstDate.clear();
                    startDstDate.set(startYear,0,1,0,0,0);
                    //Start date rules to correct for time shifts
                    if(startMonth==0 && startDate==1)
                    {
                        startDstDate.add(Calendar.MILLISECOND,
                                           (-1*
                                             daylightSavingsTimeOffsetMarker) );
                    }
                    else
                    {
                        startDstDate.add(Calendar.MILLISECOND,
                                        (-1*
                                          standardTimeOffsetMarker));
                    }

                    GregorianCalendar endDstDate =
                            new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                    endDstDate.clear();
                    endDstDate.set(endYear+1,0,1,0,0,0);
                    if(endMonth==11 && endDate==31)
                    {
                        endDstDate.add(Calendar.MILLISECOND,
                                              (-1*daylightSavingsTimeOffsetMarker)-1);
                    }
                    else
                    {
                        endDstDate.add(Calendar.MILLISECOND,
                                              (-1*standardTimeOffsetMarker)-1);
                    }

                    dstRule = new DaylightSavingsTimeRule(startDstDate,
                                                          endDstDate,
                                                          hasDST,
                                                          observesDST,
                                                          observesSupplementalDSTRule,
                                                          timeZoneWorkSpace);

                    this.rules.addElement(dstRule);
                }
            }

        }
        else //no daylight saving time: a single standard time rule
        {
                boolean hasDST = true,
                observesDST = false,
                observesSupplementalDSTRule = false;;

                SimpleTimeZone timeZoneWorkSpace = new SimpleTimeZone(standardTimeOffsetMarker,
                                                                this.timeZoneCode);
                GregorianCalendar startDate = new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                startDate.clear();
                startDate.set(0,0,1,0,0,0);
                GregorianCalendar endDate = new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
                endDate.clear();
                endDate.set(9999,0,1,0,0,0);

                DaylightSavingsTimeRule dstRule = new DaylightSavingsTimeRule(startDate, endDate,
                                                                     hasDST,
                                                                     observesDST,
                                                                     observesSupplementalDSTRule,
                                                                     timeZoneWorkSpace);
                this.rules.addElement(dstRule);
        }
     }

    catch(InvalidListItemException ile)
    {
        throw new IllegalDateException(ile.getMessage());
    }
    catch(DataAccessException dae)
    {
        throw new IllegalDateException(dae.getMessage());
    }
  }

  public static SiteTimeZone instance(String timeZoneCode,
                                      boolean applyDaylightSavingsTimeFlag)
                         throws IllegalDateException
  {
      if(siteTimeZoneMap == null)
      {
          siteTimeZoneMap = new TreeMap<String,SiteTimeZone>();
      }
      String cacheKey = (applyDaylightSavingsTimeFlag?"Y":"N")+timeZoneCode;
      SiteTimeZone siteTimeZone;
      if(siteTimeZoneMap.containsKey(cacheKey))
      {
          siteTimeZone = siteTimeZoneMap.get(cacheKey);
      }
      else
      {
          siteTimeZone = new SiteTimeZone(timeZoneCode,applyDaylightSavingsTimeFlag);
          siteTimeZoneMap.put(cacheKey,siteTimeZone);
      }
      return siteTimeZone;
  }

  /**
   * boolean call to inDaylightSavingsTime test.
   * @param epoch date to be evaluated
   * @return true if using Daylight Savings Time
   * @throws NoDataFoundException not found in period
   */
  public boolean inDaylightSavingsTime(long epoch)
         throws NoDataFoundException
  {
    if(this.daylightSavingsTimeFlag)
    {
     return getDaylightSavingsTimeRule(epoch).inDaylightSavingsTime(epoch);
    }
    else
    {
    	return false;
    }
  }

  /**
   * This will return the relative time offset for the date that is passed into
   * the class, taken from the rule whose period contains the date.
   * @param epoch date to be evaluated
   * @return offset
   * @throws NoDataFoundException not found in period
   */
  public int getLocalOffset(long epoch)
         throws NoDataFoundException
  {
   return getDaylightSavingsTimeRule(epoch).getOffset(epoch);
  }

  /**
   * return the time zone abbreviation based on the site's timezone and
   * whether the Daylight Savings Time code is in effect for the date.
   * @param epoch number of milliseconds since Unix epoch 1/1/1970 @ 0000
   * @throws NoDataFoundException if no applicable data found
   * @return the timeZoneCode abbreviation
   */
  public String getLocalTimeCode(long epoch)
         throws NoDataFoundException
  {
      String localTimeZoneCode = null;
      if(this.daylightSavingsTimeFlag)
      {
          //check if date is use daylight savings time code (CDT/EDT...)
          if(inDaylightSavingsTime(epoch))
          {// is the DST code
              localTimeZoneCode = daylightSavingsTimeCode.trim();
          }
          else
          {// is the code for the timezone (CST/EST...)
              localTimeZoneCode = this.timeZoneCode.trim();
          }
      }
      else
      {//since knowingly no time offset use the timeZoneCode no matter what.
          localTimeZoneCode = this.timeZoneCode.trim();
      }
      return localTimeZoneCode;
  }

  private DaylightSavingsTimeRule getDaylightSavingsTimeRule(long epoch)
          throws NoDataFoundException
  {
      for (int i=0; i<this.rules.size(); i++) {

          DaylightSavingsTimeRule rule = this.rules.elementAt(i);
          if (epoch >= rule.getStartDate().getTimeInMillis()
              && epoch <= rule.getEndDate().getTimeInMillis()) {
            return rule;
          }
      }
      throw new NoDataFoundException("Date " + new SimpleDateFormat("yyyyMMddHHmmss Z").format(new Date(epoch)) + " out of range for SiteTimeZone");
  }

  public String getTimeZoneCode()
  {
      return this.timeZoneCode;
  }

  public boolean getDaylightSavingsTimeFlag()
  {
      return this.daylightSavingsTimeFlag;
  }
}
