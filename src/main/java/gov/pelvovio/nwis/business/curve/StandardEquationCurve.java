/*
 * Represents a curve defined by one four-coefficient equation, y = c + m * (x + a) ** p, instead
 * of a table of points. The coefficients live in a single StandardEquationVO that every getter and
 * setter reads or writes directly. read replaces that holder with the one loaded by curve id
 * through StandardEquationDAO, and save writes it back under a caller-given id. Equality compares
 * coefficients within a fixed tolerance, and size counts how many coefficients are set.
 */
package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.curve.StandardEquationDAO;
import gov.pelvovio.nwis.dataTier.curve.StandardEquationVO;

public class StandardEquationCurve extends CurveType
//=========================================================================
{

   /**
    * One DAO per curve, created with the object and used by both read and save.
    */
   protected StandardEquationDAO standardEquationDAO = new StandardEquationDAO();
   /**
    * Holds the four coefficients and the changed flag. It starts empty and read replaces it as a
    * whole, so a reference obtained earlier through getStandardEquationVO no longer belongs to
    * this curve after a read.
    */
   protected StandardEquationVO  standardEquationVO;

   /**
    * Stores the limit and both parameters in fields inherited from CurveType and starts with an
    * empty coefficient holder; nothing is loaded until read is called.
    */
   public StandardEquationCurve(CurveLimit curveLimit,
      Parameter independentParameter, Parameter dependentParameter)
   //---------------------------------------------------------------------
      throws DataAccessException
   {
      this.curveLimit = curveLimit;
      this.independentParameter = independentParameter;
      this.dependentParameter = dependentParameter;
      standardEquationVO = new StandardEquationVO();
   }

   public void clear()
   //---------------------------------------------------------------------
   {
      standardEquationVO.clear();
   }

   public void read(int curveId)
   //---------------------------------------------------------------------
      throws DataAccessException
   {
      // A missing equation is rethrown as a DataAccessException naming the curve id. Because the
      // assignment never completes in that case, the previous coefficients stay in place.
      try
      {
         standardEquationVO = standardEquationDAO.read(curveId);
      }
      catch (NoDataFoundException e)
      {
         throw new DataAccessException("Invalid curve, no standard equation for curve_id = " + curveId);
      }
   }

   public void save(int curveId)
   //---------------------------------------------------------------------
      throws DataAccessException
   {
      standardEquationDAO.save(curveId, standardEquationVO);
   }

   public boolean equals(CurveType curveType)
   //---------------------------------------------------------------------
   {
      boolean equal = true;
      // Types are matched by their getType string before the cast, so a curve of another type
      // returns false instead of failing the cast.
      if (getType().equals(curveType.getType()))
      {
         StandardEquationCurve standardEquationCurve = (StandardEquationCurve) curveType;
         // Each coefficient may differ by up to 0.0001 in absolute terms; multipliers 2.00005 and
         // 2.0 differ by 0.00005 and still match, while 2.0002 and 2.0 do not. All four checks run
         // even after a mismatch, and any one failing makes the result false.
         if (Math.abs(getMultiplierVa() - standardEquationCurve.getMultiplierVa())
                 > 0.0001)
         {
            equal = false;
         }
         if (Math.abs(getFirstAdditiveVa() - standardEquationCurve.getFirstAdditiveVa())
                 > 0.0001)
         {
            equal = false;
         }
         if (Math.abs(getPowerVa() - standardEquationCurve.getPowerVa())
                 > 0.0001)
         {
            equal = false;
         }
         if (Math.abs(getSecondAdditiveVa() - standardEquationCurve.getSecondAdditiveVa())
                 > 0.0001)
         {
            equal = false;
         }
      }
      else
      {
         equal = false;
      }
      return(equal);
   }

   public void setFirstAdditiveVa(double firstAdditiveVa)
   //---------------------------------------------------------------------
   {
      standardEquationVO.setFirstAdditiveVa(firstAdditiveVa);
   }

   public double getFirstAdditiveVa()
   //---------------------------------------------------------------------
   {
      return(standardEquationVO.getFirstAdditiveVa());
   }

   public void setMultiplierVa(double multiplierVa)
   //---------------------------------------------------------------------
   {
      standardEquationVO.setMultiplierVa(multiplierVa);
   }

   public double getMultiplierVa()
   //---------------------------------------------------------------------
   {
      return(standardEquationVO.getMultiplierVa());
   }

   public void setSecondAdditiveVa(double secondAdditiveVa)
   //---------------------------------------------------------------------
   {
      standardEquationVO.setSecondAdditiveVa(secondAdditiveVa);
   }

   public double getSecondAdditiveVa()
   //---------------------------------------------------------------------
   {
      return(standardEquationVO.getSecondAdditiveVa());
   }

   public void setPowerVa(double powerVa)
   //---------------------------------------------------------------------
   {
      standardEquationVO.setPowerVa(powerVa);
   }

   public double getPowerVa()
   //---------------------------------------------------------------------
   {
      return(standardEquationVO.getPowerVa());
   }

   public String toString()
   //---------------------------------------------------------------------
   {
      // Coefficients appear in formula order, so second additive 1, multiplier 2, first additive
      // 0.5 and power 1.5 give y = 1.0 + 2.0* (x + 0.5) ** 1.5.
      return("y = " + standardEquationVO.getSecondAdditiveVa() + " + " + standardEquationVO.getMultiplierVa() + "* (x + " + standardEquationVO.getFirstAdditiveVa() + ") ** " + standardEquationVO.getPowerVa());
   }

   /**
    * The result ranges from 0 to 4. A coefficient not greater than NWISConstants.NULL_DOUBLE_VALUE
    * is not counted, so three set coefficients plus one left at that value give 3.
    */
   public int size()
   {
      // counts the coefficients that hold a value above the lowest double
      int size = 0;
      if (standardEquationVO.getMultiplierVa() > NWISConstants.NULL_DOUBLE_VALUE)
      {
         size++;
      }
      if (standardEquationVO.getFirstAdditiveVa() > NWISConstants.NULL_DOUBLE_VALUE)
      {
         size++;
      }
      if (standardEquationVO.getPowerVa() > NWISConstants.NULL_DOUBLE_VALUE)
      {
         size++;
      }
      if (standardEquationVO.getSecondAdditiveVa() > NWISConstants.NULL_DOUBLE_VALUE)
      {
         size++;
      }
      return(size);
   }

   public boolean hasDataChanged()
   //---------------------------------------------------------------------
   {
      // Delegates to the flag kept by the coefficient holder; this class tracks no changes of its
      // own.
      return(standardEquationVO.getHasDataChanged());
   }

   protected String getType()
   //---------------------------------------------------------------------
   {
      // equals compares this string, so it must differ from every other curve type's value for the
      // cast there to hold.
      return("StandardEquation");
   }

   public StandardEquationVO getStandardEquationVO()
   //---------------------------------------------------------------------
   {
      // Returns the live holder rather than a copy, so changes made through it alter this curve
      // and are written by the next save.
      return(standardEquationVO);
   }

}
