/*
 * Holds a string that validates itself each time it is set, recording the result in the valid and
 * validationMessage fields inherited from Value. Every constructor and both length setters end in
 * setString, which trims trailing blanks, applies the length, line-break, whitespace and blank
 * rules, and stores the text even when it fails. setAllowsLineBreaks and setAllowsWhiteSpace only
 * store their flag, which takes effect at the next setString.
 */
package gov.pelvovio.nwis.components;

import gov.pelvovio.nwis.components.measurement.Value;

import java.util.Objects;

public class NwisString extends Value
{
	protected String string = null;
	/**
	 * A value of -1 means no bound, and the minimum is enforced only when it is 1 or more.
	 */
	protected int minLength = -1;
	protected int maxLength = -1;
	protected boolean allowsLineBreaks = false;
	protected boolean allowsWhiteSpace = true;

	public NwisString()
	{
		super();
	}

	public NwisString(NwisString inNwisString)
	{
		// Passes the constraints through the full constructor, so validity is recomputed from the
		// text rather than copied.
		this(inNwisString.getString(), inNwisString.getMinLength(),
			inNwisString.getMaxLength(), inNwisString.getAllowsLineBreaks(),
			inNwisString.getAllowsWhiteSpace(), inNwisString.getNullIsValid());
	}

	public NwisString(String inString)
	{
		super();
		setString(inString);
	}

	public NwisString(String inString, int inMaxLength)
	{
		super();
		// Set before setString so the first validation already sees this maximum.
		maxLength = inMaxLength;
		setString(inString);
	}

	public NwisString(String inString, int inMinLength, int inMaxLength)
	{
		// Defaults are line breaks disallowed, whitespace allowed and null valid.
		this(inString,inMinLength, inMaxLength, false, true, true);
	}

	public NwisString(String inString, int inMinLength, int inMaxLength,
	                    boolean inAllowsLineBreaks)
	{
		this(inString,inMinLength, inMaxLength, inAllowsLineBreaks, true, true);
	}

	public NwisString(String inString, int inMinLength, int inMaxLength,
	                    boolean inAllowsLineBreaks, boolean inAllowsWhiteSpace)
	{
		this(inString,inMinLength, inMaxLength, inAllowsLineBreaks, 
		     inAllowsWhiteSpace, true);
	}
	
	public NwisString(String inString, int inMinLength, int inMaxLength,
	                    boolean inAllowsLineBreaks, boolean inAllowsWhiteSpace,
	                    boolean inNullIsValid)
	{
		super();
		
		// A minimum above a set maximum is lowered to it. A maximum of -1 means no maximum, so
		// (s, 3, -1) keeps the minimum of 3.
		if(inMaxLength >= 0 && inMinLength > inMaxLength)
			inMinLength = inMaxLength;
		
		minLength = inMinLength;
		maxLength = inMaxLength;
		allowsLineBreaks = inAllowsLineBreaks;
		allowsWhiteSpace = inAllowsWhiteSpace;
		nullIsValid = inNullIsValid;
		setString(inString);
	}

	public NwisString clone()
	{
		return new NwisString(this);
	}

	public String getString()
	{
		return string;
	}

