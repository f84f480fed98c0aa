package ilex.util;

/**
 * Stand-in for ilex.util.StringPair from the ilex utility library, which no registry serves.
 * A name/value pair of strings with public fields.
 */
public class StringPair
{
	public String first;
	public String second;

	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}
}
