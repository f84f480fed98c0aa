package gov.pelvovio.nwis.components.rounding;

/**
 * Base for rounding rules. A spec is a single digit char from '0' to '9' giving a count that
 * subclasses use as precision.
 */
public abstract class RoundSpecification
{
 /**
  * Describes the rounding rule.
  *
  * @return  a text describing the rounding rule.
  */
   public abstract String displayHelp();

  /**
   * Rounds the value according to the defined rounding rule.
   * Converts value to a string and returns it.
   *
   * @param  value -the double value to be rounded.
   * @return  a string containg the value rounded according the
   * @return  defined rounding specification.
   */
   public abstract String roundToString(double value, char spec);

  /**
   * Rounds the value according to the defined rounding rule.
   * Converts value to a string and returns it.
   *
   * @param  value -the double value to be rounded.
   * @return  a string containg the value rounded according the
   * @return  defined rounding specification.
   */
   public abstract String roundToString( double value );

  /**
   * Rounds the value according to the defined rounding rule.
   * Returns a double.
   *
   * @param  -value the double value to be rounded.
   * @param  -precision -identifies the rounding specification to be used.
   * @return a double containing the number passed rounded to the
   * @return defined rounding specification.
   */
   public abstract double roundToDouble( double value, char spec );

  /**
   * Rounds the value according to the defined rounding rule.
   * Returns a double.
   *
   * @param  -value the double value to be rounded.
   * @return a double containing the number passed rounded to the
   * @return defined rounding specification.
   */
  public abstract double roundToDouble( double value );

  /**
   * Finds the rounding specification for the value.
   *
   * @param  value the double value to be rounded.
   * @return the rounding specification as a digit character.
   */
  public abstract char getRndSpec( double value );

  /**
   * Finds the precision of the decimal value.
   *
   * @param  valStr  The string value to check.
   * @return  the identified precision to round the decimal.
   */
  public final char getInputPrecision( String valStr )
  {
     // Counts the digits typed in valStr. For example, "-0.25" has length 5, minus 1 for '.', 1
     // for '-' and 1 for the leading "-0." zero, giving '2'. A null valStr throws
     // NullPointerException at trim().
     String myStr = valStr.trim();
     int tmpInt = myStr.length();
     // 46, 45 and 43 are the ASCII codes of '.', '-' and '+'. Each one present removes one from
     // the count.
     if ( myStr.indexOf(46) != -1 ) --tmpInt;
     if ( myStr.indexOf(45) != -1 ) --tmpInt;
     if ( myStr.indexOf(43) != -1 ) --tmpInt;
     // An unsigned leading "0." zero is not a significant digit, so it is not counted. Signed
     // forms are handled on the next test.
     if ( (myStr.length() >= 2) && ( myStr.substring(0,2).compareTo("0.") == 0 ) ) --tmpInt;
     if ( (myStr.length() >= 3) &&
          ( (myStr.substring(0,3).compareTo("+0.") == 0 ) ||
            (myStr.substring(0,3).compareTo("-0.") == 0 ) ) ) --tmpInt;
     // Capping at 9 keeps the result a single digit char. For example, "123456789.12" gives 11,
     // which becomes '9'.
     if ( tmpInt > 9 ) tmpInt = 9;
     return String.valueOf(tmpInt).charAt(0);
  }

  /**
   * Finds the precision of the decimal value.
   *
   * @param  valStr  The string value to check.
   * @return  the identified precision to round the decimal.
   */
  public int getValuePrecision( String valStr )
  {
     // Uses the base 10 logarithm
     return (int)(Math.log10( Double.valueOf(valStr).doubleValue() ) + 1000) - 1000;
  }

  /**
   * Finds the exponent of the value passed.
   *
   * @param  value value to be rounded.
   * @return  Calculated exponent of the value
   */
  protected final static int getExponent( double value )
  {
    // Adding 1000 before the int cast turns truncation toward zero into a floor. For 250 the
    // result is 2. For 0.05, log10 is about -1.30, giving -2 where plain truncation would give -1.
    // Expects a positive value: RoundStd passes Math.abs and handles zero apart.
    return (int)(( Math.log( value )/Math.log(10.0) ) + 1000) - 1000;
  }


  /**
   * Finds the number of digits preceding the decimal point.
   *
   * @param  exponent  Calculated exponent of the value.
   * @return  Number of digits preceding the decimal point.
   */
  protected final static int getDigits( int exponent )
  {
    int digits = 0;
    // Digits before the point is exponent + 1, never below 0. For example, 250 gives 3 and 0.05
    // gives 0.
    if ( (digits = exponent + 1) < 0 ) digits = 0;
    return digits;
  }


  /**
   * Truncates/Pads the string passed so that the length
   * of the string after the decimal point equals the
   * precision passed.
   *
   * @param  valStr The string value of the number to be cleaned up.
   * @param  decPlaces  Number of decimal places to be used.
   * @return the padded or truncated string; strings in exponent form are returned unchanged.
   */
  protected final static String fillString( String valStr, int decPlaces )
  {
    // Trims without rounding, or pads with zeros: ("3.14159", 2) gives "3.14", ("12", 3) gives
    // "12.000", ("12.5", 0) gives "12". A negative decPlaces returns the string unchanged. An 'E'
    // form from String.valueOf(double) is also returned unchanged.
    StringBuffer valStrBuf = new StringBuffer();
    valStrBuf.append(valStr);
    boolean decPointPresent = false;
    int digitCnt = 0;
    int i = 0;
    for ( i=0; i < valStr.length(); i++ )
    {
      if ( valStr.charAt(i)  == 'e' || valStr.charAt(i)  == 'E' )
      {
        return valStrBuf.toString();
      }
      // Counts every char after the first '.'.
      if ( decPointPresent ) ++digitCnt;
      else
        if ( valStr.charAt(i)  == '.' )
        {
          decPointPresent = true;
        }
    }

    if ( decPlaces > 0 )
    {
      if ( ! decPointPresent )
      {
        valStrBuf.append('.');
      }
      if ( digitCnt < decPlaces )
      {
        for ( i = 0; i < (decPlaces - digitCnt); i++ )
        {
          valStrBuf.append('0');
        }
      }
      else if ( digitCnt > decPlaces )
      {
        valStrBuf.setLength(valStrBuf.length() - (digitCnt - decPlaces));
      }
    }
    else if ( decPlaces == 0 )
    {
      for ( i = 0; i < valStr.length(); i++ )
      {
        if (valStr.charAt(i)  == '.') valStrBuf.setLength(i);
      }
    }
    return valStrBuf.toString();
  }
}
