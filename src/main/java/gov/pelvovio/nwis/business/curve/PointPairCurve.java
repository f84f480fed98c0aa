/*
 * Defines the abstract base for curves described by a list of point pairs, each pair an
 * independent value and a dependent value held as a DescPtVO. Subclasses supply reading and saving
 * by curve id, indexed access to each pair as text or as a double, and adding, replacing and
 * removing pairs by index. Index errors surface as ArrayIndexOutOfBoundsException.
 */
package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.dataTier.curve.DescPtDAO;
import gov.pelvovio.nwis.dataTier.curve.DescPtVO;

import java.util.Vector;

public abstract class PointPairCurve extends CurveType
//=========================================================================
{

   /**
    * Point pairs shared with subclasses; nothing in this class creates the vector, so a subclass
    * must assign it before any indexed access.
    */
   protected Vector<DescPtVO>     points;
   /**
    * Data access object for the point pairs, likewise left unset here for a subclass to supply.
    */
   protected DescPtDAO            descPtDAO;

   public PointPairCurve()
   //---------------------------------------------------------------------
   {
   }

   public abstract void clear();
   public abstract void read(int curveId) throws DataAccessException;
   public abstract void save(int curveId) throws DataAccessException;
   public abstract boolean equals(CurveType curveType);
   public abstract int size();
   public abstract String getIndependentValue(int index) throws ArrayIndexOutOfBoundsException;
   public abstract double getIndependentDblVa(int index) throws ArrayIndexOutOfBoundsException;
   public abstract String getDependentValue(int index) throws ArrayIndexOutOfBoundsException;
   public abstract double getDependentDblVa(int index) throws ArrayIndexOutOfBoundsException;
   public abstract void addPoint(String independentValue, String dependentValue)
      throws DataAccessException, DataValidationException;
   public abstract void setPointAt(int index, String independentValue, String dependentValue)
      throws DataValidationException, ArrayIndexOutOfBoundsException;
   public abstract void removePointAt(int index)
      throws ArrayIndexOutOfBoundsException;
   public abstract String toString();

   public abstract boolean hasDataChanged();

   /**
    * Type name that an equals implementation can compare before casting, as StandardEquationCurve
    * does.
    */
   protected abstract String getType();

}
