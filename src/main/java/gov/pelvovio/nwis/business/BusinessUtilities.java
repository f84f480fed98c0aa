/*
 * Static helpers for business objects: they flag properties for display or input checks, dump an
 * object tree as indented text, wrap long text, and define three chainable rules. print walks each
 * property, adds type-specific detail chosen by its flags, then calls itself on the object's
 * children one indent deeper. EditNullDateBR and BetweenDatesBR pass control to nextRule only
 * after their own checks, and copy its failure text when it fails. MakeEditableBR reads a yes/no
 * property and turns editing of a list of other properties on or off.
 */
package gov.pelvovio.nwis.business;

import gov.pelvovio.nwis.business.reflist.ReferenceListSelection;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.Validatable;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.NWISDate;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.components.dateTime.PartialDate;
import gov.pelvovio.nwis.components.dateTime.PartialDateTime;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.components.measurement.IntegerValue;
import gov.pelvovio.nwis.components.measurement.UncertainDoubleValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Every member is static or a nested rule class, so no instance is needed.
 */
@SuppressWarnings("all")
public final class BusinessUtilities
{
	//------------------------------------------------------------------
	//
	//	name:	setValidInputRule
	//		
	//	params: properties (BusinessProperties)
	//          name (String)
	//
	//	desc:	Used to set the Comparison Business rule to the mask of 300
	//
	public static void setValidInputRule(BusinessProperties properties, String propertyName)
	{
		// The named property must be present in properties, because the result is used straight
		// away with no null check.
		BusinessProperty property = properties.get(propertyName);

		// Replaces any rule already on the property, and passes null for both extra arguments.
		property.setBusinessRule(new BusinessComparison(property, BusinessComparison.VALID_FOR_INPUT, null, null));
	}

	
	//------------------------------------------------------------------
	//
	//	name:	setAllPropertiesDisplayable
	//		
	//	params: boBO  (BusinessObject)	BO who's properties being changed
	//          val (boolean)   TRUE => set all properties to displayable
	//                          FALSE => set all properties to NOT displayable
	//
	//	desc:	Used to set the display property of a business object's properties
	//       
	public static void setAllPropertiesDisplayable(BusinessObject boBO, boolean val)
	{
		// Change the display flag where needed and notify listeners
		for (BusinessProperty bp : boBO.getProperties().values())
		{
			// Only properties whose flag actually differs are changed, so listeners get
			// DISPLAYABLE_CHANGED just for real changes.
			if(bp.getDisplay() != val)
			{
				bp.setDisplay(val);
				bp.fireBusinessEvent(Integer.valueOf(BusinessProperty.DISPLAYABLE_CHANGED));
			}
		}

		// Called once after the loop, whether or not any flag changed.
		boBO.update(boBO, null);
	}

