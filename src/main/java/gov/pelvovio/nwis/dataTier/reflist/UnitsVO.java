/*
 * Extends ReflistVO with one conversion coefficient, which stays at -Double.MAX_VALUE until it is
 * set.
 */
package gov.pelvovio.nwis.dataTier.reflist;

public class UnitsVO  extends ReflistVO
{
    private double conversionCoefficient = -Double.MAX_VALUE;

    public void setConversionCoefficient(double conversionCoefficient)
    {
	this.conversionCoefficient = conversionCoefficient;
    }

    public double getConversionCoefficient()
    {
	return conversionCoefficient;
    }
}