	public void setString(String inString)
	{
		if(inString == null)
		{
			valid = nullIsValid;
			validationMessage = nullIsValid ? null : "Blank string not allowed";
			string = null;
			return;
		}

		// clip off any lagging whitespace
		while(inString.endsWith(" ") || inString.endsWith("\t"))
			inString = inString.substring(0,inString.length()-1);

		// Is theString's length violating a length constraint?
		boolean violatesLengthConstraint = false;
		
		// With min 3 and max 5, "ab" is too short and "abcdef" is too long; the lengths are those
		// of the trimmed text.
		if(minLength >= 1 && inString.length() < minLength)
			violatesLengthConstraint = true;
		else if(maxLength >= 0 && inString.length() > maxLength)
			violatesLengthConstraint = true;
		
		if(inString != null && violatesLengthConstraint)
		{
			// Pluralises the unit, so max 1 gives "1 character" and max 2 gives "2 characters".
			if(maxLength >= 0 && inString.length() > maxLength)
			{
				validationMessage = "The string must not be longer than " + maxLength
										+ " character";
				if(maxLength != 1)
					validationMessage += "s";
			}
			if(minLength >= 1 && inString.length() < minLength)
			{
				validationMessage = "The string must be at least " + minLength 
										+ " character";
				if(minLength != 1)
					validationMessage += "s";
			}
			valid = false;
		}
		else if (allowsLineBreaks == false && inString.contains("\n"))
		{
			valid = false;
			validationMessage = "Line breaks are not allowed";
		}
		else if (allowsWhiteSpace == false && (inString.contains(" ") 
				|| inString.contains("\t")))
		{
			valid = false;
			validationMessage = "White space is not allowed";
		}
		else if(nullIsValid == false && inString.matches(" *"))
		{
			// the String is blank and nulls are not valid
			valid = false;
			// Trimming has already turned an all-space input into "", so "   " fails here when
			// null is not valid.
			validationMessage = "Blank string not allowed";
		}
		else
		{
			// the String is OK
			valid = true;
			validationMessage = null;
		}
		
		// Invalid text is kept too, so getString can return a value whose getValidForInput is
		// false.
		string = inString;
	}

	public int getMaxLength()
	{
		return maxLength;
	}

	public void setMaxLength(int inMaxLength)
	{
		// A set maximum never falls below the minimum. The string is revalidated only when the
		// bound tightens, as it does when a maximum replaces none (-1).
		if(inMaxLength >= 0 && inMaxLength < minLength)
			inMaxLength = minLength;

		// Moving max from 10 to 5 revalidates, while moving it from 5 to 10 only stores it, so a
		// string flagged too long stays invalid until setString runs.
		if(maxLength < 0 || inMaxLength < maxLength)
		{
			maxLength = inMaxLength;
			setString(string);
		}
		else
		{
			maxLength = inMaxLength;
		}
	}

	public int getMinLength()
	{
		return minLength;
	}

	public void setMinLength(int inMinLength)
	{
		// Never rises above a set maximum; -1 means none. The string is revalidated only when the
		// bound tightens.
		if(maxLength >= 0 && inMinLength > maxLength)
			inMinLength = maxLength;

		// Raising min from 2 to 4 revalidates, while lowering it leaves the earlier result in
		// place.
		if(inMinLength > minLength)
		{
			minLength = inMinLength;
			setString(string);
		}
		else
		{
			minLength = inMinLength;
		}
	}

	/**
	 * Compares only the text and ignores constraints and validity; it also matches a plain String.
	 */
	public boolean equals(Object rhs)
	{
		if(rhs instanceof String)
			return Objects.equals(string, rhs);
		else if(rhs instanceof NwisString)
			return Objects.equals(string, ((NwisString)rhs).getString());
		return false;
	}

	public String getValidationMessage()
	{
		return validationMessage;
	}

	public boolean getValidForComparison()
	{
		// Always false, so this type never reports itself ready for comparison.
		return false;
	}

	public boolean getValidForInput()
	{
		// Reflects the most recent setString, including runs made by constructors and tightening
		// length setters.
		return valid;
	}

	public boolean getAllowsLineBreaks()
	{
		return allowsLineBreaks;
	}

	public void setAllowsLineBreaks(boolean inAllowsLineBreaks)
	{
		allowsLineBreaks = inAllowsLineBreaks;
	}

	public boolean getAllowsWhiteSpace()
	{
		return allowsWhiteSpace;
	}

	public void setAllowsWhiteSpace(boolean inAllowsWhiteSpace)
	{
		allowsWhiteSpace = inAllowsWhiteSpace;
	}

	/**
	 * Named flags that make constructor calls readable.
	 */
	public static final boolean ALLOW_LINE_BREAKS = true;
	public static final boolean DISALLOW_LINE_BREAKS = false;
	public static final boolean ALLOW_WHITESPACE = true;
	public static final boolean DISALLOW_WHITESPACE = false;
	public static final boolean ALLOW_NULL = true;
	public static final boolean DISALLOW_NULL = false;

	public String toString()
	{
		// Returns null when no string is held.
		return string;
	}
}
