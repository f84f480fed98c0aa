package gov.pelvovio.nwis.business.rating;

import gov.pelvovio.nwis.business.comment.Comment;
import gov.pelvovio.nwis.business.curve.Curve;
import gov.pelvovio.nwis.business.curve.CurveLimit;
import gov.pelvovio.nwis.business.curve.CurveType;
import gov.pelvovio.nwis.business.curve.StandardEquationCurve;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.rating.RatDAO;
import gov.pelvovio.nwis.dataTier.rating.RatVO;
import gov.pelvovio.nwis.dataTier.reflist.DataAgingList;
import gov.pelvovio.nwis.dataTier.reflist.ExpandList;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

/**
 * Rating class contains rating data needed to construct Rating objects
 */
public class Rating
{
   /**
    * Both parameters stay null until setRatCode assigns them. Curve construction and the keyed
    * read depend on them.
    */
   private Parameter inputParameter = null;
   private Parameter computedParameter = null;
   private Curve     curve;
   private RatVO     valueObject;
   private RatingDates ratingDates;
   private Comment   comment;
   private RatDAO    ratDAO;

   private CurveLimit   curveLimit;

   private boolean siteDaylightSavings;

    private ShiftList shiftList;

   /**
    * Constructor to just create new, empty Rating object
    * 
    * @throws DataAccessException 
    */
   public Rating()  throws DataAccessException
   {
      ratDAO = new RatDAO();
      ratingDates = new RatingDates();

      shiftList     = new ShiftList(this);

      comment       = new Comment("rat_cm");

      valueObject   = new RatVO();

      ratingDates.clear();
   }

   /**
    * Constructor to create a new Rating and populate
    * it with data the given rating code
    * 
    * @param ratCode rating code = PARM, STGQ, etc.
    * @throws DataAccessException
    * @throws InvalidListItemException
    * @throws DataValidationException 
    */
   public Rating(String ratCode, Parameter p1, Parameter p2)
   throws DataAccessException, InvalidListItemException, DataValidationException
   {
      // this() must run first so that valueObject, shiftList and the DAO exist. setRatCode then
      // succeeds only if a fresh RatVO reports aging code "W"; otherwise it throws
      // DataValidationException.
      this();
      setRatCode(ratCode, p1, p2);
   }
  
   /**
    * Read the Rating with the given rating Id.
    * 
    * @param ratId rating Id
    * @throws DataAccessException
    * @throws NoDataFoundException 
    * @throws InvalidListItemException 
    */
   public void read(int ratId)
     throws DataAccessException, InvalidListItemException, NoDataFoundException
   {
      // Curve is built from whatever parameter fields this rating holds at the time, which are
      // null if setRatCode has not run.
      valueObject = ratDAO.read(ratId);
      finishRatingRead();
      // The commit is reached only if the rating and all of its parts were read without an
      // exception.
      RatDAO.commit();
   }

   /**
    * Read the Rating corresponding to the unique rating key triple, dataDescriptorVO, 
    * ratCode, and ratNo.   
    * @param dataDescriptorVO, data description object for this rating
    * @param ratCode, rating code
    * @param ratNo, rating number
    * @param transportCd, Attribute valid for MEAS ratings only, null otherwise
    * @throws DataAccessException
    * @throws InvalidListItemException
    * @throws NoDataFoundException
    */
   public void read(DataDescriptorVO dataDescriptorVO, String ratCode, String ratNo, String transportCd)
      throws DataAccessException, InvalidListItemException, NoDataFoundException
   {
      // finishRatingRead passes both parameters to the Curve, so setRatCode or the three-argument
      // constructor must have run first.
      if( inputParameter == null || computedParameter == null)
         throw new DataAccessException("Rating.read method called with parameters not set");

      valueObject = ratDAO.read(dataDescriptorVO, ratCode, ratNo, transportCd);

      finishRatingRead();
      RatDAO.commit();

      return;
   }

   /**
    * After the RatVO is read in, the additional objects of a rating need to be read in.
    * 
    * @throws InvalidListItemException
    * @throws DataAccessException
    * @throws NoDataFoundException
    */
   private void finishRatingRead() throws InvalidListItemException, DataAccessException, NoDataFoundException
   {
      // The limit comes from the stored rating code. An unknown code throws
      // InvalidListItemException before any part is read.
      curveLimit = getCurveLimit(getRatCode());

      curve = new Curve(curveLimit,inputParameter,computedParameter); 
 
      // The curve, comment, dates and shifts are all located through ids and fields of the RatVO
      // just read, so valueObject must be assigned before this.
      curve.read(valueObject.getCurveId());
 
      comment.read(valueObject.getCommentId());

      ratingDates.read(valueObject);
			   	
	   shiftList.read(valueObject);
   }
    
