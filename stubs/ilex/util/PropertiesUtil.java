package ilex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * Stand-in for ilex.util.PropertiesUtil from the ilex utility library, which no registry serves.
 * Only loadFromProps, the one member the NWIS code calls.
 */
public class PropertiesUtil
{
	/**
	 * Sets each public, non-static field of obj from the property of the same name, converted to
	 * the field's type (String, int, long, double, boolean and their wrappers). Fields without a
	 * property, or whose number does not parse, keep their value. Booleans are true for "true" or
	 * "yes" (any case).
	 */
	public static void loadFromProps(Object obj, Properties props)
	{
		for(Field f : obj.getClass().getFields())
		{
			String v = props.getProperty(f.getName());
			if(v == null || Modifier.isStatic(f.getModifiers()))
				continue;
			v = v.trim();
			Class<?> t = f.getType();
			Object value;
			try
			{
				if(t == String.class)
					value = v;
				else if(t == int.class || t == Integer.class)
					value = Integer.valueOf(v);
				else if(t == long.class || t == Long.class)
					value = Long.valueOf(v);
				else if(t == double.class || t == Double.class)
					value = Double.valueOf(v);
				else if(t == boolean.class || t == Boolean.class)
					value = v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes");
				else
					continue;
				f.set(obj, value);
			}
			catch(NumberFormatException | IllegalAccessException e)
			{
				// a value that is not a number, or a final field, leaves the field as it was
			}
		}
	}
}
