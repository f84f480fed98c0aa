package ilex.util;

/**
 * Stand-in for ilex.util.AsciiUtil from the ilex utility library, which no registry serves.
 * Only wrapString, the one member the NWIS code calls.
 */
public class AsciiUtil
{
	/**
	 * Wraps text at word boundaries into lines of at most len characters, joined with "\n".
	 * A word longer than len is split. Existing line breaks are kept.
	 */
	public static String wrapString(String text, int len)
	{
		StringBuilder sb = new StringBuilder();
		String[] paragraphs = text.split("\n", -1);
		for(int p = 0; p < paragraphs.length; p++)
		{
			if(p > 0)
				sb.append('\n');
			int lineLen = 0;
			for(String word : paragraphs[p].trim().split("\\s+"))
			{
				if(word.isEmpty())
					continue;
				while(word.length() > len)
				{
					if(lineLen > 0)
						sb.append('\n');
					sb.append(word, 0, len);
					word = word.substring(len);
					lineLen = len;
				}
				if(lineLen > 0 && lineLen + 1 + word.length() > len)
				{
					sb.append('\n');
					lineLen = 0;
				}
				else if(lineLen > 0)
				{
					sb.append(' ');
					lineLen++;
				}
				sb.append(word);
				lineLen += word.length();
			}
		}
		return sb.toString();
	}
}