   /**
    * Saves the Rating to the Database in transaction safe mode
    *       
    * @throws DataAccessException
    */
   public void save(boolean saveShifts, boolean changeDate)
      throws DataAccessException
   {
      // The comment and curve are saved before the rating row so that their ids can be stored on
      // it.
      comment.save();

      valueObject.setCommentId( comment.getCommentId());

      curve.save();   

      valueObject.setCurveId( curve.getCurveId() );


      ratDAO.save(valueObject);

      // The shifts follow the rating row, whose id they are saved under.
      if (saveShifts)
      {
         try
         {
            shiftList.save();
         }
         catch (DataValidationException | IllegalDateException e)
         {
            throw new DataAccessException(e.getMessage(), e);
         }
      }

      // One commit covers the comment, curve and rating saves; a changed shift also commits its own.
      RatDAO.commit();
   }

   /**
    * This routine will copy specific attributes of the given rating to this one.
    * If equation parameters of this rating are being copied in, they will be copied regardless
    * of the order the ratings are being copied in.
    */
   public void copyIn( Rating ratCopy )
      throws DataValidationException, IllegalDateException, DataAccessException,
   	InvalidListItemException 
   {
   	boolean newRating = false; 

      Logger.instance().log(1,"Rating.copyIn() method started!");

      // A rating id of -2147483647 is treated as a new rating: its key is taken from the copy
      // instead of being checked against it.
      if (this.getRatId() == NWISConstants.NULL_INT_VALUE )
      {
         Logger.instance().log(1,"Rating.copyIn(): new rating!");

         // Order matters here. setRatCode sets the parameters and curve limit that setExpandCode
         // uses to build the curve, and setExpandCode requires the rating code to be set. Every
         // setter here throws unless the aging code is "W".
         this.setDataDescriptorVO( ratCopy.getDataDescriptorVO() );

         //set these to establish the key for an incomming new rating 
         this.setRatCode( ratCopy.getRatCode(), 
                          ratCopy.getInputParameter(), 
                          ratCopy.getComputedParameter() );

         this.setTransportCode( ratCopy.getTransportCode() );              
         this.setRatNo( ratCopy.getRatNumber() );

         this.setExpandCode( ratCopy.getExpandCode() );

   	   newRating = true;
      }
      else //existing rating, verify key fields match
      {
         Logger.instance().log(1,"Rating.copyIn(): existing rating copy!");
           
         // For an existing rating every key field must match, or a DataValidationException is
         // thrown before anything is copied.
         if( this.getDDId() != ratCopy.getDDId() )
         {
             throw new DataValidationException("The ratings do not have the same " +
                  "data description Id!");
         }

         if( this.getRatCode().equals( ratCopy.getRatCode() ) == false)
         {
            throw new DataValidationException("The rating being copied in, (rating type = " +
                  ratCopy.getRatCode() + ") does not have the same " +
                  "rating type as the existing " +
                  "rating (rating type = " + this.getRatCode() + ") !");
         } 
       
         // The transport code is part of the key only for MEAS ratings.
         if( this.getRatCode().equals("MEAS") )
         {
            if( this.getTransportCode().equals ( 
                ratCopy.getTransportCode() ) == false)
            {
               throw new DataValidationException("The MEAS rating being copied in, (transport" +
                  " code = " + ratCopy.getTransportCode() + ") does not have the same " +
                  "transport code as the existing " + "rating (transport code = " + 
                  this.getTransportCode() + ") !");
            }
        } 

         // check rating number: 
         if( this.getRatNumber().equals( ratCopy.getRatNumber() ) == false)
         {
            throw new DataValidationException("The rating being copied in, (rating" +
                  " number = " + ratCopy.getRatNumber() + ") does not have the same " +
                  "rating number as the existing " + "rating (rating number = " + 
                  this.getRatNumber() + ") !");
         }

         // check the base curve type: 
         if( this.getBaseCurveType().equals(ratCopy.getBaseCurveType()) == false)
         {
            throw new DataValidationException("The rating being copied in, (rating" +
                  " number = " + ratCopy.getRatNumber() + ") does not have the same " +
                  "base curve type as the existing " + "rating (rating number = " + 
                  this.getRatNumber() + ") !");
         }

      } // check key match at this point

      // now decide if we should update comment and curve information,
      // based on whether the user status is W:

      if ( getDataAgingCode().equals("W") ) 
      {
         // update a new rating, or one whose incoming copy was modified later
         if( newRating || 
             this.getModifyDateInMillis() < ratCopy.getModifyDateInMillis()
           )
         {
             // The coefficients are copied into the existing curve object, so its curve id is
             // kept. Both curves must be StandardEquationCurve, or the cast throws
             // ClassCastException.
             if( this.getExpandCode().equals("EQTN") ) // equation type curves
             {
                 StandardEquationCurve currentCurve = (StandardEquationCurve)this.getCurve();
                 StandardEquationCurve incomingCurve = (StandardEquationCurve)ratCopy.getCurve();

                 // copy the fields of the equation
                 currentCurve.setMultiplierVa( incomingCurve.getMultiplierVa() ); 
                 currentCurve.setFirstAdditiveVa( incomingCurve.getFirstAdditiveVa() );
                 currentCurve.setPowerVa( incomingCurve.getPowerVa() );          
                 currentCurve.setSecondAdditiveVa( incomingCurve.getSecondAdditiveVa() );

             }
             else // we've got a curve of point pairs
             {
                 // The expand code is set before the curve type is replaced. setCurve throws
                 // unless the status is "W" and a rating code is set.
                 curve.setExpandCode( ratCopy.getExpandCode() );
                 setCurve( ratCopy.getCurve() );
             }

             setComment( ratCopy.getComment() );
         }
      } // end if ( getDataAgingCode().equals("W") )
      else
      {
         System.out.println( "The rating can not be modified because it is not in working status" );
      }

      //
      //  shift copy code starts here:
      //
      shiftList.copyIn( ratCopy.getShifts(), null, null );

      Logger.instance().log(1,"Rating.copyIn() method Finished!");
   }

