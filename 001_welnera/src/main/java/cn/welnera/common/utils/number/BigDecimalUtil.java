/*
 * Null-tolerant BigDecimal comparison, arithmetic and conversion. Comparisons return false if
 * either side is null. Arithmetic maps a missing result to ZERO through the private zero helper
 * rather than returning null. valueOf overloads turn boxed numbers and strings into BigDecimal,
 * falling back to a given default, null or ZERO.
 */
package cn.welnera.common.utils.number;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Optional;

/**
 * {@link  BigDecimal } 工具类
 */
public class BigDecimalUtil {

    /**
     * Division keeps four significant digits rounded half-up, so 10 / 3 gives 3.333 and 2 / 3
     * gives 0.6667.
     */
    public static final MathContext DEFAULT_MC = new MathContext(4, RoundingMode.HALF_UP);

    public static boolean less(BigDecimal a, BigDecimal b) {
        // Because of these null checks, less(null, x) and greaterAndEqual(null, x) are both false,
        // and so are the other comparisons.
        if (a == null) return false;
        if (b == null) return false;
        return a.compareTo(b) == -1;
    }

    public static boolean lessAndEqual(BigDecimal a, BigDecimal b) {
        if (a == null) return false;
        if (b == null) return false;
        int compare = a.compareTo(b);
        return compare == -1 || compare == 0;
    }

    /**
     * 比较两个对象是否相等
     *
     * @param a 参与比较的对象
     * @param b 参与比较的对象
     *
     * @return 如果相等返回true,否则返回false.
     */
    public static boolean equal(BigDecimal a, BigDecimal b) {
        if (a == null) return false;
        if (b == null) return false;
        // compareTo ignores scale, so equal(2.0, 2.00) is true where equals would be false.
        return a.compareTo(b) == 0;
    }

    public static boolean greaterAndEqual(BigDecimal a, BigDecimal b) {
        if (a == null) return false;
        if (b == null) return false;
        int compare = a.compareTo(b);
        return compare == 0 || compare == 1;
    }

    public static boolean greater(BigDecimal a, BigDecimal b) {
        if (a == null) return false;
        if (b == null) return false;
        return a.compareTo(b) == 1;
    }

    /**
     * A null b leaves a unchanged, while a null a gives ZERO rather than -b: sub(5, null) is 5 and
     * sub(null, 5) is 0.
     */
    public static BigDecimal sub(BigDecimal a, BigDecimal b) {
        return zero(Optional.ofNullable(a).map(_a ->
                Optional.ofNullable(b).map(_b -> _a.subtract(_b)).orElse(_a)
        ));
    }

    /**
     * As in sub, a null a yields ZERO even when b is set: add(null, 5) is 0.
     */
    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return zero(Optional.ofNullable(a).map(_a ->
                Optional.ofNullable(b).map(_b -> _a.add(_b)).orElse(_a)
        ));
    }

    /**
     * Either side null gives ZERO: mul(4, null) is 0.
     */
    public static BigDecimal mul(BigDecimal a, BigDecimal b) {
        return zero(Optional.ofNullable(a).map(_a ->
                zero(Optional.ofNullable(b).map(_b -> _a.multiply(_b)))
        ));
    }

    /**
     * A null divisor yields ZERO, but a zero divisor still throws ArithmeticException from divide.
     */
    public static BigDecimal div(BigDecimal a, BigDecimal b) {
        return zero(Optional.ofNullable(a).map(_a ->
                zero(Optional.ofNullable(b).map(_b -> _a.divide(_b, DEFAULT_MC)))
        ));
    }

    public static BigDecimal sum(BigDecimal... bs) {
        // The accumulator starts at ZERO and add ignores a null b, so null elements are skipped:
        // sum(1, null, 2) is 3, and a null or empty array gives 0.
        BigDecimal result = BigDecimal.ZERO;
        if (bs != null)
            for (BigDecimal b : bs)
                result = add(result, b);
        return result;
    }

    /**
     * Null or empty text gives null, and non-numeric text throws NumberFormatException.
     */
    public static BigDecimal valueOf(String val) {
        return valueOf(val, null);
    }

    public static BigDecimal valueOf(Integer val) {
        return valueOf(val, null);
    }

    public static BigDecimal valueOf(Long val) {
        return valueOf(val, null);
    }

    public static BigDecimal valueOf(Float val) {
        return valueOf(val, null);
    }

    public static BigDecimal valueOf(Double val) {
        return valueOf(val, null);
    }

    public static BigDecimal valueOf(Object val) {
        if (val instanceof BigDecimal) return (BigDecimal) val;
        // Numbers go through doubleValue and the double constructor, so Float 0.1f gives its exact
        // binary value rather than 0.1. Other types and null fall through to ZERO.
        if (val instanceof Number) return new BigDecimal(((Number) val).doubleValue());
        if (val instanceof String) return new BigDecimal((String) val);
        return BigDecimal.ZERO;
    }

    /**
     * For null input these overloads return ZERO, never null, and an empty string also maps to
     * ZERO.
     */
    public static BigDecimal valueOfDefaultZreo(BigDecimal val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOfDefaultZreo(String val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOfDefaultZreo(Integer val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOfDefaultZreo(Long val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOfDefaultZreo(Float val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOfDefaultZreo(Double val) {
        return valueOf(val, BigDecimal.ZERO);
    }

    public static BigDecimal valueOf(BigDecimal val, BigDecimal defaultValue) {
        return (val != null) ? val : defaultValue;
    }

    public static BigDecimal valueOf(String val, BigDecimal defaultValue) {
        if (val != null && val.length() != 0)
            return new BigDecimal(val);
        else
            return defaultValue;
    }

    public static BigDecimal valueOf(Integer val, BigDecimal defaultValue) {
        if (val != null)
            return new BigDecimal(Integer.toString(val));
        else
            return defaultValue;
    }

    public static BigDecimal valueOf(Long val, BigDecimal defaultValue) {
        if (val != null)
            return new BigDecimal(Long.toString(val));
        else
            return defaultValue;
    }

    public static BigDecimal valueOf(Float val, BigDecimal defaultValue) {
        // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1, unlike
        // valueOf(Object).
        if (val != null)
            return new BigDecimal(Float.toString(val));
        else
            return defaultValue;
    }

    public static BigDecimal valueOf(Double val, BigDecimal defaultValue) {
        if (val != null)
            return new BigDecimal(Double.toString(val));
        else
            return defaultValue;
    }

    /**
     * An empty Optional becomes ZERO, which is why sub, add, mul and div never return null.
     */
    private static BigDecimal zero(Optional<BigDecimal> opt) {
        return opt.orElse(BigDecimal.ZERO);
    }
}
