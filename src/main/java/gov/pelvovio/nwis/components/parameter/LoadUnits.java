/*
 * Singleton list of durations with coefficients in seconds, holding the same six codes and values
 * as the time list, so 1 day converts to 86400 sec and 1 wk to 604800 sec.
 */
package gov.pelvovio.nwis.components.parameter;

public class LoadUnits extends UnitsList
{
   public static final double SECPERMIN  = 60.0;
	public static final double MINPERHOUR = 60.0;
	public static final double HOURPERDAY = 24.0;
	public static final double DAYPERWK   = 7.0;

   private static LoadUnits reflist = null;

   private LoadUnits()
   {
      setUnits();
   }

   private void setUnits()
   {
      addItem("sec","seconds",'e',1.0);
      addItem("msec","miliseconds",'e',1.0/1000.0);
      addItem("min","minutes",'e',SECPERMIN);
      addItem("hr","hours",'e',SECPERMIN*MINPERHOUR);
      // 60 * 60 * 24 gives 86400 seconds per day.
      addItem("day","days",'e',SECPERMIN*MINPERHOUR*HOURPERDAY);
      addItem("wk","weeks",'e',SECPERMIN*MINPERHOUR*HOURPERDAY*DAYPERWK);
      indexList();
   }

   public static LoadUnits instance()
   {
      if(reflist==null)
         reflist = new LoadUnits();
      return reflist;
   }
}