   /**
    * Delete the rating from the database
    *
    *  @throws DataAccessException
    */
   public void delete() throws DataAccessException
   {
      // Deletion goes through the normal save path, with the value object flagged for delete, and
      // is committed immediately.
      valueObject.setDelete();
    
      ratDAO.save(valueObject);

      RatDAO.commit();
   }

   /**
    * Set the Data Descriptor Value Object that this Rating object is
    * associated with.
    * 
    * @param dataDescriptorVO DataDescriptor Value Object
    */
   public void setDataDescriptorVO(DataDescriptorVO dataDescriptorVO)
   {
      valueObject.setDataDescriptorVO(dataDescriptorVO);
   }

   /**
    * Get the Data Descriptor Value Object that this Rating
    * is associated with.
    * 
    * @return Data Descriptor VO
    */
   public DataDescriptorVO getDataDescriptorVO()
   {
      return valueObject.getDataDescriptorVO();
   }

   /**
    * Get the Data Descriptor ID that this Rating is
    * associated with.
    * 
    * @return Data Descriptor ID
    */
   public int getDDId()
   {
      return valueObject.getDDId();
   }

   /**
    * Get this Rating's Value Object
    */
   public RatVO getRatVO()
   {
      return valueObject;
   }

   /**
    * Get the integer ID value for this object to uniquely identify it
    * within the database.
    * 
    * @return rating Id
    */
   public int getRatId() { return valueObject.getRatId();  }
  
   /**
    * Set the String rating Number value for this object.
    * 
    * @param r, rating number
    */
   public void setRatNo(String r)
       throws DataValidationException
   {
      if ( getDataAgingCode().equals("W") ) 
      {
          // The number is trimmed before it is stored. A null number throws NullPointerException.
          r = r.trim();
          valueObject.setRatNo(r);
      }
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
	}
   
