/*
 * Checks BigDecimalUtil's null-tolerant arithmetic, comparisons and conversions to BigDecimal.
 */
package cn.welnera.common.utils.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class BigDecimalUtilTest {

    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal FIVE = new BigDecimal("5");

    @Test
    void arithmeticWithNulls() {
        assertEquals(new BigDecimal("6"), BigDecimalUtil.add(ONE, FIVE));
        // A null right operand leaves the left one for add and sub, but a null left operand of add
        // gives zero.
        assertEquals(FIVE, BigDecimalUtil.add(FIVE, null));
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.add(null, FIVE));
        assertEquals(new BigDecimal("4"), BigDecimalUtil.sub(FIVE, ONE));
        assertEquals(FIVE, BigDecimalUtil.sub(FIVE, null));
        assertEquals(new BigDecimal("25"), BigDecimalUtil.mul(FIVE, FIVE));
        // mul with a null gives zero, as does div with a null dividend.
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.mul(FIVE, null));
        // Both quotients keep four significant digits: 1/3 gives 0.3333 and 200/3 gives 66.67.
        assertEquals(new BigDecimal("0.3333"), BigDecimalUtil.div(ONE, new BigDecimal("3")));
        assertEquals(new BigDecimal("66.67"), BigDecimalUtil.div(new BigDecimal("200"), new BigDecimal("3")));
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.div(null, FIVE));
        // sum skips null entries, 1 + 5 = 6, and a null array sums to zero.
        assertEquals(new BigDecimal("6"), BigDecimalUtil.sum(ONE, null, FIVE));
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.sum((BigDecimal[]) null));
    }

    @Test
    void comparisonsAreFalseOnNull() {
        assertTrue(BigDecimalUtil.less(ONE, FIVE));
        assertTrue(BigDecimalUtil.lessAndEqual(FIVE, FIVE));
        // equal compares values, not scale, so 2.0 and 2.00 match; any null operand makes every
        // comparison false, even null against null.
        assertTrue(BigDecimalUtil.equal(new BigDecimal("2.0"), new BigDecimal("2.00")));
        assertTrue(BigDecimalUtil.greaterAndEqual(FIVE, ONE));
        assertTrue(BigDecimalUtil.greater(FIVE, ONE));
        assertFalse(BigDecimalUtil.greater(ONE, FIVE));
        assertFalse(BigDecimalUtil.less(null, FIVE));
        assertFalse(BigDecimalUtil.lessAndEqual(ONE, null));
        assertFalse(BigDecimalUtil.equal(null, null));
        assertFalse(BigDecimalUtil.greaterAndEqual(null, ONE));
        assertFalse(BigDecimalUtil.greater(FIVE, null));
    }

    @Test
    void valueOfForms() {
        assertNull(BigDecimalUtil.valueOf((String) null));
        assertNull(BigDecimalUtil.valueOf(""));
        assertEquals(new BigDecimal("1.5"), BigDecimalUtil.valueOf("1.5"));
        // valueOf(0.1f) equals 0.1, while the Object form equals new BigDecimal(0.1f), the float's
        // exact binary value, which is not 0.1.
        assertEquals(new BigDecimal("0.1"), BigDecimalUtil.valueOf(0.1f));
        assertEquals(new BigDecimal("7"), BigDecimalUtil.valueOf(7L));
        assertNull(BigDecimalUtil.valueOf((Integer) null));
        // A null Object gives zero, unlike a null String or Integer, which give null;
        // valueOfDefaultZreo also maps null to zero.
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.valueOf((Object) null));
        assertEquals(new BigDecimal(0.1f), BigDecimalUtil.valueOf((Object) 0.1f));
        assertEquals(new BigDecimal("2"), BigDecimalUtil.valueOf((Object) "2"));
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.valueOfDefaultZreo((Double) null));
        assertEquals(new BigDecimal("2.5"), BigDecimalUtil.valueOfDefaultZreo(2.5));
    }
}
