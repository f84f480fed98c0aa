package gov.pelvovio.nwis.dataTier.reflist;

/***************************************************************
  The ReflistVO represents a single item of a reference list:
  code, name, description, sort number and valid flag.
  Values are stored exactly as given (no trimming).
****************************************************************/
public class ReflistVO implements Comparable<ReflistVO>
{
    private String code = "";
    private String name = "";
    private String description = "";
    private int sortNumber = 0;
    private boolean valid = true;

    public void setCode(String code)
    {
	this.code = code;
    }

    public String getCode()
    {
	return code;
    }

    public void setName(String name)
    {
	this.name = name;
    }

    public String getName()
    {
	return name;
    }

    public void setDescription(String description)
    {
	this.description = description;
    }

    public String getDescription()
    {
	return description;
    }

    public void setSortNumber(int sortNumber)
    {
	this.sortNumber = sortNumber;
    }

    public int getSortNumber()
    {
	return sortNumber;
    }

    public void setValid(boolean valid)
    {
	this.valid = valid;
    }

    public boolean getValid()
    {
	return valid;
    }

    /**
     * Orders by sort number only, so items with equal numbers keep their order in a stable sort.
     */
    public int compareTo(ReflistVO other)
    {
	return Integer.compare(getSortNumber(), other.getSortNumber());
    }
}