   /**
    * Get rating number for this object.
    * 
    * @return rating number
    */
   public String getRatNumber() { return valueObject.getRatNo(); }
   
   
   /**
    * Sets the code to define what type of rating it is.
    * 
    * @param cd, rating code
    * @throws DataAccessException
    * @throws InvalidListItemException
    * @throws DataValidationException 
    */
   public void setRatCode( String cd, Parameter p1, Parameter p2)
     throws DataAccessException, InvalidListItemException, DataValidationException
   {
      if ( getDataAgingCode().equals("W") ) 
      {
         // Setting the same code again does nothing, so p1 and p2 are ignored even if they differ
         // from the current parameters.
         if( cd.equals(valueObject.getRatCd()) == false) 
         {
            // How the parameters are taken depends on the code. VELO uses p1 for both, and MEAS
            // uses p2 for both. STCO, STAR and FALL build a fixed computed parameter. FLFC ignores
            // both p1 and p2.
            if( cd.equals("STGQ")) 
            {
                inputParameter    = p1;
                computedParameter = p2;
            }
            else if( cd.equals("VELO")) 
            {
                inputParameter    = p1;
                computedParameter = p1;
            }
            else if( cd.equals("STCO")) 
            {
                inputParameter    = p1;
                computedParameter = new Parameter("VCOEF", "Velocity Adjustment Coefficient",
                                     "9999999992", "dimensionless",
                                     "none");
            }
            else if( cd.equals("STAR")) 
            {
                inputParameter    = p1;
                computedParameter = new Parameter("XAREA", "Cross-Section Area", "9999999992",
                                     "Square-Feet", "area");;
            }
            else if( cd.equals("FALL")) 
            {
                inputParameter    = p1;
                computedParameter = new Parameter("SFALL", "Fall", "9999999992",
                                     "Feet", "length");
            }
            else if( cd.equals("FLFC")) 
            {
                inputParameter    = new Parameter("SFALL", "Fall", "9999999992",
                            "Feet",                      "length");
                computedParameter = new Parameter("FALFC", "Fall Factor",
                            "9999999992",
                            "dimensionless",             "none");
            }
            else if( cd.equals("PARM")) 
            {
                inputParameter    = p1;
                computedParameter = p2;
            }
            else if( cd.equals("MEAS"))
            {
                inputParameter    = p2;
                computedParameter = p2;
            }
            else
               throw new DataValidationException("The rating code \"" + 
              						 cd + "\" is not in valid.");

            // The code is stored before getCurveLimit runs, so a code accepted here but missing
            // from getCurveLimit would be saved and then throw. Keep the two lists in step.
            valueObject.setRatCd(cd);

            // MEAS ratings get sensor id 0; all other codes get -2147483647.
            if( cd.equals("MEAS") ) // default sensor id if MEAS
               valueObject.setSensorId( 0 );
            else
               valueObject.setSensorId( NWISConstants.NULL_INT_VALUE );

            // Only the limit is replaced; an existing curve is not rebuilt. Calling setExpandCode
            // afterwards builds a curve with the new limit and parameters.
            curveLimit = getCurveLimit(cd);
            shiftList.setInputParameter( inputParameter );
         }
      } // end if ( getDataAgingCode().equals("W") ) 
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
   } //setRatCode
    
   /**
    * Get the code that defines the type of rating this is.
    * 
    * @return rating code
    */
   public String getRatCode() { return valueObject.getRatCd(); }
    
    
   /**
    * Sets the aging status of this rating.
    * 
    * @param cd, the aging code
    * @throws DataAccessException
    * @throws InvalidListItemException 
    * @throws DataValidationException 
    */
   public void setDataAgingCode(String cd)
     throws InvalidListItemException, DataAccessException, DataValidationException
   {
      // A working rating may move to any valid aging code. Once it is not "W", every later call
      // throws, including one that would set it back to "W".
      if ( getDataAgingCode().equals("W") )
      {
         if( cd.equals(valueObject.getDataAgingCd()) == false) 
         {
            try
            {
               // The lookup only validates the code: an unknown code throws
               // InvalidListItemException before the value object changes.
               DataAgingList.instance().getName(cd);
               valueObject.setDataAgingCd(cd);
            } catch (InvalidListItemException ex)
            {
               throw ex;
            }
         }
      }
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
   }
    
   /**
    * Get the aging status of this rating.
    * 
    * @return aging status
    */
   public String getDataAgingCode() { return valueObject.getDataAgingCd();  }
    
