/*
 * Checks JSONUtil's typed reads from fastjson2 JSONObject and JSONArray values, by key or index,
 * and their handling of null input.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JSONUtilTest {

    @Test
    void readsTypedValuesFromParsedJson() {
        JSONObject object = JSON.parseObject("{\"n\":\"5\",\"l\":[1,2],\"m\":{\"k\":3}}");
        JSONArray array = JSON.parseArray("[[7,8],\"9\"]");
        assertEquals(Map.of("k", 3), JSONUtil.toObj(object.getJSONObject("m"), Map.class));
        // Values are converted to the asked type: the string "5" gives 5, the numbers 1 and 2 give
        // Longs, and the array [7,8] read as String elements gives "7" and "8".
        assertEquals(5, JSONUtil.getObj(object, "n", Integer.class));
        assertEquals(9, JSONUtil.getObj(array, 1, Integer.class));
        assertEquals(List.of(1L, 2L), JSONUtil.getList(object, "l", Long.class));
        assertEquals(List.of("7", "8"), JSONUtil.getList(array, 0, String.class));
        assertEquals(List.of(1, 2), JSONUtil.toList(object.getJSONArray("l"), Integer.class));
        List<String> seen = new ArrayList<>();
        // forEach passes each converted value with its index for an array or its key for an
        // object; the nested array turned to String reads "[7,8]".
        JSONUtil.forEach(array, String.class, (v, i) -> seen.add(i + "=" + v));
        JSONUtil.forEach(object.getJSONObject("m"), Integer.class, (v, k) -> seen.add(k + "=" + v));
        assertEquals(List.of("0=[7,8]", "1=9", "k=3"), seen);
    }

    @Test
    void nullInputsGiveNullOrEmpty() {
        // A null object gives null, while a null array or a missing key gives an empty list.
        assertNull(JSONUtil.toObj(null, Map.class));
        assertNull(JSONUtil.getObj((JSONObject) null, "k", Integer.class));
        assertNull(JSONUtil.getObj((JSONArray) null, 0, Integer.class));
        assertTrue(JSONUtil.toList(null, Integer.class).isEmpty());
        assertTrue(JSONUtil.getList(new JSONObject(), "k", Integer.class).isEmpty());
    }
}