	//------------------------------------------------------------------
	//
	//	name:	print
	//		
	//	params: boSB (StringBuffer) to append results	
	//			boBO (BusinessObject) The BO to write to the StringBuffer
	//			boTabDelim (String) What to write for each level of indent
	//			boDepth (int) Number of tabDelims to write before each line
	//			booIncludeHidden, booShowClassName, booShowFlags,
	//			booShowDataType, booShowValue, booShowRuleExplanation
	//				(boolean) select what is written for the BO and its
	//				properties
	//			boWrapWidth (int) not used
	//
	//	desc:	Used to write out BO info, including its children
	//
	public static void print(		
		StringBuffer boSB				, 
		BusinessObject boBO				, 
		String boTabDelim				, 
		int boDepth						, 
		boolean booIncludeHidden		, 
		boolean booShowClassName		, 
		boolean booShowFlags			, 
		boolean booShowDataType			, 
		boolean booShowValue			,
		boolean booShowRuleExplanation	,
		int boWrapWidth
	) 
    {
		String strTabs = "";
		String strVal = "";
		String strTemp = "";

		// Build the indent for this depth
		for (int idx=0; idx< boDepth; idx++) { strTabs += boTabDelim; }
		
		// Properties sit one indent deeper than their object, and value lines one deeper still;
		// with tab "\t" and depth 1 the object line starts "\t", properties "\t\t" and values
		// "\t\t\tvalue = ".
		String strTabs2 = strTabs + boTabDelim;
	 
		// Object Display
		String strBODesc = "\n" + strTabs + boBO.getShortDescription();

		// The object's class name is wrapped in angle brackets; for properties the same flag shows
		// the property key instead.
		if (booShowClassName) 
		{ 
			strBODesc += " <" + boBO.getClass().getSimpleName() + ">"; 
		}

		if (booShowRuleExplanation)
		{
			// Display any commands associated with this object
			List<String> listRules = boBO.getCommandList();

			// A null or empty command list adds nothing, not an empty "(Commands: )".
			if (listRules != null && listRules.size() > 0)
			{
				String strRuleDelim = "";
				strBODesc += " (Commands: " ;

				for (String rule : listRules)
				{
					strBODesc += strRuleDelim;
					strBODesc += rule;
					// The separator is empty for the first command only, so two commands print as
					// "(Commands: a, b)".
					strRuleDelim = ", ";
				}

				strBODesc += ")" ;
			}

		}
		// strBODesc begins with a newline, so every object, children included, is set off from the
		// text before it.
		boSB.append(strBODesc + "\n");

		// Object Validity Display
		if (booShowValue && !boBO.getValid()) { boSB.append(strTabs + "! INVALID\n"); }

		// Blank line
		boSB.append("\n");

		// Walkthrough properties printing out each value
		BusinessProperties boProps = boBO.getProperties();
		// Properties are printed in the order this list iterator gives their keys; each key is
		// cast to String and looked up again by name.
		ListIterator litProps = boProps.listIterator();

		while (litProps.hasNext())
		{
			String	keys   = (String)litProps.next();
			BusinessProperty	bp  = boProps.get(keys);

			// Hidden properties are skipped unless booIncludeHidden is set.
			if (!booIncludeHidden && !bp.getDisplay()) { continue; }

			strVal = strTabs2 + bp.getDescription();

			if (booShowClassName) 
			{
				strVal += " <" + keys + ">"; 
			}

			if (booShowFlags) 
			{
				// When both flags apply the text reads " (read only, hidden)", and when neither
				// applies nothing is added.
				boolean booReadOnly = !bp.getEditable(), booHidden = !bp.getDisplay();

				if (booReadOnly || booHidden)
				{
					strVal = strVal + " (";

					if (booReadOnly) { strVal = strVal + "read only"; }
					if (booReadOnly && booHidden) { strVal = strVal + ", "; }
					if (booHidden) { strVal = strVal + "hidden"; }
					
					strVal = strVal + ")";
				}
			}

			// The length before any type-specific text is saved; if no type block below adds
			// anything, the fallback block uses this to know it must describe the value itself.
			int intBaseLen = strVal.length();
			Object boValue = bp.getValue();

			//---------------------------------------------------
			//	
			//	*** String Object
            //	Unbounded String object
			//
			if (boValue instanceof String)
			{
				if (booShowDataType) 
				{
					strVal += " (Unbounded String) "; 
				}

				// Each type block below is a separate if, not an else-if, so a value that matches
				// more than one test gets every matching block's text.
				String strValue = (String)boValue;

				if (booShowRuleExplanation && bp.getBusinessRule() != null)
				{
					String strExplanation = bp.getBusinessRule().getExplanation();
					if(strExplanation == null || strExplanation.length() == 0)
					{
						// A rule with a null or empty explanation is shown as "uses custom rules";
						// every type block below uses this same fallback.
						strExplanation = "uses custom rules" ;
					}

					strVal += " (" + strExplanation + ")";
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			
					// The continuation indent is the value indent plus eight spaces, the length of
					// "value = ", so later lines of a multi-line string line up under the first
					// character of the value.
					strTemp = strTabs2 + boTabDelim + "        ";
					strVal += ((String)boValue).replace("\n","\n" + strTemp);
				}
			}

			//---------------------------------------------------
			//	
			//	*** NwisString Object
            //
			if (boValue instanceof NwisString)
			{
				if (booShowDataType) { strVal += " (String)"; }

				NwisString nwString = (NwisString)boValue;

				if (booShowRuleExplanation)
				{
					// A negative minimum prints as 0 and a negative maximum as "No Limit"; min -1
					// and max 20 give " (0-20 chars, ".
					int intMinLen = Math.max(0, nwString.getMinLength()); 
					int intMaxLen = nwString.getMaxLength();
					strVal += " (" + intMinLen + "-" + (intMaxLen<0?"No Limit":intMaxLen) + " chars, ";

					strVal += (nwString.getAllowsWhiteSpace()? "white space ok": "no white space") + ", ";
					strVal += (nwString.getAllowsLineBreaks()? "line breaks ok": "no line breaks");

					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += ", " + strExplanation;
					}

					strVal += ")" ;
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			
					strTemp = strTabs2 + boTabDelim + "        ";
					// String.valueOf makes a null string print as "null" instead of failing on
					// replace.
					strVal += String.valueOf(nwString.getString()).replace("\n","\n" + strTemp);
				}
			}

			//---------------------------------------------------
			//	
			//	*** NWISDate Object
            //
			if (boValue instanceof NWISDate)
			{
				if (booShowDataType) 
				{ 
                // The tests run in this order and the first match wins, with plain " (Date)" for
                // any other NWISDate.
                if     (boValue instanceof FullDateTime) 	{ strVal += " (Full Date Time)"; }
                else if(boValue instanceof PartialDateTime)	{ strVal += " (Partial Date Time)"; }
                else if(boValue instanceof NWISDateTime)	{ strVal += " (Date Time)"; }
                else if(boValue instanceof PartialDate)		{ strVal += " (Partial Date)"; }
				else if(boValue instanceof FullDate) 		{ strVal += " (Full Date)"; }
				else                                 		{ strVal += " (Date)"; }
				}

				if (booShowRuleExplanation)
				{
					strVal += " (";

					// Whether a blank date is accepted is reported first, before any rule
					// explanation.
					strVal += ((NWISDate)boValue).getNullIsValid() ? "blank ok" : "blank invalid";

					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += ", " + strExplanation;
					}

					strVal += ")" ;
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			

					// Blank dates are marked with this time value
					if(((NWISDate)boValue).getTimeInMillis() == NWISConstants.NULL_LONG_VALUE)
					{
						// A date whose millisecond value equals the null constant is blank, so
						// "<blank>" is printed instead of formatting it.
						strVal += "<blank>";
					}
					else
					{
						strVal += ((NWISDate)boValue).getFormattedDate();
					}
				}		
			}