   /**
    * Set the String code that defines how the rating is
    * expanded.
    * 
    * @param cd, String expansion code 
    * @throws InvalidListItemException
    * @throws DataAccessException
    * @throws DataValidationException 
    */
   public void setExpandCode(String cd)
     throws InvalidListItemException, DataAccessException, DataValidationException
   {
      // Any earlier curve object, with its points or coefficients, is replaced by a fresh Curve
      // built from the current limit and parameters.
      if ( getDataAgingCode().equals("W") ) 
      {
         if( getRatCode() != null ) 
         { 

             try
             {
               // Validation runs first, so an invalid code leaves the existing curve in place.
               ExpandList.instance().getName(cd);
               curve = new Curve( curveLimit, 
                                  inputParameter, 
                                  computedParameter);

                curve.setExpandCode(cd);

             } catch(InvalidListItemException ex)
            {
               throw ex;
            } 
         }
         else
         {
            throw new DataValidationException("Rating type code must be specified, before " +
         			"entry of curve information!");
         }
      } // end if
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
   }
    
   /**
    * Get the String code that defines how the rating is
    * expanded.
    * 
    * @return String expansion code
    */
   public String getExpandCode() 
   {
      // The curve is null on a new rating until setExpandCode has run.
      if (curve == null)
         return null;
      else
         return curve.getExpandCode();
   }
    
   /**
    * Returns the actual curve values for this object.  
    * 
    * @return curve
    */
   public CurveType getCurve()
   {
      return(curve.getCurveType());
   }
    

   /**
    * Set the curve information for this object. 
    * The curve will have a base pair CurveType or a 
    * Parametric CurveType based on the expandCode.
    * 
    * @param curveType
    */
   public void setCurve( CurveType curveType )
      throws DataValidationException
   {
      if ( getDataAgingCode().equals("W") ) 
      {
         if( getRatCode() != null ) 
            curve.setCurveType( curveType );
         else
            throw new DataValidationException("Rating type code must be specified, before " +
            		"entry of curve information!");
      }
     else
     {
        throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
     }
	}
    
   /**
    * Returns the base curve type string Base Pair or Equation based on the expand code
    * 
    * @return curve type string
    */
   public String getBaseCurveType()
   {  
      String curveType;
     
      String expandCode = curve.getExpandCode(); // not null check not needed

      // Only LINR and LOGX count as point pairs; every other expand code is reported as
      // "Equation".
      if ( expandCode.equals("LINR") == true || expandCode.equals("LOGX") == true  )
      {
         curveType = "PointPair";
      }
	   else
	   {
	      curveType = "Equation";
	   }

      return(curveType);
	}


   /**
    * Get the dates (start&modify) for this rating
    *
    */
   public RatingDates getRatingDates()
   {
         return ratingDates;
   }
 
   public void setRatingDates(RatingDates ratingDates )
   {
      this.ratingDates = ratingDates;
   }     

   /**
    * Set the comment associated with the rating
    * 
    * @param stringText
    */
   public void setComment(String stringText)
     throws DataValidationException
   {
      if ( getDataAgingCode().equals("W") ) 
      {
         // Text equal to the current comment is not set again. A null text throws
         // NullPointerException.
         if( stringText.equals( getComment() ) == false) 
            comment.setComment(stringText);
      } 
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
   }

    /**
     * Method used to get the comment text
     * 
     * @return comment text
     */
    public String getComment() 
    { 
         return( comment.getComment() ); 
    }
    
    
    /**
     * Method used to return all shifts for this rating
     * 
     * @return all shifts for this rating
     */
    public ShiftList getShifts()  { return shiftList; }
    
    /**
     * Method used to set shift information for this rating.
     */
    public void setShifts(ShiftList shiftList)
    {
         // No working-status check is made here; the reference is replaced as given.
         this.shiftList = shiftList;
    }

    /**
     * Method used to set the user who created the rating.
     * 
     * @param user
     */
    public void setCreateUser(String user)
    {
        valueObject.setCreateUser(user);
    }
    
    /**
     * Method used to get the user who created the rating.
     * 
     * @return create user
     */
    public String getCreateUser()
    {
        return valueObject.getCreateUser();
    }

    /**
     * Method used to set the create date of this object from a string 
     * arrive in ISO format.
     * 
     * @param dateString time stamp string
     */
    public void setCreateDateTimeFromISOFormat(String dateString)
      throws DataValidationException
    {
      // An ISO parse failure is rethrown as DataValidationException carrying the same message.
      if( valueObject.getDataAgingCd().equals( "W" ))
      {
         try 
         {
           valueObject.getCreateDateTime().setDateFromISO(dateString);
         } catch(IllegalDateException e)
         {
            throw new DataValidationException(e.getMessage());
         }
      }
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
    }

