/*
 * Checks how ApifoxType.formatType turns wrapper classes and type-name strings into API type
 * names, with "any" for anything unrecognised.
 */
package cn.welnera.common.apifox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ApifoxTypeTest {

    @Test
    void javaTypesMapToApiTypeNames() {
        assertEquals("integer", ApifoxType.formatType(Integer.class));
        assertEquals("integer", ApifoxType.formatType(Long.class));
        assertEquals("number", ApifoxType.formatType(Double.class));
        assertEquals("string", ApifoxType.formatType(String.class));
        // Boolean maps to string, not to a boolean type.
        assertEquals("string", ApifoxType.formatType(Boolean.class));
        // A primitive class is not matched by its wrapper.
        assertEquals("any", ApifoxType.formatType(int.class));
        assertEquals("any", ApifoxType.formatType(Object.class));
        assertEquals("array", ApifoxType.formatType("array"));
        // The upper-case spelling is not recognised.
        assertEquals("any", ApifoxType.formatType("INTEGER"));
    }
}
