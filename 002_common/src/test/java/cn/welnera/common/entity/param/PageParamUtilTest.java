/*
 * Checks how PageParamUtil pulls criteria values from a parameter map: plain values with a
 * default, LIKE patterns with % added at the start, the end or both sides, and IN values returned
 * as an Iterable.
 */
package cn.welnera.common.entity.param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PageParamUtilTest {

    /**
     * Copies the returned Iterable into a list for comparison and keeps a null result null.
     */
    private static List<Object> in(Map<String, Object> params, String key) {
        Iterable<Object> values = PageParamUtil.criteriaIn(params, key);
        if (values == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        values.forEach(list::add);
        return list;
    }

    @Test
    void criteriaValuesFromParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "ab");
        // An empty string counts as absent, so the LIKE-style helpers return null for it.
        params.put("empty", "");
        params.put("array", new Object[]{1, 2});
        params.put("list", List.of(3));
        // A map contributes its values, here the single 4.
        params.put("map", Map.of("k", 4));
        // An empty list gives null rather than an empty Iterable.
        params.put("none", List.of());
        assertEquals("ab", PageParamUtil.criteriaEqual(params, "name", "x"));
        assertEquals("x", PageParamUtil.criteriaEqual(params, "missing", "x"));
        // A null params map gives the default, just as a missing key does.
        assertEquals("x", PageParamUtil.criteriaEqual(null, "name", "x"));
        assertEquals("%ab%", PageParamUtil.criteriaLike(params, "name"));
        assertEquals("ab%", PageParamUtil.criteriaStart(params, "name"));
        assertEquals("%ab", PageParamUtil.criteriaEnd(params, "name"));
        // With a default, a missing key still gets a pattern: "d" becomes "%d".
        assertEquals("%d", PageParamUtil.criteriaEnd(params, "missing", "d"));
        assertNull(PageParamUtil.criteriaLike(params, "empty"));
        assertNull(PageParamUtil.criteriaStart(params, "missing"));
        assertNull(PageParamUtil.criteriaEnd(null, "name"));
        assertEquals(List.of(1, 2), in(params, "array"));
        assertEquals(List.of(3), in(params, "list"));
        assertEquals(List.of(4), in(params, "map"));
        // A single plain value is wrapped into a one-element Iterable.
        assertEquals(List.of("ab"), in(params, "name"));
        assertNull(in(params, "none"));
        assertNull(in(params, "missing"));
    }
}
