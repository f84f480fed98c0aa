package gov.pelvovio.nwis.business;

import gov.pelvovio.nwis.components.Validatable;

import java.io.PrintStream;

/**
 * Allows the modeling of comparisons typically used to implement rules.
 */
public class BusinessComparison
  extends BusinessRule
{
  public static final int EQ = 0;
  public static final int GT = 1;
  public static final int GE = 2;
  public static final int LT = 3;
  public static final int LE = 4;
  public static final int NE = 10;
  public static final int VALID_FOR_INPUT = 300;
  public static final int VALID_FOR_COMPARISON = 310;


  // Ex. if ( subject1 < subject2 ) then
  // BusinessComparison( subject1, BusinessComparison.LT, subject2)

  protected Comparable  subject1 = null;
  protected int         comparison = EQ;
  protected Object      subject2 = null;

  /**
   * Constructor for BusinessComparison.
   * Creates a rule based on a comparison.
   * @param subject1 Left hand operand for comparison.
   * @param comparison Comparison operator.
   * @param subject2 Right hand operand (often null for valid comparisons).
   * @param explanation A textual explanation of the rule.
   */
  public BusinessComparison(
    Comparable subject1,
    int comparison,
    Object subject2,
    String explanation )
  {
    this.subject1 = subject1;
    this.comparison = comparison;
    this.subject2 = subject2;
    this.explanation = explanation;
  }

  /**
   * Constructor for BusinessComparison.
   * Creates a rule, typically used to prevent an action. That is,
   * if the rule is true, then the action is invalid.
   * @param kind Kind of rule; 210 makes this a negated (NOT) rule.
   * @param subject1 Left hand operand for comparison.
   * @param comparison Comparison operator.
   * @param subject2 Right hand operand (often null for valid comparisons).
   * @param explanation A textual explanation of the rule.
   */
  public BusinessComparison(
    int kind,
    Comparable subject1,
    int comparison,
    Object subject2,
    String explanation )
  {
    // Only kind 210 changes negate; any other kind is accepted and has no effect.
    if ( kind == NOT ) // NOT rule
    {
      negate = true;
    }
    this.subject1 = subject1;
    this.comparison = comparison;
    this.subject2 = subject2;
    this.explanation = explanation;
  }

  /**
   * Constructor for BusinessComparison.
   * Creates a rule, typically used to prevent an action. That is,
   * if the rule is true, then the action is invalid.
   * @param kind Kind of rule; 210 makes this a negated (NOT) rule.
   * @param subject1 Left hand operand for comparison.
   * @param comparison Comparison operator.
   * @param subject2 Right hand operand (often null for valid comparisons).
   * @param conjunction Kind of conjunction.
   * @param nextRule Next rule.
   * @param explanation A textual explanation of the rule.
   */
  public BusinessComparison(
    int kind,
    Comparable subject1,
    int comparison,
    Object subject2,
    int conjunction,
    BusinessRule nextRule,
    String explanation )
  {
    if ( kind == NOT ) // NOT rule
    {
      negate = true;
    }
    this.subject1 = subject1;
    this.comparison = comparison;
    this.subject2 = subject2;
    this.conjunction = conjunction;
    this.nextRule = nextRule;
    this.explanation = explanation;
  }


  /**
   * Evaluates the rule using the specified operator to compare
   * the left and right hand operands. If the right hand operand
   * is null and the comparison operator is either VALID_FOR_INPUT
   * or VALID_FOR_COMPARISON, then rule is considered true if the
   * left hand operand subject has the appropriate validity value.
   *
   * If subject2 is not comparable, the operands are only checked
   * for equality: equal operands count as EQ, unequal ones as GT.
   *
   * @return <CODE>true</CODE> if the rule is true.
   */
  public boolean evaluateFirstRule()
  {
    int result = 0;
    boolean value = false;

    // Reset on every evaluation so a validation message from an earlier failure does not carry
    // over.
    failureExplanation = explanation;

    // A VALID_FOR_INPUT or VALID_FOR_COMPARISON operator with a non-null subject2 falls to the
    // comparison branch, matches no case there and is false.
    if ( (subject2 == null) &&
      ((comparison == VALID_FOR_INPUT) || (comparison == VALID_FOR_COMPARISON))
    )
    {
      // A subject that is not Validatable leaves the rule false.
      if ( subject1 instanceof Validatable )
      {
        if ( comparison == VALID_FOR_INPUT )
        {
          value = ((Validatable)subject1).getValidForInput();
        }
        if ( comparison == VALID_FOR_COMPARISON )
        {
          value = ((Validatable)subject1).getValidForComparison();
        }
        // Add Failure Explanation
        if ( value != true )
        {
          failureExplanation = ((Validatable)subject1).getValidationMessage();
        }
      }
    }
    else
    {
      try
      {
        if ( subject2 instanceof Comparable )
        {
          // Reduced to its sign: compareTo may return any magnitude (String gives the character
          // difference), while the tests below match only -1, 0 and 1.
          result = Integer.signum( subject1.compareTo( (Comparable)subject2 ) );
        }
        else
        {
          // A subject2 that is not Comparable only yields 0 or 1, so LT and LE never hold for
          // unequal operands.
          if ( subject1.equals( subject2 ) )
          {
            result = 0;
          }
          else
          {
            result = 1;
          }
        }

        // Example: 5 compared with 7 gives -1, which satisfies NE, LT and LE.
        if ( (result == 0) &&
          ((comparison == EQ) || (comparison == GE) || (comparison == LE))
        )
        {
          value = true;
        }
        if ( (result == 1) &&
          ((comparison == NE) || (comparison == GT) || (comparison == GE))
        )
        {
          value = true;
        }
        if ( (result == -1) &&
          ((comparison == NE) || (comparison == LT) || (comparison == LE))
        )
        {
          value = true;
        }
      }
      catch ( Exception e )
      {
        // Any exception, such as a class mismatch inside compareTo or a null subject1, is printed
        // and the rule evaluates to false.
        e.printStackTrace();
      }
    }

    return ( value );
  }

  /**
   * This method creates a BusinessRule that is true when the value is
   * blank, that is valid for input but not valid for comparison.
   * @param p The value being evaluated
   * @param message The explanation of the rule
   * @return The rule that detects a blank value
   */
  public static BusinessRule createBlankRule (
    BusinessProperty p,
    String message
  )
  {
    BusinessRule MustBeEmpty, NotEmpty, notValid;

    MustBeEmpty = new BusinessComparison (
      p,
      BusinessComparison.VALID_FOR_INPUT,
      null,
      message
    );

    NotEmpty = new BusinessComparison (
      NOT, // NOT rule
      p,
      BusinessComparison.VALID_FOR_COMPARISON,
      null,
      message );

    // True only for a value that is valid for input but not valid for comparison, that is, entered
    // as blank.
    notValid = new BusinessRule(
      MustBeEmpty,
      AND, // AND
      NotEmpty,
      message );

    return notValid;
  }

  /**
   * This method creates a simple comparison rule that checks a value
   * against a bound, optionally allowing a blank value
   * @param value The value to check
   * @param rule The comparison operator
   * @param bound1 The bound the value is compared with
   * @param allowBlank True to allow value to be blank, False otherwise
   * @param addListeners True to register the rule as a listener on the bound
   * @param explanation Message of the rule
   * @return The a BusinessRule object representing the Comparison
   */
  public static BusinessRule createComparisonRule (
    BusinessProperty value,
    int rule,
    BusinessProperty bound1,
    boolean allowBlank,
    boolean addListeners,
    String explanation
  )
  {
    BusinessRule boundComparable, valueComparable, boundNotComparable,
    StandardNotReady, bothComparable, comparisonRule, allRules, emptyRule;

    // Create Rules
    // If the value is comparable but the bound is not, the rule passes
    valueComparable = new BusinessComparison(
      value,
      BusinessComparison.VALID_FOR_COMPARISON,
      null,
      "Candidate Comparable");

    boundNotComparable = new BusinessComparison(
      NOT, // NOT rule
      bound1,
      BusinessComparison.VALID_FOR_COMPARISON,
      null,
      "Standard Not Comparable"
    );
    // Passes when the value is comparable but the bound is not, so an unusable bound never fails
    // the value.
    StandardNotReady = new BusinessRule(
      valueComparable,
      AND, // AND
      boundNotComparable,
      "Standard Not Ready");

    // The next rule checks that both are valid
    boundComparable = new BusinessComparison(
      bound1,
      BusinessComparison.VALID_FOR_COMPARISON,
      null,
      "Standard Comparable");

    // valueComparable is shared with StandardNotReady, so both branches test the same value
    // validity.
    bothComparable = new BusinessRule(valueComparable, AND, boundComparable, "Both Comparable"); // AND

    // Finally, if both are comparable, compare the value with the bound
    comparisonRule = new BusinessComparison (value, rule, bound1, explanation);

    // The comparison counts only when both operands are comparable.
    allRules = new BusinessRule(bothComparable, AND, comparisonRule, "edtCompRangeRule"); // AND

    // Now we need to connect the two ready rules
    allRules = new BusinessRule(StandardNotReady, OR, allRules, explanation); // OR

    // A value that is not comparable fails unless blanks are allowed, and then only a blank value
    // passes, whatever the bound.
    if (allowBlank)
    {
      // Create the rules for determining if value has been set
      emptyRule = BusinessComparison.createBlankRule (value, "Blank");

      allRules = new BusinessRule(emptyRule, OR, allRules, explanation); // OR
    }

    // Add listeners if the bounds change
    if (addListeners)
    {
      // Registered after all wrapping, so the listener on bound1 is the outermost rule that is
      // returned.
      bound1.addBusinessListener( allRules );
    }

    return allRules;
  }

  /**
   * This method creates a range rule that checks a value against two
   * bounds, optionally allowing a blank value
   * @param value The value to be evaluated with the rule
   * @param rule The comparison operator for bound1
   * @param bound1 The lower bound on the range
   * @param rangeRule1 Rule telling whether bound1 is usable; if null,
   *                   bound1 must be valid for comparison
   * @param rule2 The comparison operator for bound2
   * @param bound2 The upper bound on the range
   * @param rangeRule2 Rule telling whether bound2 is usable; if null,
   *                   bound2 must be valid for comparison
   * @param allowBlank True if value can be blank, False otherwise
   * @param addListeners True to register the rule as a listener on both bounds
   * @param errorMsg1 Error message for the range check 1
   * @param errorMsg2 Error message for the range check 2
   * @param explanation Message of the rule
   * @return The a BusinessRule object representing a range rule
   */
  public static BusinessRule createDoubleComparisonRule (
    BusinessProperty value,
    int rule,
    BusinessProperty bound1,
    BusinessRule rangeRule1,
    int rule2,
    BusinessProperty bound2,
    BusinessRule rangeRule2,
    boolean allowBlank,
    boolean addListeners,
    String errorMsg1,
    String errorMsg2,
    String explanation )
  {
    BusinessRule defaultBoundRule, defaultBoundRule2, comparableValue,
    bothBoundsInvalid, rule3True, rule4True, lowTest,
    highTest, b1T, b2T, finalTest,
    allRules, emptyRule;

    // Any given range rule must make the following comparison:
    //     bound1 < value AND value < bound2
    //
    // However since each of these bounds could be Invalid, only the
    // usable bounds take part in the check.

    // Rules telling whether each bound is usable (defaultBoundRule)
    // or not (b1T, b2T)
    if (rangeRule1 == null)
    {
      // With no supplied rule, a bound is usable exactly when it is valid for comparison, and b1T
      // is the negation of that.
      defaultBoundRule = new BusinessComparison (
        bound1,
        BusinessComparison.VALID_FOR_COMPARISON,
        null,
        "");
      b1T = new BusinessComparison (
        NOT, // NOT rule
        bound1,
        BusinessComparison.VALID_FOR_COMPARISON,
        null,
        "");
    }
    else
    {
      defaultBoundRule = rangeRule1;
      // With a supplied usability rule, the unusable case is its negation: kind 210, conjunction 0
      // and no next rule.
      b1T = new BusinessRule (NOT, defaultBoundRule, 0, null, ""); // NOT rule
    }

    if (rangeRule2 == null)
    {
      defaultBoundRule2 = new BusinessComparison (
        bound2,
        BusinessComparison.VALID_FOR_COMPARISON,
        null,
        "");
      b2T = new BusinessComparison (
        NOT, // NOT rule
        bound2,
        BusinessComparison.VALID_FOR_COMPARISON,
        null,
        "");
    }
    else
    {
      defaultBoundRule2 = rangeRule2;
      b2T = new BusinessRule (NOT, defaultBoundRule2, 0, null, ""); // NOT rule
    }

    // Tested once at the top, so a value that is not comparable fails every case, even when both
    // bounds are unusable.
    comparableValue = new BusinessComparison (
      value,
      BusinessComparison.VALID_FOR_COMPARISON,
      null,
      "");

    // Case 1, neither bound is usable
    bothBoundsInvalid = new BusinessRule (b1T, AND, b2T, ""); // AND

    // Comparison with bound1, if it is usable
    rule3True = new BusinessComparison (
      value,
      rule,
      bound1,
      errorMsg1);
    // Ties the bound1 comparison to bound1 being usable, so this case is false for an unusable
    // bound1.
    rule3True = new BusinessRule (
      defaultBoundRule,
      AND, // AND
      rule3True,
      "");

    // Comparison with bound2, if it is usable
    rule4True = new BusinessComparison (
      value,
      rule2,
      bound2,
      errorMsg2);
    rule4True = new BusinessRule (
      defaultBoundRule2,
      AND, // AND
      rule4True,
      "");

    // Case 2, only bound1 is usable
    lowTest = new BusinessRule (rule3True, AND, b2T, ""); // AND

    // Case 3, only bound2 is usable
    highTest = new BusinessRule (rule4True, AND, b1T, ""); // AND

    // Case 4, both bounds are usable
    finalTest = new BusinessRule (rule3True, AND, rule4True, ""); // AND

    // Any of the four cases
    allRules = new BusinessRule (
      new BusinessRule (bothBoundsInvalid, OR, lowTest, ""), // OR
      OR, // OR
      new BusinessRule (highTest, OR, finalTest, ""), // OR
      "");

    // Example with rule GE and rule2 LE: value 5, an unusable bound1 and bound2 of 10 take case 3
    // and pass, since 5 LE 10. If bound1 is 2 and usable, case 4 also requires 5 GE 2.
    allRules = new BusinessRule (comparableValue, AND, allRules, explanation); // AND

    if (allowBlank)
    {
      // Create the rules for determining if value has been set
      emptyRule = BusinessComparison.createBlankRule (value, "Blank");

      allRules = new BusinessRule (emptyRule, OR, allRules, explanation); // OR
    }

    // Add listeners if the bounds change
    if (addListeners)
    {
      // Both bounds get the outermost rule, so addListeners needs both bounds to be non-null.
      bound1.addBusinessListener( allRules );
      bound2.addBusinessListener( allRules );
    }

    return allRules;
  }

  /**
   * Prints a formatted text representation of this rule. Called with
   * nameOnly true, only the name of the rule is printed, if it has one.
   * @param nameOnly true if only the rule's name is wanted;
   *                              false if node's representation is desired
   */
  public void print(
    PrintStream  out,
    String indent,
    int level,
    boolean  nameOnly )
  {
    String outString = "";
    // The prefix is indent repeated level times, for example indent "  " at level 3 gives six
    // spaces.
    for ( int i = 0; i < level; i++ )
    {
      outString += indent;
    }
    String prefix = outString;
    // With nameOnly but no name, the full form is printed instead.
    if ( nameOnly && (name != null) )
    {
      out.println( outString + "< " + name + " >");
    }
    else
    {
      if( negate )
      {
          outString += "NOT ";
      }
      if( nextRule != null )
      {
          outString += "( ";
      }
      // subject1 must be non-null here.
      outString += subject1.toString();
      outString += " ";
      switch( comparison )
      {
          case EQ:
                  outString += "EQ ";
                  break;
          case NE:
                  outString += "NE ";
                  break;
          case GE:
                  outString += "GE ";
                  break;
          case GT:
                  outString += "GT ";
                  break;
          case LE:
                  outString += "LE ";
                  break;
          case LT:
                  outString += "LT ";
                  break;
          case VALID_FOR_INPUT:
                  outString += "VALID_FOR_INPUT";
                  break;
          case VALID_FOR_COMPARISON:
                  outString += "VALID_FOR_COMPARISON";
                  break;
      }
      if( subject2 != null )
          outString += subject2.toString();

      if( nextRule != null )
      {
        if( conjunction == AND ) // AND
            outString += "AND ";
        if( conjunction == OR ) // OR
            outString += "OR ";

        out.println( outString );
        // The next rule prints at the same level, followed by the closing parenthesis on its own
        // line at this rule's prefix.
        nextRule.print( out, indent, level, nameOnly );
        outString = prefix + " )";
      }

      out.println( outString );
    }
  }
}