    /**
     * Method used to get the create date of this object from a string 
     * arrive in ISO format.
     * 
     * @return time stamp string
     */
    public String getISOLocalCreateDateTime()
      throws IllegalDateException
    {
        return valueObject.getCreateDateTime().getISOLocalDateTime();
    } 

    /**
     * Method used to get the create date of this object from a string 
     * arrive in local format.
     * 
     * @return time stamp string
     */
    public String getLocalCreateDateTime()
      throws IllegalDateException
    {
        return valueObject.getCreateDateTime().getLocalDateTime();
    } 

     /** 
      Method used to set the user who modified the rating.
    */
    public void setModifyUser(String user)
    { 
        valueObject.setModifyUser(user);
    }
    
    /**
     * Method used to get the user who modified the rating.
     * 
     * @return modify user
     */
    public String getModifyUser()
    {
        return valueObject.getModifyUser();
    }

    /**
     * Method used to set the modify date of this object from a string 
     * arrive in ISO format.
     * 
     * @param dateString time stamp string
     */
    public void setModifyDateTimeFromISOFormat(String dateString)
      throws DataValidationException
    {
      if( valueObject.getDataAgingCd().equals( "W" ))
      {
         try 
         {
           valueObject.getModifyDateTime().setDateFromISO(dateString);
         } catch(IllegalDateException e)
         {
            throw new DataValidationException(e.getMessage());
         }
      }
      else
      {
         throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
      }
    }

    /**
     * Method used to get the modify date of this object from a string 
     * arrive in ISO format.
     * 
     * @return time stamp string
     */
    public String getISOLocalModifyDateTime()
        throws IllegalDateException
    {
        return valueObject.getModifyDateTime().getISOLocalDateTime();
    }

    /**
     * Method used to get the modify date of this object from a string 
     * arrive in local format.
     * 
     * @return time stamp string
     */
    public String getLocalModifyDateTime()
      throws IllegalDateException
    {
        return valueObject.getModifyDateTime().getLocalDateTime();
    }

     /** 
      Method used to get the modify date of this object .
      @return Modify date represented in milliseconds.
    */
   public long getModifyDateInMillis()
      throws IllegalDateException
   {
      return valueObject.getModifyDateTime().getTimeInMillis();
   }

    /**
    *  Method used to tell if a rating is in WW status by any start date period.
    *  The date is passed as a long in milliseconds.
    *
    *  @param longDate LONG of date
    *  @return True if rating is within the bounds of a start period and it is in WW status
    */
   public boolean inWorkingStatus(long longDate)
   {
      // A date before the first period's start returns true. For every period, a date within
      // start..end inclusive returns whether that period's code is "W". Any other date, and an
      // empty list, returns true.
      boolean inWW = true;
		
      for( int i=0; i<ratingDates.size(); i++ )
      {
         long start = ratingDates.getStartDateTimeInMillis(i);
         long end = ratingDates.getEndDateTimeInMillis(i);
			
         if( i == 0 )
         {
            if( longDate < start )
               return(true);
         }
         if( longDate >= start && longDate <= end )
         {
            if( ratingDates.getDataAgingCode(i).equals("W") )
               return true;
            else
               return false;
         }
      }
		
      return(inWW);
   }
      
