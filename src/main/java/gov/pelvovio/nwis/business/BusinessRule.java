package gov.pelvovio.nwis.business;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A node in a boolean rule tree. The first rule and the next rule are joined by AND or OR, and the
 * whole node may be negated.
 */
public class BusinessRule implements BusinessListener {

    /**
      * Constants defining action which compares two boolean expressions.
      * Used by both BusinessAction and BusinessRule, but belongs as top-level
      * constant of the BusinessRule Class.
      */
    public static final int AND = 200;
    public static final int OR = 201;
    public static final int NOT = 210;
    protected int conjunction = AND;
    protected boolean negate = false;

    protected BusinessRule firstRule = null;
    protected BusinessRule nextRule = null;
    protected String explanation = null;
    protected String failureExplanation = null;
    protected String name = null;
    protected List<BusinessListener> businessListenerList = new ArrayList<BusinessListener>();

    public BusinessRule()
    { }

    public BusinessRule( BusinessRule fr, int con, BusinessRule nr, String expl )
    { 
        firstRule = fr;
        conjunction = con;
        nextRule = nr;
        explanation = expl;
    }

    /** construction with Negation, however we are not worried about precedence levels
      * to simplify.  Could be primary short-circuit if negated term is first, or handled
      * by next BoolExpression.
      */
    public BusinessRule( int preConjunction, BusinessRule fr, int con, BusinessRule nr, String expl )
    { 
        // Any pre-conjunction other than NOT has no effect.
        if (preConjunction == NOT) {
            negate = true;
        }
        firstRule = fr;
        conjunction = con;
        nextRule = nr;
        explanation = expl;
    }

    // evaluate() --
    // must always evaluate if the next rule is a BusinessAction.
    public boolean evaluate()
    {
        boolean val = false;
        // presume failure, unless make success,
        failureExplanation = explanation;
        val = evaluateFirstRule();

        if (nextRule != null) {
            // without a next rule, the first rule decides.
            // The negation applies to the whole chain after this, so it never blocks the
            // short-circuit.
            if ((nextRule instanceof BusinessAction) 
                 || !((val && conjunction == OR) 
                       || ( !val && conjunction == AND))) {
              // When the next rule is evaluated, its result alone becomes the value.
              val = evaluateNextRule();
            }  // else don't eval dependent rule, beco don't need to (Sc).  
        }

        // Cleared after negation, so a rule that returns false keeps an explanation and one
        // that returns true has a null explanation.
        if (negate) {
            val = !val;
        }
        if (val) {
          // success
          failureExplanation = null; 
        }
        return val;
    }

    // evaluateFirstRule
    // 'first' is actually a boolean expression which could be composite itself.
    public boolean evaluateFirstRule()
    {
        boolean val = false;
        // Without a first rule the first term counts as false.
        if (firstRule != null) {
            val = firstRule.evaluate();
            if (!val) {
                // if failed, update explanation
                failureExplanation = firstRule.getFailureExplanation();
            }
        }
        return val;
    }

    // evaluateNextRule
    // 'next' is actually a boolean expression which could be composite itself.
    public boolean evaluateNextRule()
    {
        boolean val = false;
        if (nextRule != null) {
            val = nextRule.evaluate();
        }
        if (!val) {
            // if failed, update explanation (even if end:  this is the failure that stopped us).
            failureExplanation = nextRule.getFailureExplanation();
        }
        return val;
    }

   public String getFailureExplanation()
    { return failureExplanation; }

   public String getExplanation()
   { return explanation; }

   public void setExplanation(String e)
   { explanation = e; }

   public String getName()
   { return name; }

   public void setName(String n)
   { name = n; }

   /** BusinessListener methods. */
   public void addBusinessListener(BusinessListener businessListener) { 
       // A listener is registered at most once, so it gets one call per event.
       for (BusinessListener listener : this.businessListenerList) {
           if (listener == businessListener) {
               return;
           }
       }
       this.businessListenerList.add(businessListener); 
   }

   public void removeBusinessListener(BusinessListener businessListener) { 
       this.businessListenerList.removeIf(listener -> listener == businessListener); 
   }

   public List<BusinessListener> getListeners() { 
       return new ArrayList<BusinessListener>(this.businessListenerList); 
   }

   /**
    * Always fires event id 0, with a new event for each listener.
    */
   public void fireBusinessEvent() {
       java.util.Iterator it = this.businessListenerList.iterator();
       while (it.hasNext()){
           ((BusinessListener)it.next()).handleEvent(
               new BusinessEvent(this, 0)
           );
       }
   }

   /**
    * Any event from a sub-rule is passed upward, so a change deep in the tree reaches the property
    * that owns the root rule.
    */
   public void handleEvent(BusinessEvent e){
       this.fireBusinessEvent(); 
   }

    /**
      * Prints a formatted view of the rule tree.
      */
    public void print( PrintStream out, String offset, int level, boolean useBusObjNameForRule ) {
        // level is the nesting level, used to indent.
        String lmargin = "";
        // Each level adds one copy of the offset. For example, level 2 with four spaces gives an
        // eight-space margin.
        for( int i = 0; i < level; i++ ) {
            lmargin = lmargin + offset;
        }

        // Allow interior of tree to be suppressed
        if( useBusObjNameForRule && ( name != null ) ) {
            out.println( lmargin + "< " + name + " >" );
            return;
        }

        String firstBool = lmargin;
        if (negate) {
            firstBool = firstBool + "NOT ";
        }
        out.println( firstBool + "(" );
        if( firstRule != null ) {
            firstRule.print( out, offset, level+1, useBusObjNameForRule );
        }
        if( nextRule != null ) {
            firstBool = lmargin + offset;
            // A conjunction other than AND or OR prints only the margin.
            if ( conjunction == AND ) {
                firstBool = firstBool + "AND";
            }
            if ( conjunction == OR ) {
                firstBool = firstBool + "OR";
            }
            out.println( firstBool );
            nextRule.print( out, offset, level+1, useBusObjNameForRule );
        }
        out.println( lmargin + ")" );
    }
}
