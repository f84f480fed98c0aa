package gov.pelvovio.nwis.dataTier.reflist;

/***************************************************************
  The ComplexReflistVO is a reference list item that also
  carries the category (type) code it belongs to.
****************************************************************/
public class ComplexReflistVO extends ReflistVO
{
    private String categoryCode = "";

    public void setCategoryCode(String categoryCode)
    {
	this.categoryCode = categoryCode;
    }

    public String getCategoryCode()
    {
	return categoryCode;
    }

    public void setValidFlag(boolean valid)
    {
	setValid(valid);
    }

    public boolean getValidFlag()
    {
	return getValid();
    }
}
