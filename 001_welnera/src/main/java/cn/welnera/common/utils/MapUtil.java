/*
 * Reads typed values out of a loosely typed map and falls back to a caller-supplied default when
 * the map is null, the key is absent or holds null, the stored value has an unsupported type, or
 * conversion throws. Each typed getter first fetches through getObject, then branches on the
 * stored object's runtime type (String, Number, Boolean, Date or Map) and converts it, handing
 * string parsing to Hutool's Convert and DateUtil. Two-argument overloads pass a null default,
 * while the getXxxValue methods unbox the boxed getters' results and default to false or zero.
 * Hutool's own MapUtil statics stay reachable through this subclass.
 */
package cn.welnera.common.utils;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.Map;

/**
 * Map工具类补充<p>
 *
 */

public class MapUtil extends cn.hutool.core.map.MapUtil {

    /**
     * Spellings checked by getBoolean. Both lower and upper case forms of each word are listed,
     * and a string's result comes only from matching against these entries through
     * StringUtil.equalsAny.
     */
    private static final String[] TRUE = new String[]{"true", "TRUE", "on", "ON", "1"};

    /**
     * A null map, a missing key and a key mapped to null all collapse to defaultValue, so callers
     * cannot tell these cases apart.
     */
    public static Object getObject(Map<?, ?> map, Object key, Object defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object answer = map.get(key);
        if (answer != null) {
            return answer;
        }
        return defaultValue;
    }

