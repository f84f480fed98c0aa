package gov.pelvovio.nwis.dataTier.reflist;

/***************************************************************
  The DSTPeriodVO represents one daylight saving time period:
  the years it covers and its start and end month and day
  rule. A start month of -2147483647 means no DST in the
  period. The code is the start year.
****************************************************************/
public class DSTPeriodVO extends ReflistVO
{
    private int startYear;
    private int startMonth;
    private String startDay;
    private int endYear;
    private int endMonth;
    private String endDay;

    public void setStartYear(int startYear)
    {
	this.startYear = startYear;
	setCode(String.valueOf(startYear));
    }

    public int getStartYear() { return startYear; }
    public void setStartMonth(int startMonth) { this.startMonth = startMonth; }
    public int getStartMonth() { return startMonth; }
    public void setStartDay(String startDay) { this.startDay = startDay; }
    public String getStartDay() { return startDay; }
    public void setEndYear(int endYear) { this.endYear = endYear; }
    public int getEndYear() { return endYear; }
    public void setEndMonth(int endMonth) { this.endMonth = endMonth; }
    public int getEndMonth() { return endMonth; }
    public void setEndDay(String endDay) { this.endDay = endDay; }
    public String getEndDay() { return endDay; }
}
