/*
 * Rounds values by a magnitude table in which nine digit characters give the precision for each
 * decade of the absolute value, and maximumDecimal caps the decimal places shown. Each public
 * method finds the decade exponent and the digits before the point. It then picks a precision from
 * the table or from a given spec character and rounds to a multiple of an increment with
 * Math.rint. The string forms pad or cut the text with fillString. extendRounding raises every
 * table digit and the cap by one.
 */
package gov.pelvovio.nwis.components.rounding;

public class RoundStd extends RoundSpecification
{
  /**
   * Index i holds the precision for values whose exponent is i - 3. getPrecision parses each entry
   * as a digit, so a non-digit entry makes it throw NumberFormatException.
   */
  private char[] significantFigure = new char[9];
  private char maximumDecimal;

  /**
   * significantFigures needs at least nine chars, or charAt throws. Chars past the ninth are ignored.
   */
  public RoundStd( String significantFigures, char maxDec )
  {
    for ( int i = 0; i < significantFigure.length; i++ )
    {
      significantFigure[i] = significantFigures.charAt(i);
    }
    maximumDecimal = maxDec;
  }

  /**
   * Copies the table element by element, so extending the copy leaves the source unchanged.
   */
  public RoundStd( RoundStd rndSpec )
  {
    for ( int i = 0; i < significantFigure.length; i++ )
    {
      significantFigure[i] = rndSpec.significantFigure[i];
    }
    maximumDecimal = rndSpec.maximumDecimal;
  }

  /**
   * significantFigures needs at least nine elements. Its values are copied, not kept.
   */
  public final void setsignificantFigure( char[] significantFigures, char maxDec )
  {
      for ( int i = 0; i < 9; i++ )
      {
        this.significantFigure[i] = significantFigures[i];
      }
      this.maximumDecimal = maxDec;
  }

  @Override
  public final String roundToString(  double value )
  {
    double valueX = Math.abs(value);
    int precision;
    int decimals;
    int exponent;
    int digits;

    // For zero, getRndSpec reads significantFigure[1], and zero then keeps that many decimals
    // without the maximumDecimal cap.
    precision = Character.getNumericValue( getRndSpec(value) );
    if ( value == 0.0 )
    {
      exponent = 1;
      digits = 1;
      decimals = precision;
    }
    else
    {
       // getExponent adds 1000 before truncating so that negative logs floor. For 0.05 the log is
       // -1.30, which becomes 998.7, truncates to 998, and gives exponent -2.
       exponent = getExponent(valueX);
       digits = getDigits(exponent);
       // Example: 123.456 has exponent 2 and 3 digits. If significantFigure[5] is '3', decimals is
       // 0, the value rounds to 123.0, and fillString cuts it to "123".
       decimals = getDecimals(precision, digits, Character.getNumericValue(maximumDecimal));
    }
    return fillString( String.valueOf( roundToDouble( value, precision, exponent, digits) ), decimals );
  }


  @Override
  public final String roundToString(  double value, char rndSpec )
  {
    double valueX = Math.abs(value);
    int precision;
    int decimals;
    int exponent;
    int digits;

    precision = Character.getNumericValue( rndSpec );
    if ( value == 0.0 )
    {
      exponent = 1;
      digits = 1;
    }
    else
    {
       exponent = getExponent(valueX);
       digits = getDigits(exponent);
    }
    // A cap of 99 leaves maximumDecimal out. For zero, digits is 1, so decimals is precision minus
    // 1.
    decimals = getDecimals(precision, digits, 99);
    return fillString( String.valueOf( roundToDouble( value, precision, exponent, digits) ), decimals );
  }


  @Override
  public final char getRndSpec( double value )
  {
    double valueX = Math.abs(value);
    int exponent = getExponent(valueX);
    int digits = getDigits(exponent);

    // Only the first character of the precision is kept, which fits single-digit table entries.
    return Integer.toString( getPrecision( value, exponent, digits ) ).charAt(0);
 }


 /**
  * Rounds the value according to the defined rounding rule.
  * Returns a double.
  *
  * @param  -value  the double value to be rounded.
  * @return a double containing the number passed rounded to the
  * @return defined rounding specification.
  */
  @Override
  public final double roundToDouble( double value )
  {
    double valueX = Math.abs(value);
    int precision;
    int decimals;
    int exponent;
    int digits;

    if ( value == 0.0 )
    {
      exponent = 1;
      digits = 1;
    }
    else
    {
       exponent = getExponent(valueX);
       digits = getDigits(exponent);
    }

    precision = getPrecision(value, exponent,  digits);
    decimals = getDecimals(precision, digits, Character.getNumericValue(maximumDecimal));
    double increment = getIncrement(exponent, digits, precision);

    // Math.rint rounds halves to the even multiple, so with increment 1, 122.5 becomes 122 and
    // 123.5 becomes 124.
    return ( Math.rint( value / increment ) * increment );
  }

