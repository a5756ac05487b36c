package de.dallaria.unitracc.util;

import java.util.Map;

/**
 * Typed reads from a map of input values. A missing key or a value of another type throws an
 * IllegalArgumentException, which the callers turn into their own initialization errors.
 */
public class MapUtil {

	public static Object getObject(Map map, String key) {
		if (map == null || !map.containsKey(key)) {
			throw new IllegalArgumentException("Map does not contain the key '" + key + "'");
		}
		return map.get(key);
	}

	public static double getDouble(Map map, String key) {
		return ((Double) getTyped(map, key, Double.class)).doubleValue();
	}

	public static int getInt(Map map, String key) {
		return ((Integer) getTyped(map, key, Integer.class)).intValue();
	}

	public static boolean getBoolean(Map map, String key) {
		return ((Boolean) getTyped(map, key, Boolean.class)).booleanValue();
	}

	private static Object getTyped(Map map, String key, Class type) {
		Object value = getObject(map, key);
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException("Value of key '" + key + "' is not from type "
					+ type.getName());
		}
		return value;
	}
}
