/*
 * Loads the measurement records of a site through a DAO and keeps them as MeasFile objects, either
 * all of them or those between two dates. Each read replaces the held list, and each DAO read is
 * placed between commit calls on the same DAO. Callers can then fetch entries by index, build a
 * filtered list for a rating selection code, or find the smallest and largest discharge under such
 * a code. Records with no usable discharge for the code are skipped by the filter and by both
 * extremes.
 */
package gov.pelvovio.nwis.business.measFile;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.measFile.MeasFileDAO;
import gov.pelvovio.nwis.dataTier.measFile.MeasFileVO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import ilex.util.Logger;

import java.util.Vector;

public class MeasFileList
{
    private MeasFileDAO measFileDAO;
    private SiteVO siteVO = null;
    private Vector<MeasFile> list;

    public MeasFileList()
        throws DataAccessException
    {
        measFileDAO = new MeasFileDAO();
        list = new Vector<MeasFile>();
    }

    public int readCount(int aSiteId)
        throws DataAccessException
    {
        measFileDAO.commit();
        int count = measFileDAO.readCount(aSiteId);
        measFileDAO.commit();
        return count;
    }

    public void readList(SiteVO aSiteVO)
        throws DataAccessException
    {
        siteVO = aSiteVO;
        Vector tempVector;
        MeasFile tempMeasFile;

        measFileDAO.commit();
        tempVector = measFileDAO.readList(siteVO);
        measFileDAO.commit();

        // Old entries are removed only after the DAO read returns, so a read that throws leaves
        // the previous list in place.
        list.removeAllElements();

        for(int i = 0; i < tempVector.size(); i++)
        {
            tempMeasFile = new MeasFile((MeasFileVO)tempVector.elementAt(i));
            list.addElement(tempMeasFile);
        }
    }

    public void readList(SiteVO aSiteVO, String aAfterDate, String aBeforeDate)
        throws DataAccessException
    {
        Logger.instance().log(2, "MeasFileList.readList, afterDt = " + aAfterDate);
        Logger.instance().log(2, "MeasFileList.readList, beforeDt = " + aBeforeDate);
        Vector tempVector;
        MeasFile tempMeasFile;

        measFileDAO.commit();
        tempVector = measFileDAO.readList(aSiteVO, aAfterDate, aBeforeDate);
        measFileDAO.commit();

        list.removeAllElements();

        for(int i = 0; i < tempVector.size(); i++)
        {
            tempMeasFile = new MeasFile((MeasFileVO)tempVector.elementAt(i));
            list.addElement(tempMeasFile);
        }
    }

    public int size()
    {
        return list.size();
    }

    public MeasFile elementAt(int aIndex)
    {
        return list.elementAt(aIndex);
    }

    /**
     * A reading is kept only when the code yields a discharge, its stage is not null, and its
     * control condition code is not among the excluded conditions. Among those, a reading passes
     * on discharge alone when applyMinQVal is above NULL_DOUBLE_CHECK and its discharge exceeds
     * applyMinQVal; otherwise its date must fall between startDate and endDate inclusive, with the
     * dates compared as strings.
     */
    public Vector<MeasFile> getFilteredList(boolean showAllReadings,
                                   String startDate, String endDate,
                                   double applyMinQVal, String ratingSelectionCode,
                                   Vector<String> conditions) // excluded control condition codes
    {
        MeasFile measFile;
        DoubleValue doubleValue;
        Vector<MeasFile> measList = new Vector<MeasFile>();
        String controlCode;
        if(!showAllReadings)
        {
          for(int i = 0; i < size(); i++)
          {
              measFile = elementAt(i);
              try
              {
                  doubleValue = measFile.getDischarge(ratingSelectionCode);
                  if(!measFile.getStage().isNull())
                  {
                      controlCode = measFile.getControlConditionCode();
                      boolean excluded = false;

                      // Linear scan over the excluded codes; an empty vector excludes nothing.
                      for(int j = 0; j < conditions.size(); j++)
                      {
                          if(controlCode.equals(conditions.elementAt(j)))
                          {
                              excluded = true;
                              break;
                          }
                      }
                      if(!excluded)
                      {
                          // With applyMinQVal at 500, a reading of 650 is kept even outside the
                          // dates, while one of 300 is kept only inside them; when applyMinQVal
                          // holds the null marker, every reading that reaches this point is judged
                          // by its date.
                          if( (applyMinQVal > NWISConstants.NULL_DOUBLE_CHECK) &&
                              (doubleValue.getValue() > applyMinQVal) )
                          {
                              measList.addElement(measFile);
                          }
                          else if( (measFile.getCharDate().compareTo(startDate) >= 0) &&
                                   (measFile.getCharDate().compareTo(endDate) <= 0) )
                          {
                              measList.addElement(measFile);
                          }
                      }
                  }
              }
              catch(gov.pelvovio.nwis.components.exception.NoDataFoundException ndfe )
              {
                  // A record without a usable discharge under this code is left out without
                  // stopping the scan.
                  continue;
              }
              catch(Exception e)
              {
                  System.out.print(e);
                  e.printStackTrace();
                  System.exit(-1);
              }
          } // end for loop measFile
        } // end filter on option

        // If we are showing all readings, we don't do a lot of things

        return measList;
    }

    /*
        Return the Minimum discharge.
     */
    public double getMinQVa(String aRatingCode)
    {
        MeasFile measFile;
        DoubleValue doubleValue;
        // starts at the null marker until a discharge is found
        double minQ = NWISConstants.NULL_DOUBLE_VALUE;

        for(int i = 0; i < size(); i++)
        {
            measFile = elementAt(i);
            try
            {
                doubleValue = measFile.getDischarge(aRatingCode);
                double currentQ = doubleValue.getValue();
                // The first test holds only while minQ still has its starting marker, so the first
                // usable discharge always replaces it; for discharges 40, 12 and 90 the result is
                // 12. When no record yields a discharge, the marker itself is returned.
                if( (minQ < NWISConstants.NULL_DOUBLE_CHECK) ||
                    (currentQ < minQ) )
                {
                    minQ = currentQ;
                }
            }
            catch(gov.pelvovio.nwis.components.exception.NoDataFoundException ndfe )
            {
                continue;
            }
            catch(Exception e)
            {
            }
        } // end for loop measFile
        return minQ;
    }

    /**
     * Mirrors getMinQVa but keeps the largest discharge: for 40, 12 and 90 it returns 90, and it
     * returns the null marker when no record yields a discharge.
     */
    public double getMaxQVa(String aRatingCode)
    {
        MeasFile measFile;
        DoubleValue doubleValue;
        // starts at the null marker until a discharge is found
        double maxQ = NWISConstants.NULL_DOUBLE_VALUE;

        for(int i = 0; i < size(); i++)
        {
            measFile = elementAt(i);
            try
            {
                doubleValue = measFile.getDischarge(aRatingCode);
                double currentQ = doubleValue.getValue();
                if( (maxQ < NWISConstants.NULL_DOUBLE_CHECK) ||
                    (currentQ > maxQ) )
                {
                    maxQ = currentQ;
                }
            }
            catch(gov.pelvovio.nwis.components.exception.NoDataFoundException ndfe )
            {
                continue;
            }
            catch(Exception e)
            {
            }
        } // end for loop measFile
        return maxQ;
    }

    public void clear()
    {
        list.clear();
    }
}