  @Override
  public final double roundToDouble( double value, char rndSpec )
  {
    double valueX = Math.abs(value);
    int precision;
    int decimals;
    int exponent;
    int digits;

    precision = Character.getNumericValue( rndSpec );
    if ( value == 0.0 )
    {
      exponent = 1;
      digits = 1;
    }
    else
    {
      exponent = getExponent(valueX);
      digits = getDigits(exponent);
    }
    decimals = getDecimals(precision, digits, 99);
    double increment = getIncrement(exponent, digits, precision);

    return ( Math.rint( value / increment ) * increment );
   }

  private final double roundToDouble( double value, int precision, int exponent, int digits )
  {
    double returnVal = 0.0;
    double increment = getIncrement(exponent, digits, precision);

    returnVal = ( Math.rint( value / increment ) * increment );
    return returnVal;
  }


  private final int getPrecision( double value, int exponent, int digits )
  {
    int returnVal;

    // Zero has no logarithm, so it takes the 0.01 to 0.1 entry directly.
    if ( value == 0.0 ) returnVal = Integer.valueOf(String.valueOf(significantFigure[1])).intValue();
    else
    {
      // Adding 3 maps exponent -2 (0.01 to 0.1) to index 1 and exponent 5 or more to index 8.
      // Anything below 0.01 clamps to index 0.
      int tmpInt = exponent + 2 + 1;
      if ( tmpInt < 0 ) tmpInt = 0;
      if ( tmpInt > significantFigure.length - 1 ) tmpInt = significantFigure.length - 1;
      returnVal = Integer.valueOf(String.valueOf(significantFigure[tmpInt])).intValue();
    }
    return returnVal;
  }

  private final double getIncrement(int exponent, int digits, int precision)
  {
    // Above exponent 15 the increment is 10^(exponent-15) whatever the precision, so exponent 20
    // rounds to multiples of 100,000.
    if (exponent > 15)
      return Math.pow(10.0, exponent - 15);
    else
      return Math.pow(10.0, digits - precision );
  }

  protected final int getDecimals(int precision, int digits, int maxDec)
  {
    int decimals = 0;
    // Decimals are precision minus the digits before the point, kept between 0 and maxDec.
    // Precision 4 with 2 digits and maxDec 1 gives 1.
    if(( decimals = precision - digits) < 0 )
      decimals = 0;
    if( decimals > maxDec)
      decimals = maxDec;
    return decimals;
  }

  public void extendRounding()
  {
    for ( int i = 0; i < significantFigure.length; i ++ )
    {
      significantFigure[i] = addOneToPrecision( significantFigure[i] );
    }
    maximumDecimal = addOneToPrecision( maximumDecimal );
  }

  /**
   * '9' and any non-digit come back unchanged, so repeated extension stops at 9.
   */
  private char addOneToPrecision( char maxDecimal )
  {
    char retMaxDecimal = maxDecimal;
    switch( maxDecimal )
    {
      case '0':
        retMaxDecimal = '1';
        break;
      case '1':
        retMaxDecimal = '2';
        break;
      case '2':
        retMaxDecimal = '3';
        break;
      case '3':
        retMaxDecimal = '4';
        break;
      case '4':
        retMaxDecimal = '5';
        break;
      case '5':
        retMaxDecimal = '6';
        break;
      case '6':
        retMaxDecimal = '7';
        break;
      case '7':
        retMaxDecimal = '8';
        break;
      case '8':
        retMaxDecimal = '9';
        break;
    }
    return retMaxDecimal;
  }

  @Override
  public final String displayHelp()
  {
    // Row i of this text matches index i of the table as getPrecision picks it.
    return "The standard Rounding rule to round all values " + "\n" +
           "             value <        0.01 to " + significantFigure[0] + " significant figures,"  + "\n" +
           "     0.01 <= value <        0.1  to " + significantFigure[1] + " significant figures," + "\n" +
           "     0.1  <= value <        1.0, to " + significantFigure[2] + " significant figures," + "\n" +
           "     1    <= value <       10.0, to " + significantFigure[3] + " significant figures," + "\n" +
           "    10    <= value <      100.0, to " + significantFigure[4] + " significant figures," + "\n" +
           "   100    <= value <    1,000.0, to " + significantFigure[5] + " significant figures," + "\n" +
           "  1,000   <= value <   10,000.0, to " + significantFigure[6] + " significant figures," + "\n" +
           " 10,000   <= value <  100,000.0, to " + significantFigure[7] + " significant figures," + "\n" +
           "100,000   <= value >= 100,000.0  to " + significantFigure[8] + " significant figures."  + "\n" +
           " with no decimal places greater then "  + maximumDecimal;
  }
}
