/*
 * Loads the rating records for one data descriptor and list type once, at construction, and lets a
 * caller pick one by its display label and get back a fully read Rating. getDisplayList yields the
 * labels in list order. getRating splits a chosen label back into rating code, rating number and
 * transport code and hands them to getRatingFromList, which scans the loaded list for the first
 * match and reads that rating by its id. The ratVO field is a scratch cursor overwritten by both
 * loops, and computedParameter is replaced on each successful lookup.
 */
package gov.pelvovio.nwis.business.rating;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.rating.RatDAO;
import gov.pelvovio.nwis.dataTier.rating.RatDateDAO;
import gov.pelvovio.nwis.dataTier.rating.RatVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.TransportCodeList;

import java.util.Vector;

public class RatingKeyList {

  private RatDAO ratDAO;
  private RatVO ratVO;
  private RatDateDAO ratDateDAO;
  private Vector<RatVO> ratingList;
  protected boolean siteDstFg;
  protected Parameter inputParameter;
  protected Parameter computedParameter;
  protected DataDescriptorVO dataDescriptorVO;

  public RatingKeyList(Parameter inputParameter,  Parameter computedParameter,
  		                 DataDescriptorVO dataDescriptorVO, String listType) 
      throws DataAccessException, NoDataFoundException, DataValidationException {

		this.inputParameter = inputParameter;
		this.computedParameter = computedParameter;
		this.dataDescriptorVO = dataDescriptorVO;
    ratDAO = new RatDAO();
    // The list is read once here; clear() empties this same vector, and getRatingList hands out
    // the vector itself, so a caller holding it sees the clear.
    ratingList = ratDAO.readList(dataDescriptorVO, listType);
    ratDateDAO = new RatDateDAO();
  }

  // clear the rating list
  public void clear() {
      // Empties the shared vector in place, so any vector already obtained from getRatingList
      // becomes empty too.
      ratingList.removeAllElements();
  }

  public Vector<String> getDisplayList() throws DataAccessException {
  	Vector<String> displayList = new Vector<String>();

    // Labels are added in list order, so display position i refers to ratingList element i.
    for(int i = 0; i < ratingList.size(); i++) {
      ratVO = ratingList.elementAt(i);
    	displayList.add(ratVO.getDisplayLabel());
    }
    return displayList; 
  }

  public Rating getRating(String ratingLabel) throws DataAccessException,
  							NoDataFoundException, DataValidationException {
    // Splits on runs of one or more spaces, e.g. "MEAS  12 ABC" gives ["MEAS", "12", "ABC"]; a
    // label with fewer than three parts throws ArrayIndexOutOfBoundsException, which is not caught
    // here.
    String element[] = ratingLabel.split("  *");

    try {
    	return getRatingFromList(element[0], element[1], element[2]);
    } catch(NoDataFoundException e) {
    	throw new NoDataFoundException("RatingKeyList - "+
  					"Data not found for , rating label = "+ratingLabel);
    } catch (InvalidListItemException e) {
    	throw new NoDataFoundException("RatingKeyList - "+
  					"Data not found for , rating label = "+ratingLabel);
    }
  }

  public Rating getRatingFromList(String ratCd, String ratNo, String transportCode)
  	throws DataAccessException, NoDataFoundException, 
  	InvalidListItemException, DataValidationException {
    // The first element matching wins; code and number are compared after trimming both sides, and
    // for codes other than MEAS the transport code is ignored, so a bad transport code only
    // matters for MEAS.
    for(int i = 0; i < ratingList.size(); i++) {
      ratVO = ratingList.elementAt(i);
      // measurement ratings must also match the transport code
      if(ratCd.trim().equals(ratVO.getRatCd().trim()) && 
      	 ratNo.trim().equals(ratVO.getRatNo().trim()) &&
      	 (!ratCd.trim().equals("MEAS") || 
      		(ratCd.trim().equals("MEAS") &&  
      		 TransportCodeList.instance().getCode(transportCode).trim().
      		    equals(ratVO.getTransportCd().trim())))) {
        // Rebuilt from the descriptor's parameter code, overwriting the parameter passed to the
        // constructor; getComputedParameter returns this new one afterwards.
        computedParameter = new Parameter(dataDescriptorVO.getParameterCode());
        try {
        	Rating rating = new Rating(ratCd, inputParameter, computedParameter);
        	rating.read(ratVO.getRatId());
        	return rating;
        } catch (InvalidListItemException e) {
        	// Rewrapped as DataAccessException, so getRating passes it on instead of turning it
        	// into not found.
        	throw new DataAccessException(e.getMessage());
        }
      }
    }
    // Reached when nothing matches, including when the list is empty or was cleared.
    throw new NoDataFoundException("RatingKeyList - "+
							"Data not found for , rating number = "+ratNo);
  }
  
  public Vector<RatVO> getRatingList() {
  	return ratingList;
  }

  public Parameter getComputedParameter() {
  	return computedParameter;
  }
  
  public DataDescriptorVO getDataDescriptorVO() {
  	return dataDescriptorVO;
  }

  public Parameter getInputParameter() {
  	return inputParameter;
  }
}
