package gov.pelvovio.nwis.business;

import java.util.EventObject;

/**
 * Event fired when input is needed; optionally carries the business
 * properties object that is to be filled in.
 */

public class InputNeededEvent extends EventObject
{
	/**
	 * Null unless supplied through the two-argument constructor or the setter.
	 */
	BusinessProperties inputObject = null;

	public InputNeededEvent(Object source)
	{
		super(source);
	}
	/**
	 * Carries the properties object a listener is expected to fill in.
	 */
	public InputNeededEvent(Object source, BusinessProperties inputObject)
	{
		super(source);
		this.inputObject = inputObject;
	}

	public BusinessProperties getInputObject()
	{
	  return inputObject;
	}

	public void setInputObject(BusinessProperties inputObject)
	{
	  this.inputObject = inputObject;
	}


}
