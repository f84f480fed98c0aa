/*
 * Lists concentration codes with coefficients in grams per liter, so mg/L carries 0.001 and ug/L
 * carries 0.000001.
 */
package gov.pelvovio.nwis.components.parameter;

public class ConcentrationUnits extends UnitsList
{
	private void setUnits()
	{
		addItem("g/L","grams per liter",'m',1.0);
		addItem("mg/L","milligrams per liter",'m',.001);
		addItem("ug/L","micrograms per liter",'m',.000001);
	}
}
