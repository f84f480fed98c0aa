/*
 * Singleton catalog of sixteen fixed Parameter objects. instance() builds all of them on its first
 * call. Every getter returns the stored object itself rather than a copy, so all callers share the
 * same sixteen instances. Each entry pairs a five-digit code (or a single space where none is
 * given) with a label, a ten-digit string, a unit code and a category string.
 */
package gov.pelvovio.nwis.components.parameter;

import gov.pelvovio.nwis.business.parameter.Parameter;

public class Parameters 
{
	/**
	 * Holds the one Parameters object and stays null until the first call to instance().
	 */
	private static Parameters parameters = null;

	private Parameter stage;
	private Parameter qMeasStage;
	private Parameter area;
	private Parameter width;
	private Parameter velocity;
	private Parameter discharge;
	private Parameter qMeasDischarge;
	private Parameter batteryVoltage;
	private Parameter pressure;
	private Parameter bubbleRate;
	private Parameter time;
	private Parameter distance;
	private Parameter uncertainty;
	private Parameter errorPercent;
	private Parameter angle;
	private Parameter unspecified;

	/**
	 * All sixteen objects are built here in one pass, so once instance() has returned, none of the
	 * getters can return null.
	 */
	private Parameters()
	{
		stage             = new Parameter("00065","Gage height, in feet","2222233332","feet","length");
		// Shares code 00065 and its label with stage and differs only in the ten-digit string.
		// discharge and qMeasDischarge are paired the same way on code 00060.
		qMeasStage        = new Parameter("00065","Gage height, in feet","2223456782","feet","length");
		area				   = new Parameter("82632","cross-section area, in square feet","2223333332","ft2","area");
		width             = new Parameter(" ","Stream width, in feet","2223334442","feet","length");
		velocity          = new Parameter("00055","stream velocity, in feet per second","2223444442","ft/s","velocity");
		discharge         = new Parameter("00060","Discharge, in cfs","2222233332","cfs","flow");
		qMeasDischarge    = new Parameter("00060","Discharge, in cfs","3233333333","cfs","flow");
		batteryVoltage    = new Parameter(" ","Battery voltage, in voltage","1112344441","volts","none");
		pressure          = new Parameter(" ","pressure, in pounds per square inch","2222233332","lb/in2","pressure");
		bubbleRate        = new Parameter(" ","Bubble rate, in bubbles per minute","2222233332","bubbles/min","pressure");
		time              = new Parameter(" ","Time","2222233332","seconds","length");
		distance          = new Parameter(" ","Distance","2223456782","feet","length");
		uncertainty       = new Parameter(" ","Uncertainty","3333345673","none","none");
		errorPercent      = new Parameter(" ","Error, in percent","3333345673","percent","percent");
		angle             = new Parameter(" ","Angle, in degrees","2223456782","degrees","angle");
		unspecified       = new Parameter(" ","Unspecified","2222233332","feet","length");
	}

	/**
	 * Creates the catalog on the first call and returns that same object on every later call.
	 */
	public static Parameters instance()
	{
		if(parameters==null)
			parameters = new Parameters();
		return parameters;
	}

	/**
	 * Each getter below returns its field exactly as the constructor built it.
	 */
	public Parameter getStage()
	{
		return stage;
	}

	public Parameter getQMeasStage()
	{
		return qMeasStage;
	}

	public Parameter getArea()
	{
		return area;
	}

	public Parameter getWidth()
	{
		return width;
	}

	public Parameter getVelocity()
	{
		return velocity;
	}

	public Parameter getDischarge()
	{
		return discharge;
	}

	public Parameter getQMeasDischarge()
	{
		return qMeasDischarge;
	}

	public Parameter getBatteryVoltage()
	{
		return batteryVoltage;
	}

	public Parameter getPressure()
	{
		return pressure;
	}

	public Parameter getBubbleRate()
	{
		return bubbleRate;
	}

	public Parameter getTime()
	{
		return time;
	}

	public Parameter getDistance()
	{
		return distance;
	}

	public Parameter getUncertainty()
	{
		return uncertainty;
	}

	public Parameter getErrorPercent()
	{
		return errorPercent;
	}

	public Parameter getAngle()
	{
		return angle;
	}

	public Parameter getUnspecified()
	{
		return unspecified;
	}
}