	/**
    *  Method used to return curveLimit information specific to this rating type.
    *  A CurveLimit object is returned. 
    *
    *  @param code rating Code
    *  @return curve limiter object
    */
   private CurveLimit getCurveLimit(String code) 
      throws InvalidListItemException
   {
      CurveLimit curveLimit;
	   
      // -1.7976931348623157E308 is -Double.MAX_VALUE. The code list must match the one accepted by
      // setRatCode, and any other code throws InvalidListItemException.
      if( code.equals("STGQ")) 
         curveLimit = new CurveLimit(
               -Double.MAX_VALUE,
               0.0,
               CurveLimit.ASCENDING,
               NWISConstants.MAX_NUM_DESC_PT_RATING);
      else if( code.equals("VELO")) 
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                -Double.MAX_VALUE,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING ); 
      else if( code.equals("STCO")) 
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                1e-07,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING ); 
      else if( code.equals("STAR")) 
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                0.0,
                CurveLimit.ASCENDING,
                NWISConstants.MAX_NUM_DESC_PT_RATING );
      else if( code.equals("FALL")) 
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                0.0,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING );
      else if( code.equals("FLFC")) 
         curveLimit = new CurveLimit(
                0.0,
                0.0,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING );
      else if( code.equals("PARM")) 
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                -Double.MAX_VALUE,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING );
      else if( code.equals("MEAS"))
         curveLimit = new CurveLimit(
                -Double.MAX_VALUE,
                -Double.MAX_VALUE,
                CurveLimit.VARIABLE,
                NWISConstants.MAX_NUM_DESC_PT_RATING );
      else
         throw new InvalidListItemException("The code: " + code +
              " is not in the list!");
        
      return(curveLimit);
   }
    
   /**
    * Method returns the computed parameter used by this rating
    * 
    * @return parameter object
	**/
	public Parameter getComputedParameter()
   {  return(computedParameter);  }

   /**
    * Method returns the input parameter used by the calling rating
    */
   public Parameter getInputParameter()
   {  
      return(inputParameter);
   }
    
   /**
    * Method used to return the display label String for this object.
    * 
    * @return Display label
    */
   public String getDisplayLabel()
      throws DataAccessException
   {
      return  valueObject.getDisplayLabel(); 
   }

  /**
   * Sets whether the rating is active.
   * 
   * @param act
   */
  public void setActive(boolean act)
  {
     valueObject.setActive(act);
  }

  /**
   * Returns whether the rating is active.
   * 
   * @return
   */
  public boolean isActive()
  {
     return valueObject.isActive();
  }

   /**
    * Sets the transport code.
    * 
    * @param cd, transport code
    */
   public void setTransportCode( String cd)
   throws DataValidationException
   {
       if ( getDataAgingCode().equals("W") ) 
       {
           cd = cd.trim();
           valueObject.setTransportCd(cd);
       }
       else
       {
           throw new DataValidationException ("Rating can not be modified, it is not in WORKING status!");
       }
   }
    
   /**
    * Gets the transport code for MEAS ratings, a blank otherwise.
    * 
    * @return transport code
    */
   public String getTransportCode()
   {  
       // Non-MEAS ratings return a single space, never their stored transport code. A null rating
       // code throws NullPointerException.
       if(valueObject.getRatCd().equals("MEAS"))
           return valueObject.getTransportCd();
       else
           return " ";
   }

    /**
     * Determines if the specified rating represents the same key information
     * in the database.  This method checks the rating code, number and transport
     * code for matches. 
     * 
     * @param rating Rating to compare to
     * @return true if equal, false is not
     */
   public boolean equalsKey(Rating rating)
   {
       boolean eq = true;
       
       // The transport code is compared only when this rating is MEAS, and only after the codes
       // and numbers already match.
       if( !valueObject.getRatCd().equals(rating.getRatCode()) )
       {
           eq = false;
       } else if( !valueObject.getRatNo().equals(rating.getRatNumber()) )
       {
           eq = false;
       } else if( valueObject.getRatCd().equals("MEAS") &&
               !valueObject.getTransportCd().equals(rating.getTransportCode()) )
       {
           eq = false;
       }
       
       return eq;
   }
   
   /**
    * Method used to determine if this rating 'changedFrom' another rating, 
    * based on checking the modified date(s) and the shift data.
    * 
    * @param r Rating to compare to
    * @return true if the Rating 'changedFrom' the one passed in, false otherwise
    * @throws IllegalDateException 
    */
   public boolean changedFrom(Rating r) throws IllegalDateException
   {
       boolean changed = false;
       
       // A differing modify time decides the result at once; the shifts are compared only when the
       // times are equal.
       if( this.getModifyDateInMillis() != r.getModifyDateInMillis() )
       {
           changed = true;
       } else // check shifts now
       {
           if( shiftList.size() != r.shiftList.size() )
           {
               changed = true;
           }
           else
           {
               // Shifts are compared by position, so the same shifts in a different order count as
               // changed. Only the start and modify times are compared.
               for( int i = 0; i < shiftList.size(); i++ )
               {
                   Shift s0 = shiftList.getShift(i);
                   Shift s1 = r.shiftList.getShift(i);
                   
                   // check start time first
                   if( s0.getStartDateTimeInMillis() != 
                       s1.getStartDateTimeInMillis() )
                   {
                       changed = true;
                       break;
                   }
                   
                   // check modified date
                   if( s0.getModifyDateTimeInMillis() != 
                       s1.getModifyDateTimeInMillis() )
                   {
                       changed = true;
                       break;
                   }
               }
           }
       }
       
       return changed;
   }
}
