package gov.pelvovio.nwis.business.parameter;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.parameter.AreaUnits;
import gov.pelvovio.nwis.components.parameter.DimensionlessUnits;
import gov.pelvovio.nwis.components.parameter.FlowUnits;
import gov.pelvovio.nwis.components.parameter.LengthUnits;
import gov.pelvovio.nwis.components.parameter.PercentUnits;
import gov.pelvovio.nwis.components.parameter.TemperatureUnits;
import gov.pelvovio.nwis.components.parameter.TimeUnits;
import gov.pelvovio.nwis.components.parameter.UnitsList;
import gov.pelvovio.nwis.components.parameter.VelocityUnits;
import gov.pelvovio.nwis.components.parameter.VolumeUnits;
import gov.pelvovio.nwis.components.rounding.RoundStd;
import gov.pelvovio.nwis.dataTier.parameter.ParameterDAO;
import gov.pelvovio.nwis.dataTier.parameter.ParameterVO;

/**
 * Wraps a ParameterVO together with the unit conversion list and the rounding standard used for
 * its values.
 */
public class Parameter
{
   private ParameterVO valueObject;

   // the conversion factors and rounding parameters for the water-quantity
   // values held in columns will be needed, but may be left out for text:

   public UnitsList units;
   public RoundStd  rounding;

   
   /**
    * Create a Parameter object by reading the parameter with the given code
    * from the database.
    * 
    * @param cd Parameter code
    * @throws DataAccessException 
    */
   public Parameter(String cd) throws DataAccessException
   {
      try
      {
         valueObject = ParameterDAO.instance().read(cd);
      } catch (NoDataFoundException e)
      {
         // Callers see a single exception type; only the message of the not-found exception is
         // carried over.
         throw new DataAccessException(e.getMessage());
      }
      // The round text must have at least 10 characters: the first nine and the tenth are passed
      // separately, so "9999999992" gives "999999999" and '2'. Shorter text throws
      // StringIndexOutOfBoundsException. On this path units is not assigned and stays null.
      rounding = new RoundStd(
              valueObject.getRoundText().substring(0,9),
              valueObject.getRoundText().charAt(9)
      );
   }

   /**
    * Create a new Parameter object set to the specified parameter values.
    * 
    * @param cd Parameter code
    * @param name Parameter name
    * @param round Rounding information
    * @param uname Unit name
    * @param utype Unit type
    */
   public Parameter(String cd, String name, String round,
                    String uname, String utype)
   {
      valueObject = new ParameterVO();
      valueObject.setCode(cd);
      valueObject.setShortName(name);
      valueObject.setUnitsName(uname);
      valueObject.setRoundText(round);
      // The same 10-character rule applies to round as in the database constructor. A null round
      // throws NullPointerException.
      rounding = new RoundStd (round.substring(0,9),
                  round.charAt(9) );

      // The unit type match is case-sensitive. A value not in this list leaves units null, and a
      // null utype throws NullPointerException.
      if( utype.equals("length") ) 
      {
         units = LengthUnits.instance();
      } 
      else if( utype.equals("flow" ) ) 
      {
         units = FlowUnits.instance();
      } 
      else if( utype.equals("temperature" ) ) 
      {
         units = TemperatureUnits.instance();
      } 
      else if( utype.equals("area" ) ) 
      {
         units = AreaUnits.instance();
      } 
      else if( utype.equals("velocity" ) ) 
      {
         units = VelocityUnits.instance();
      } 
      else if( utype.equals("percent" ) ) 
      {
         units = PercentUnits.instance();
      }
      else if( utype.equals("volume" ) ) 
      {
         units = VolumeUnits.instance();
      }
      else if( utype.equals("time" ) ) 
      {
         units = TimeUnits.instance();
      }
      else if( utype.equals("none" ) ) 
      {
         units = DimensionlessUnits.instance();
      }
   }

   /**
    * "Copy Constructor definition"
    * Constructs an object that is a copy of the given object
    * 
    * @param param Parameter to copy in to this one.
    */
   public Parameter(Parameter param)
   {
      // The value object and rounding get new instances. Units is shared by reference with the
      // source parameter.
      this.valueObject = new ParameterVO(param.valueObject);
      this.units  = param.units;
      this.rounding = new RoundStd(param.rounding);
   }

   /**
    * Clear the ParameterVO
    */
   public void clear()
   {
      // Only the value object is cleared; units and rounding keep their current values.
      valueObject.clear();
   }

   /**
    * @return Returns the parameter code.
    */
   public String getCode() { return valueObject.getCode(); }

   /**
    * @return Returns the parameter short name.
    */
   public String getShortName() {  return valueObject.getShortName(); }

   /**
    * @return Returns the parameter long name.
    */
   public String getLongName() {  return valueObject.getLongName(); }

   /**
    * @return Returns the parameter column name.
    */
   public String[] getColumnName(){  return valueObject.getColumnName(); }

   /**
    * @return Returns the parameter round text.
    */
   public String getRoundText() {  return valueObject.getRoundText(); }

   /**
    * @return Returns the parameter unit name.
    */
   public String getUnitName() {  return valueObject.getUnitsName(); }

   /**
    * Extend the rounding of the rounding object.
    */
   public void extendRounding() { rounding.extendRounding(); }
}