    public static String getString(Map<?, ?> map, Object key, String defaultValue) {
        // A missing key makes answer the default itself, so a default of "x" comes back as "x"
        // through toString. The null check covers a null default, and the catch covers a stored
        // object whose toString throws.
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer == null) {
                return defaultValue;
            }
            return answer.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Boolean getBoolean(Map<?, ?> map, Object key, Boolean defaultValue) {
        // The default runs through the same type checks below: a non-null Boolean default returns
        // at the first branch, and a null default falls through to the String check and comes back
        // as null.
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof Boolean) {
                return (Boolean) answer;
            }
            if (answer instanceof Number) {
                // The number is truncated to int before the zero test, so 0.5 gives false and 2
                // gives true. A long of 4294967296 also truncates to 0 and gives false.
                return ((Number) answer).intValue() != 0;
            }
            if (!(answer instanceof String)) {
                return defaultValue;
            }
            return StringUtil.equalsAny((String) answer, TRUE);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Byte getByte(Map<?, ?> map, Object key, Byte defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                // Text is parsed by Hutool's Convert, which is given defaultValue as its own
                // fallback for text it cannot parse.
                return Convert.toByte(answer, defaultValue);
            }
            if (!(answer instanceof Number)) {
                return defaultValue;
            }
            // byteValue narrows without a range check, so 300 becomes 44 (300 minus 256).
            return ((Number) answer).byteValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Short getShort(Map<?, ?> map, Object key, Short defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                return Convert.toShort(answer, defaultValue);
            }
            if (!(answer instanceof Number)) {
                return defaultValue;
            }
            // shortValue narrows the same way, so 70000 becomes 4464 (70000 minus 65536). Booleans
            // are not converted here or in getByte; they return the default.
            return ((Number) answer).shortValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Integer getInteger(Map<?, ?> map, Object key, Integer defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                return Convert.toInt(answer, defaultValue);
            }
            if (answer instanceof Number) {
                // Fractions are truncated toward zero, so 3.9 gives 3, and a long outside int
                // range wraps.
                return ((Number) answer).intValue();
            }
            if (!(answer instanceof Boolean)) {
                return defaultValue;
            }
            // Unlike getByte and getShort, a stored Boolean converts to 1 or 0 here.
            return ((Boolean) answer) ? 1 : 0;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Long getLong(Map<?, ?> map, Object key, Long defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                return Convert.toLong(answer, defaultValue);
            }
            if (answer instanceof Number) {
                // Doubles are truncated toward zero, so 2.7 gives 2.
                return ((Number) answer).longValue();
            }
            if (!(answer instanceof Boolean)) {
                return defaultValue;
            }
            return ((Boolean) answer) ? 1L : 0L;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Float getFloat(Map<?, ?> map, Object key, Float defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                return Convert.toFloat(answer, defaultValue);
            }
            if (answer instanceof Number) {
                // Narrowing to float can lose precision for large longs or long decimals.
                return ((Number) answer).floatValue();
            }
            if (!(answer instanceof Boolean)) {
                return defaultValue;
            }
            return ((Boolean) answer) ? 1.0f : 0.0f;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Double getDouble(Map<?, ?> map, Object key, Double defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof String) {
                return Convert.toDouble(answer, defaultValue);
            }
            if (answer instanceof Number) {
                return ((Number) answer).doubleValue();
            }
            if (!(answer instanceof Boolean)) {
                return defaultValue;
            }
            return ((Boolean) answer) ? 1.0 : 0.0;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Date getDate(Map<?, ?> map, Object key, Date defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            if (answer instanceof Number) {
                // The Number check comes before the String check, and numbers are read as
                // milliseconds since the epoch, so 1500 means one and a half seconds after it.
                return new Date(((Number) answer).longValue());
            }
            if (answer instanceof String) {
                // DateUtil.parse decides which text formats are accepted. A parse failure that
                // throws ends in the catch and returns the default.
                return DateUtil.parse((String) answer);
            }
            if (!(answer instanceof Date)) {
                return defaultValue;
            }
            return (Date) answer;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Map<?, ?> getMap(Map<?, ?> map, Object key, Map<?, ?> defaultValue) {
        Object answer = getObject(map, key, defaultValue);
        try {
            // Any other type returns the default. A Map is returned as the same instance through a
            // cast, so changes to it show in the source map.
            if (!(answer instanceof Map)) {
                return defaultValue;
            }
            return (Map<?, ?>) answer;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    ///////////////// 默认值为null /////////////////

    public static Object getObject(Map<?, ?> map, Object key) {
        // In these overloads null means the key held nothing usable.
        return getObject(map, key, null);
    }

    public static String getString(Map<?, ?> map, Object key) {
        return getString(map, key, null);
    }

    public static Boolean getBoolean(Map<?, ?> map, Object key) {
        return getBoolean(map, key, null);
    }

    public static Byte getByte(Map<?, ?> map, Object key) {
        return getByte(map, key, null);
    }

    public static Short getShort(Map<?, ?> map, Object key) {
        return getShort(map, key, null);
    }

    public static Integer getInteger(Map<?, ?> map, Object key) {
        return getInteger(map, key, null);
    }

    public static Long getLong(Map<?, ?> map, Object key) {
        return getLong(map, key, null);
    }

    public static Float getFloat(Map<?, ?> map, Object key) {
        return getFloat(map, key, null);
    }

    public static Double getDouble(Map<?, ?> map, Object key) {
        return getDouble(map, key, null);
    }

    public static Date getDate(Map<?, ?> map, Object key) {
        return getDate(map, key, null);
    }

    public static Map<?, ?> getMap(Map<?, ?> map, Object key) {
        return getMap(map, key, null);
    }

    public static boolean getBooleanValue(Map<?, ?> map, Object key, boolean defaultValue) {
        // The primitive default is boxed, passed to the boxed getter, and the result is unboxed on
        // return.
        return getBoolean(map, key, defaultValue);
    }

    public static byte getByteValue(Map<?, ?> map, Object key, byte defaultValue) {
        // The same boxing round trip applies to every getXxxValue method below.
        return getByte(map, key, defaultValue);
    }

    public static short getShortValue(Map<?, ?> map, Object key, short defaultValue) {
        return getShort(map, key, defaultValue);
    }

    public static int getIntValue(Map<?, ?> map, Object key, int defaultValue) {
        return getInteger(map, key, defaultValue);
    }

    public static long getLongValue(Map<?, ?> map, Object key, long defaultValue) {
        return getLong(map, key, defaultValue);
    }

    public static float getFloatValue(Map<?, ?> map, Object key, float defaultValue) {
        return getFloat(map, key, defaultValue);
    }

    public static double getDoubleValue(Map<?, ?> map, Object key, double defaultValue) {
        return getDouble(map, key, defaultValue);
    }

    public static boolean getBooleanValue(Map<?, ?> map, Object key) {
        return getBooleanValue(map, key, false);
    }

    public static byte getByteValue(Map<?, ?> map, Object key) {
        return getByteValue(map, key, (byte) 0);
    }

    public static short getShortValue(Map<?, ?> map, Object key) {
        return getShortValue(map, key, (short) 0);
    }

    public static int getIntValue(Map<?, ?> map, Object key) {
        return getIntValue(map, key, 0);
    }

    public static long getLongValue(Map<?, ?> map, Object key) {
        // The int literal 0 widens to long; the float and double forms below widen 0 the same way.
        return getLongValue(map, key, 0);
    }

    public static float getFloatValue(Map<?, ?> map, Object key) {
        return getFloatValue(map, key, 0);
    }

    public static double getDoubleValue(Map<?, ?> map, Object key) {
        return getDoubleValue(map, key, 0);
    }
}
