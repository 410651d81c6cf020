/*
 * Checks that each Assert method returns or accepts a valid value and otherwise throws
 * APIException with a code per check.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.welnera.common.exception.APIException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class AssertTest {

    /**
     * Asserts that check throws APIException and that its code equals code.
     */
    private static void code(String code, Executable check) {
        assertEquals(code, assertThrows(APIException.class, check).getCode());
    }

    @Test
    void checksPassValuesOrThrowWithTheirCode() {
        assertEquals("v", Assert.isNull("v"));
        // Only null fails isNull; an empty string passes and comes back unchanged.
        assertEquals("", Assert.isNull(""));
        assertEquals(List.of(1), Assert.isEmpty(List.of(1)));
        assertEquals("ab1", Assert.isReg("ab1", "\\w+", "m"));
        assertDoesNotThrow(() -> Assert.isInsert(1, "m"));
        assertDoesNotThrow(() -> Assert.isUpadte(2, "m"));
        assertDoesNotThrow(() -> Assert.isTrue(true, "m"));
        assertDoesNotThrow(() -> Assert.isFalse(null, "m"));
        code("C", () -> Assert.isNull(null, "C", "m"));
        code("NULL", () -> Assert.isNull(null));
        // isEmpty rejects an empty string, collection, map or array with code NULL.
        code("NULL", () -> Assert.isEmpty(""));
        code("NULL", () -> Assert.isEmpty(List.of()));
        code("NULL", () -> Assert.isEmpty(Map.of()));
        code("NULL", () -> Assert.isEmpty(new int[0]));
        // The pattern must match the whole text: "a b" fails even though "a" alone matches \w+,
        // and null fails.
        code("ERROR", () -> Assert.isReg("a b", "\\w+", "m"));
        code("ERROR", () -> Assert.isReg(null, "\\w+", "m"));
        code("INSERT_ERR", () -> Assert.isInsert(0, "m"));
        code("UPDATE_ERR", () -> Assert.isUpadte(null, "m"));
        // null counts as not true, so isTrue rejects it while isFalse lets it pass.
        code("ERROR", () -> Assert.isTrue(null, "m"));
        code("ERROR", () -> Assert.isFalse(true, "m"));
    }
}
