/*
 * Builds one shared list of volume units, each entry an abbreviation, a name, an 'm' or 'e' mark
 * and the number of liters in one unit, so liter is 1 and cubic meter 1000. The private
 * constructor titles the list and fills it. instance creates the list on its first call and
 * returns that same object afterwards. The constants hold the ratios the liter values are built
 * from.
 */
package gov.pelvovio.nwis.components.parameter;

public class VolumeUnits extends UnitsList
{
   /****************************************************************************
   * Volume conversion factors
   ****************************************************************************/
   public static final double TSP_PER_OZ       =  6.0;
   public static final double TBSP_PER_OZ      =  2.0;
   public static final double OZ_PER_CUP       =  8.0;
   public static final double OZ_PER_GAL       = 128.0;
   public static final double GI_PER_PT        =  4.0;
   public static final double PT_PER_QT        =  2.0;
   public static final double QT_PER_GAL       =  4.0;
   public static final double IN3_PER_FT3      = 12.0*12.0*12.0;
   public static final double FT3_PER_YD3      =  3.0*3.0*3.0;
   public static final double CM3_PER_IN3      =  16.38706;
   public static final double L_PER_M3         =  1000.0;
   public static final double L_PER_FT3        =  28.31685;
   public static final double L_PER_GAL        =  3.785412;
   public static final double L_PER_BUSHEL     =  35.23907;
   public static final double M3_PER_K3        =  1000000000.0;
   public static final double FT3_PER_AF       =  43560.0;
   public static final double M3_PER_CFSDAY    =  2447.0;

   private static VolumeUnits reflist = null;
   private VolumeUnits()
   {
      setTitle("Volume Units");
      setUnits();
   }
   private void setUnits()
   {
      addItem("L",    "liter",              'm', 1);
      // A milliliter is a thousandth of a liter, with L_PER_M3 serving as 1000. The "cm^3" and
      // "cc" entries carry the same value.
      addItem("mL",   "milliliter",         'm', 1/L_PER_M3);
      addItem("cm^3", "cubic centimeter",   'm', 1/L_PER_M3);
      addItem("cc" ,  "cubic centimeter",   'm', 1/L_PER_M3);
      addItem("m^3",  "cubic meter",        'm', L_PER_M3);
      addItem("dm^3", "cubic decimeters",   'm', 1);
      addItem("hm^3", "cubic hectometers",  'm', 1000000000);
      addItem("km^3", "cubic Kilometers",   'm', 1.0E12);
      // Example: 28.31685 / 1728 is about 0.016387 liters per cubic inch, the same size as
      // CM3_PER_IN3 expressed in liters.
      addItem("in^3", "cubic inch",         'e', L_PER_FT3/IN3_PER_FT3);
      addItem("ft^3", "cubic feet",         'e', L_PER_FT3);
      addItem("oz",   "ounce",              'e', L_PER_GAL/OZ_PER_GAL);
      addItem("qt",   "quart",              'e', L_PER_GAL/QT_PER_GAL);
      addItem("gal",  "gallon",             'e', L_PER_GAL);
      addItem("mgal", "million gallons",    'e', 1000000 * L_PER_GAL);
      // A cfs-day is 2447 cubic meters, so this gives 2,447,000 liters.
      addItem("cfsd", "cfs-days",           'e', L_PER_M3 * M3_PER_CFSDAY);
      // 43560 × 28.31685 is about 1,233,482 liters, and "af" and "acft" get the same factor.
      addItem("af",   "acre-feet",          'e', FT3_PER_AF * L_PER_FT3);
      addItem("acft", "acre-feet",          'e', FT3_PER_AF * L_PER_FT3);
      
      // Abbreviations without the '^' character
      addItem("m3",  "cubic meter",        'm', L_PER_M3);
      addItem("dm3", "cubic decimeters",   'm', 1);
      addItem("hm3", "cubic hectometers",  'm', 1000000000);
      addItem("km3", "cubic Kilometers",   'm', 1.0E12);
      addItem("in3", "cubic inch",         'e', L_PER_FT3/IN3_PER_FT3);
      addItem("ft3", "cubic feet",         'e', L_PER_FT3);
      addItem("yd3", "cubic yard",         'e', L_PER_FT3*FT3_PER_YD3);

      indexList(); //called last
   }

   /**
    * Use this static function to get the singleton
    */
   public static VolumeUnits instance()
   {
      if (reflist == null)
      {
         // Built on the first call only; later calls reuse this object.
         reflist = new VolumeUnits();
      }
      return reflist;
   }
}
