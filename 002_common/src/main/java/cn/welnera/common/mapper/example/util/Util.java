/*
 * Static helpers called from the generated OGNL expressions to test whether a value is empty or to
 * fail when it is, plus the AND/OR words used as pipe-separated trim prefix overrides.
 */
package cn.welnera.common.mapper.example.util;

import cn.welnera.common.exception.APIException;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Util {
    public static final String OR = "OR ";
    public static final String AND = "AND ";
    public static final String TRIM = "AND |OR ";


    public static String notNull(final Object object) throws APIException {
        if (object == null || Util.isEmpty(object))
            throw new APIException("条件空");
        return "";
    }

    public static boolean isEmpty(final Object value) throws APIException {
        // Arrays, character sequences, collections and maps count as empty at length or size zero.
        // Any other non-null object is never empty, and null always is.
        if (value != null && value.getClass().isArray()) {
            return Array.getLength(value) <= 0;
        }

        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() <= 0;
        }

        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }

        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }

        return value == null;
    }

    public static boolean isNotEmpty(final Object value) throws APIException {
        return value != null && !isEmpty(value);
    }
}
