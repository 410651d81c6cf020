/*
 * Guard helpers that throw APIException with an error code and message when a check fails. Most of
 * them return the value they checked, so callers can validate and assign in one expression. The
 * isNull and isEmpty overloads default the code to "NULL" and give a default message, while the
 * regex, boolean and count checks use fixed codes.
 */
package cn.welnera.common.utils;

import cn.hutool.core.util.ReUtil;
import cn.welnera.common.exception.APIException;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public class Assert {
    public static <T> T isNull(T obj) {
        return isNull(obj,"NULL","参数为空");
    }

    public static <T> T isNull(T obj, String message) {
        return isNull(obj,"NULL",message);
    }

    public static <T> T isNull(T obj, String code,String message) {
        if (obj == null) {
            throw new APIException(code,message);
        }
        return obj;
    }

    public static <T> T isEmpty(T obj) {
        return isEmpty(obj,"NULL","参数为空");
    }

    public static <T> T isEmpty(T obj, String message) {
        return isEmpty(obj,"NULL",message);
    }

    /**
     * The null test comes first, so that the getClass call below cannot itself throw
     * NullPointerException.
     */
    public static <T> T isEmpty(T obj, String code, String message) {
        if (obj == null) {
            throw new APIException(code, message);
        }
        if (obj instanceof Map && ((Map<?, ?>) obj).isEmpty()) {
            throw new APIException(code, message);
        }
        // The reflective length check also covers primitive arrays, so new int[0] fails here just
        // as new String[0] does.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            throw new APIException(code, message);
        }
        if (obj instanceof Collection && ((Collection)obj).isEmpty()) {
            throw new APIException(code, message);
        }
        // Only length is checked, so a string of spaces passes.
        if (obj instanceof CharSequence && ((CharSequence)obj).length() == 0) {
            throw new APIException(code, message);
        }
        return obj;
    }

    public static String isReg(String str, String reg, String message) throws APIException {
        // A null string or pattern fails with "ERROR" instead of a NullPointerException, and
        // ReUtil.isMatch requires the whole string to match, not a substring.
        if (reg != null && str != null && ReUtil.isMatch(reg, str)) {
            return str;
        }
        throw new APIException("ERROR", message);
    }

    public static String isReg(String str, Pattern reg, String message) throws APIException {
        if (reg != null && str != null && ReUtil.isMatch(reg, str)) {
            return str;
        }
        throw new APIException("ERROR", message);
    }

    public static void isInsert(Integer i, String message) throws APIException {
        // The value is read as a count, so null, zero and negatives all fail with "INSERT_ERR" and
        // 1 or more passes.
        if (i != null && i > 0) {
            return;
        }
        throw new APIException("INSERT_ERR", message);
    }

    public static void isUpadte(Integer i, String message) throws APIException {
        if (i != null && i > 0) {
            return;
        }
        throw new APIException("UPDATE_ERR", message);
    }

    public static void isTrue(Boolean bool, String message) throws APIException {
        // Null counts as false, so isTrue(null, m) throws.
        if (bool != null && bool) {
            return;
        }
        throw new APIException("ERROR", message);
    }

    public static void isFalse(Boolean bool, String message) throws APIException {
        // Only an explicit true throws; false and null both pass.
        if (bool != null && bool) {
            throw new APIException("ERROR", message);
        }
    }


}