			//---------------------------------------------------
			//	
			//	*** RefListSelection Object
            //
			if (boValue instanceof ReferenceListSelection)
			{
				ReferenceListSelection nrlSel = (ReferenceListSelection) boValue;

				if (booShowDataType) 
				{ 
					// The reference list's title is shown, and its class name too when
					// booShowClassName is set.
					strVal += " (Reference List Item, " + nrlSel.getReflist().getTitle();
					if (booShowClassName) 
					{ 
						strVal += " <" + nrlSel.getReflist().getClass().getSimpleName() + ">"; 
					}
					strVal += ")" ;
				}

				if (booShowRuleExplanation)
				{
					// Reports the number of choices in the selection, e.g. " (12 choices, ...)".
					strVal += " (" + nrlSel.getSize() + " choices";

					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += ", " + strExplanation;
					}

					strVal += ")" ;
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";
					// The selected item is joined in by string concatenation, so a null selection
					// prints "null".
					strVal += ((ReferenceListSelection)boValue).getSelectedItem();
				}
			}

			//---------------------------------------------------
			//	
			//	*** Boolean Object
            //
			if (boValue instanceof Boolean)
			{
				if (booShowDataType) 
				{ 
					strVal += " (Boolean)"; 
				}

				if (booShowRuleExplanation)
				{
					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += " (" + strExplanation + ")";
					}
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";
					// Boolean values print as yes/no rather than true/false.
					strVal += ((Boolean)boValue).booleanValue() ? "yes" : "no";
				}
			}

			//---------------------------------------------------
			//	
			//	*** IntegerValue Object with extra properties
            //
			if (boValue instanceof IntegerValue)
			{
				if (booShowDataType) 
				{ 
					strVal += " (Integer Value)"; 
				}

				IntegerValue iv = (IntegerValue)boValue;

				if (booShowRuleExplanation)
				{
					strVal += " (";

					strVal += iv.getNullIsValid() ? "blank ok" : "blank invalid";
					strVal += ", ";

					int intMin = iv.getMinimumAllowed();
					int intMax = iv.getMaximumAllowed();

					// -2147483647 marks an unset limit
					if (intMin == NWISConstants.NULL_INT_VALUE && intMax == NWISConstants.NULL_INT_VALUE)
					{ 
						// With both limits unset the range is "no limits"; min unset and max 100
						// gives "-Infinity to 100", and min 5 with max unset gives "5 to
						// Infinity".
						strVal += "no limits"; 
					}
					else if (intMin == NWISConstants.NULL_INT_VALUE)
					{
						strVal += "-Infinity to " + intMax; 
					}
					else if (intMax == NWISConstants.NULL_INT_VALUE)
					{
						strVal += intMin + " to Infinity"; 
					}
					else
					{
						strVal += intMin + " to " + intMax; 
					}

					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += ", " + strExplanation;
					}

					// This block ends its parentheses with a trailing space, unlike the other type
					// blocks.
					strVal += ") ";
				}
				
				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";
					
					if (iv.getValue() == NWISConstants.NULL_INT_VALUE)
					{
						// An integer equal to the null constant is shown as "<blank>", the same
						// rule the date block uses.
						strVal += "<blank>";
					}
					else
					{
						strVal += iv.getValue();
					}
				}
			}

			//---------------------------------------------------
			//	
			//	*** DoubleValue Object with extra properties
            //
			if (boValue instanceof DoubleValue)
			{
				if (booShowDataType) 
				{ 
					// UncertainDoubleValue is tested first so that it is labelled on its own
					// before the general double label.
					if (boValue instanceof UncertainDoubleValue)
					{
						strVal += " (Uncertain Double Value)"; 
					}
					else
					{
						strVal += " (Double Value)"; 
					}
				}

				DoubleValue dv = (DoubleValue)boValue;

				if (booShowRuleExplanation)
				{
					strVal += " (";

					strVal += dv.getNullIsValid() ? "blank ok" : "blank invalid";
					strVal += ", ";

					double dMin = dv.getMinimumAllowed();
					double dMax = dv.getMaximumAllowed();

					// -1.7976931348623157E308 marks an unset limit
					if (dMin == NWISConstants.NULL_DOUBLE_VALUE && dMax == NWISConstants.NULL_DOUBLE_VALUE)
					{ 
						// Same four-way range text as the integer block, using the double null
						// constant for an unset limit.
						strVal += "no limits"; 
					}
					else if (dMin == NWISConstants.NULL_DOUBLE_VALUE)
					{
						strVal += "-Infinity to " + dMax; 
					}
					else if (dMax == NWISConstants.NULL_DOUBLE_VALUE)
					{
						strVal += dMin + " to Infinity"; 
					}
					else
					{
						strVal += dMin + " to " + dMax; 
					}

					if (bp.getBusinessRule() != null)
					{
						String strExplanation = bp.getBusinessRule().getExplanation();
						if (strExplanation == null || strExplanation.length() == 0)
						{
							strExplanation = "uses custom rules" ;
						}

						strVal += ", " + strExplanation;
					}

					strVal += ")";
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";
					
					// The comparison uses the raw value, not the rounded one, to decide whether
					// the value is blank.
					if (dv.getValue() == NWISConstants.NULL_DOUBLE_VALUE)
					{
						strVal += "<blank>";
					}
					else
					{
						// Prints the rounded value, then the input value in parentheses, then "P"
						// and the rounding specification; rounded 1.2, input 1.234 and spec 3 give
						// "1.2  (1.234) P3".
						strVal += dv.getRoundedValue() + "  (" + dv.getInputValue() + ") P" + dv.getRoundingSpecificationAsInt();
					}
				}
			}

			//---------------------------------------------------
			//	
			//	*** Integer Object
            //
			if (boValue instanceof Integer)
			{
				// Plain Integer and Double get the "Unbounded" label, to set them apart from the
				// IntegerValue and DoubleValue wrappers that carry limits.
				if (booShowDataType) { strVal += " (Unbounded Integer) "; }
				
				if (booShowRuleExplanation && bp.getBusinessRule() != null)
				{
					String strExplanation = bp.getBusinessRule().getExplanation();
					if (strExplanation == null || strExplanation.length() == 0)
					{
						strExplanation = "uses custom rules" ;
					}

					strVal += " (" + strExplanation + ")";
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			
					strVal += boValue.toString();
				}
			}

			//---------------------------------------------------
			//	
			//	*** Double Object
            //
			if (boValue instanceof Double)
			{
				if (booShowDataType) { strVal += " (Unbounded Double) "; }
				
				if (booShowRuleExplanation && bp.getBusinessRule() != null)
				{
					String strExplanation = bp.getBusinessRule().getExplanation();
					if (strExplanation == null || strExplanation.length() == 0)
					{
						strExplanation = "uses custom rules" ;
					}

					strVal += " (" + strExplanation + ")";
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			
					strVal += boValue.toString();
				}
			}

			//---------------------------------------------------
			//	
			//	*** NONE specified
            //
			if (strVal.length() == intBaseLen)
			{
				// Reached only when no type block above added text: for a type not handled above,
				// or when the chosen flags produced nothing for a handled type.
				if (booShowDataType) 
				{
					if (boValue == null)
					{
						strVal += " (Type NONE)"; 
					}
					else
					{
						strVal += " (Type " + boValue.getClass().getSimpleName() + ")"; 
					}
				}

				if (booShowRuleExplanation && bp.getBusinessRule() != null)
				{
					String strExplanation = bp.getBusinessRule().getExplanation();
					if (strExplanation == null || strExplanation.length() == 0)
					{
						strExplanation = "uses custom rules" ;
					}

					strVal += " (" + strExplanation + ")";
				}

				if (booShowValue) 
				{ 
					strVal += "\n" + strTabs2 + boTabDelim + "value = ";			

					if (boValue == null)
					{
						// A null value prints "NULL" here, and the label above reads " (Type
						// NONE)".
						strVal += "NULL";
					}
					else
					{
						strVal += boValue.toString();
					}
				}
			}

			// Each property line is written once it is complete, so its flags, type, rule text and
			// value all come out together.
			boSB.append(strVal + "\n");

			// Property Validity Display
			if (booShowValue && bp.getDisplay() && !bp.getValid()) 
			{ 
				// The invalid note is written only when values are shown and the property is
				// displayable, so invalid hidden properties printed through booIncludeHidden get
				// no note.
				boSB.append(strTabs2 + boTabDelim + "! INVALID -- " + bp.getInvalidExplanation() + "\n"); 
			}
		}

		// Blank line
		boSB.append("\n");

		// Display children in the same manner as 
		// this business object (indented)
		for (BusinessObject bo : boBO.children) { print (boSB, bo, boTabDelim, boDepth + 1, 
			booIncludeHidden, booShowClassName, booShowFlags, booShowDataType, booShowValue, booShowRuleExplanation, boWrapWidth); }
    }

 	//------------------------------------------------------------------
	//
	//	name:	wrap
	//		
	//	params: inputStr: String to wrap
	//          wrapLen: maximum line length for output string
	//			wrapInd: indent for wrapping extra lines
	//
	//	desc:	return a String that has additional characters (a cr followed 
	//			by the given wrap indent) inserted to split any line contained
	//			in inputStr that is longer than wrapLen
	//
	public static String wrap(String inputStr, int wrapLen, String wrapInd){
		// A length below 1 becomes 1, so each pass moves forward at least one character and the
		// loop ends.
		if(wrapLen < 1){wrapLen = 1;}
		// An indent as long as the line, or longer, would leave no room for text, so it is
		// dropped.
		if(wrapInd.length() >= wrapLen){wrapInd = "";}
		String outputStr = "";
		int segBegPos = 0;
		int adj = 0;
		while(segBegPos < inputStr.length()){
			// The input is handled one newline-ended segment at a time; the last segment may have
			// no newline.
			int segEndPos = inputStr.indexOf('\n', segBegPos);
			int wrapEndPos;
			if(segEndPos < 0){
				segEndPos = inputStr.length();
			}else{
				segEndPos++; //include \n in segment
			}
			// adj is the indent length after a wrap, so a continuation line holds wrapLen minus
			// the indent in characters and its total width stays at wrapLen.
			wrapEndPos = segBegPos + wrapLen - adj;
			// The trailing newline is not counted against the width, so a segment of exactly
			// wrapLen characters plus newline is not split.
			if((inputStr.charAt(segEndPos - 1) == '\n' ? segEndPos - 1 : segEndPos) <= wrapEndPos){ //segment fits on single line
				outputStr += inputStr.substring(segBegPos, segEndPos);
				segBegPos = segEndPos;
				// adj resets at each real newline, so the first line of every segment gets the
				// full width.
				adj = 0;
			}else{ //segment must be split again for wrapping
				// Trace for "abcdefghij", length 5, indent "  ": "abcde" then "\n  ", next "fgh"
				// then "\n  ", then "ij" fits, giving "abcde\n  fgh\n  ij".
				outputStr += inputStr.substring(segBegPos, wrapEndPos);
				outputStr += "\n" + wrapInd;
				segBegPos += wrapLen - adj;
				adj = wrapInd.length();
			}
		}
		return outputStr;
	}	

	/**
	 * The returned rule runs its own editability step and then either passes validation to nextBR
	 * or, if nextBR is null, checks the property itself.
	 */
	public static BusinessRule getEditNullDateBR(BusinessProperty bp, BusinessRule nextBR)
	{
		return new EditNullDateBR(bp, nextBR);
	}

	/**
	 * Locks a date property once it holds a stored date and keeps it editable while that stored
	 * date is blank.
	 */
	protected static class EditNullDateBR extends BusinessRule 
	{
    	BusinessProperty bp = null;
    
		public EditNullDateBR(BusinessProperty bpTestValue, BusinessRule brNextRule) 
		{
			bp = bpTestValue;
			nextRule = brNextRule;
			// Fixed text for the rule's summary; failures use failureExplanation instead.
			explanation = "Not editable once set";
    	} 

		public boolean evaluate() 
		{		
			// Editability follows getOriginalValue, while the validity check further down reads
			// getValue.
			Object boValue = this.bp.getOriginalValue();
			if (boValue instanceof NWISDate)
			{
				if (((NWISDate)boValue).isNull())
				{
					// Make sure field is editable no matter what
					if (!bp.getEditable())
					{
						bp.setEditable(true);
						// EDITABLE_CHANGED is fired only when the flag really changes, in either
						// direction.
						bp.fireBusinessEvent(Integer.valueOf(BusinessProperty.EDITABLE_CHANGED));
					}
				}
				else
				{
					// Make sure field is not editable
					if (bp.getEditable())
					{
						bp.setEditable(false);
						bp.fireBusinessEvent(Integer.valueOf(BusinessProperty.EDITABLE_CHANGED));
					}
				}
			}

			// Non-date original values skip the editability step and go straight to validation.
			boolean validRule = true;
	
			if (nextRule == null)
			{
				// With no next rule, the property's own input check decides the result.
				validRule = bp.getValidForInput();
				if (!validRule) 
				{ 
					this.failureExplanation = bp.getInvalidExplanation();

					// See if the object has a better validation message
					boValue = this.bp.getValue();
					if (boValue != null && boValue instanceof Validatable)
					{ 
						// A Validatable value's own message replaces the property's generic
						// invalid text.
						failureExplanation = ((Validatable)boValue).getValidationMessage();
					}
				}
			}
			else
			{
				// With a next rule, that rule alone decides the result, and the property's own
				// input check is not run here.
				validRule = nextRule.evaluate();

				if (!validRule) { this.failureExplanation = nextRule.getFailureExplanation(); }
			}

			return validRule;
		}
	}

	/**
	 * A before or after bound is added only when both its name and its property are non-null; with
	 * neither, only the subject's own checks and any next rule are applied.
	 */
	public static BetweenDatesBR getBetweenDatesBR(String before1Name, BusinessProperty before1BP, String after1Name, BusinessProperty after1BP, BusinessProperty subjBP)
	{
		BusinessProperties beforeProps = new BusinessProperties();
		BusinessProperties afterProps = new BusinessProperties();
		// Fill the before properties
		if (before1Name != null && before1BP != null)
		{
			beforeProps.put(before1Name, before1BP);
		}

		// Fill the after properties
		if (after1Name != null && after1BP != null)
		{
			afterProps.put(after1Name, after1BP);
		}

		return new BetweenDatesBR(beforeProps, afterProps, subjBP);
	}

	/**
	 * Checks that a subject date is not earlier than any "before" property and not later than any
	 * "after" property, with the property names used in its messages.
	 */
	public static class BetweenDatesBR extends BusinessRule 
	{
    	BusinessProperties beforeProps = null;
		BusinessProperties afterProps = null;
		BusinessProperty subjProp = null;

		public BetweenDatesBR(BusinessProperties before, BusinessProperties after, BusinessProperty subj) 
		{
			beforeProps = before;
			afterProps = after;
			subjProp = subj;
			// The explanation is built before listeners are added; e.g. before {A, B} and after
			// {D} give "must not be before A or B and not after D".
			constructExplanation();
			// make sure all the properties are registered
			Iterator beforeIter = beforeProps.values().iterator();
			BusinessProperty bp;
			while(beforeIter.hasNext())
			{
				bp = (BusinessProperty)beforeIter.next();
				// Each bound property gets this rule as a business listener, and addBeforeProperty
				// and addAfterProperty do the same for later bounds.
				bp.addBusinessListener(this);
			}
			Iterator afterIter = afterProps.values().iterator();
			while(afterIter.hasNext())
			{
				bp = (BusinessProperty)afterIter.next();
				bp.addBusinessListener(this);
			}
    	} 

		public boolean evaluate() 
		{		
			boolean validRule = true;
			ListIterator litProps;
			String	keys;
			BusinessProperty	bp;

			// Get the subject value
			Object boValue = this.subjProp.getValue();
			// A subject that is null or not an NWISDate fails at once, before any bound is looked
			// at.
			if (boValue == null || !(boValue instanceof NWISDate))
			{
				this.failureExplanation = "Rule expected a date value";
				return false;
			}
			NWISDate subjVal = (NWISDate)boValue;
			if (!subjVal.getValidForInput())
			{
				// A subject that fails its own input check reports its own validation message
				// instead of a range error.
				this.failureExplanation = subjVal.getValidationMessage();
				return false;
			}

			// Iterate over the before properties
			litProps = beforeProps.listIterator();
        	while (litProps.hasNext())
        	{
				keys = (String)litProps.next();
				bp = beforeProps.get(keys);
				boValue = bp.getValue();
				// A bound whose value is not an NWISDate fails the whole rule, even when other
				// bounds would pass.
				if (boValue == null || !(boValue instanceof NWISDate))
				{
					this.failureExplanation = "Rule expected a date value";
					return false;
				}
				NWISDate testVal = (NWISDate)bp.getValue();
				// The comparison is skipped, and the bound treated as satisfied, when either date
				// cannot be compared or the bound property is invalid.
				if (subjVal.getValidForComparison() && testVal.getValidForComparison() && bp.getValid())
				{
					// A negative result means the subject is earlier than this bound, which a
					// "before" bound forbids.
					int compResult = subjVal.compareTo(testVal);
					if (compResult < 0)
					{
						this.failureExplanation = "Date must not be before " + keys;
						return false;
					}
				}
			}
			
			// Iterate over the after properties
			litProps = afterProps.listIterator();
        	while (litProps.hasNext())
        	{
				// Checks stop at the first failing bound, so its key is the only one named in the
				// message.
				keys = (String)litProps.next();
				bp = afterProps.get(keys);
				boValue = bp.getValue();
				if (boValue == null || !(boValue instanceof NWISDate))
				{
					this.failureExplanation = "Rule expected a date value";
					return false;
				}
				NWISDate testVal = (NWISDate)bp.getValue();
				if (subjVal.getValidForComparison() && testVal.getValidForComparison() && bp.getValid())
				{
					int compResult = subjVal.compareTo(testVal);
					// A positive result means the subject is later than this bound, which an
					// "after" bound forbids.
					if (compResult > 0)
					{
						this.failureExplanation = "Date must not be after " + keys;
						return false;
					}
				}
			}

			// The next rule runs only after every bound has passed.
			if (this.nextRule != null)
			{
				validRule = this.nextRule.evaluate();
				if (!validRule) { failureExplanation = this.nextRule.getFailureExplanation(); }
			}

			return validRule;
		}

		public void addBeforeProperty(String name, BusinessProperty prop)
		{
			// Position 0 is passed for the new bound; the explanation is then rebuilt so it names
			// the new property.
			this.beforeProps.add(0, name, prop);
			constructExplanation();
			prop.addBusinessListener(this);
		}

		public void addAfterProperty(String name, BusinessProperty prop)
		{
			this.afterProps.add(0, name, prop);
			constructExplanation();
			prop.addBusinessListener(this);
		}

		// Summary like information for the rule.
		protected void constructExplanation()
		{
			String name;
			ListIterator litProps;
			explanation = "must not be";
			if (this.beforeProps.size() > 0) explanation += " before";
			litProps = beforeProps.listIterator();
        	while (litProps.hasNext())
        	{
				name = (String)litProps.next();
				// " or" goes before the last name when there are two or more; commas are added
				// only for three or more.
				if (this.beforeProps.size() > 1 && !litProps.hasNext()) explanation += " or";
				explanation += " ";
				explanation += name;
				if (this.beforeProps.size() > 2 && litProps.hasNext()) explanation += ", ";
			}
			// " and not" joins the two halves only when both lists are non-empty.
			if (this.beforeProps.size() > 0 && this.afterProps.size() > 0) explanation += " and not";
			if (this.afterProps.size() > 0) explanation += " after";
			litProps = afterProps.listIterator();
        	while (litProps.hasNext())
        	{
				name = (String)litProps.next();
				if (this.afterProps.size() > 1 && !litProps.hasNext()) explanation += " or";
				explanation += " ";
				explanation += name;
				if (this.afterProps.size() > 2 && litProps.hasNext()) explanation += ", ";
			}
		}
	}

	/**
	 * Turns editing of the affected properties on when a Boolean property is true and off when it
	 * is false.
	 */
	public static class MakeEditableBR extends BusinessRule
	{
		BusinessProperty booleanProperty = null;
		List<BusinessProperty> affectedProperties = new ArrayList<BusinessProperty>();

		// Used for a Businessproperty that contains a 'Yes' or 'No' value
		public MakeEditableBR(BusinessProperty booleanProp) {
			super();
			booleanProperty = booleanProp;
			// Built with an empty affected list at first; addAffectedProperty rebuilds the text
			// each time a property is added.
			constructExplanation();
		}

		public boolean evaluate() {
			boolean b = true;
			// The property's value must be a Boolean or null; null leaves every affected property
			// as it is.
			Boolean myBoolean = (Boolean)booleanProperty.getValue();
			if (myBoolean == null) {
				return true;
			}
			if (myBoolean.booleanValue()) {
				makeEditable(true);
			} else {
				makeEditable(false);
			}
			// The rule never fails; it changes editability and returns true.
			return b;
		}

		public void addAffectedProperty(BusinessProperty property) {
			affectedProperties.add(property);
			constructExplanation();
		}

		protected void constructExplanation() {
			// Affected X, Y and Z give "... Disallows editing of X, Y, and Z"; with only X and Y
			// the text ends "X, and Y".
			explanation = "When " + booleanProperty.getDescription() + " is No, Disallows editing of ";
			for (int i = 0; i < affectedProperties.size(); i++) {
				if (i == affectedProperties.size() - 1 && affectedProperties.size() > 1) {
					explanation += "and ";
				}
				explanation += affectedProperties.get(i).getDescription();
				if (i < affectedProperties.size() - 1) {
					explanation += ", ";
				}

			}
		}

		public void makeEditable(boolean editable) {
			for (BusinessProperty property : affectedProperties) {
				// Only properties whose editable flag differs are touched, so their events fire
				// just on real changes.
				if (property.getEditable() != editable) {
					property.setEditable(editable);
					if (!editable) {
						// When editing is turned off, a DoubleValue is set to the null double
						// constant, and value-change events are fired before the editable-change
						// event.
						Object object = property.getValue();
						if (object instanceof DoubleValue) {
							((DoubleValue)object).setValue(NWISConstants.NULL_DOUBLE_VALUE);
						}
						property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALUE_CHANGED));						
						property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALUE_CHANGED));
					}
					property.fireBusinessEvent(Integer.valueOf(BusinessProperty.EDITABLE_CHANGED));
				}
			}
		}
	}
}
