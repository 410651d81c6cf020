/*
 * Checks MapUtil's typed getters, which convert a map value to the asked type or fall back to a
 * default or null.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapUtilTest {

    /**
     * JUnit creates a new test instance per test method, so this map starts empty each time.
     */
    private final Map<String, Object> map = new HashMap<>();

    @Test
    void typedGettersConvertOrFallBack() {
        map.put("on", "on");
        map.put("one", "1");
        map.put("yes", "yes");
        map.put("half", 0.5);
        map.put("text", "12");
        map.put("real", 2.9);
        map.put("flag", true);
        map.put("bad", "abc");
        map.put("millis", 1000L);
        map.put("day", "2024-01-02 03:04:05");
        map.put("noDay", "not a date");
        assertTrue(MapUtil.getBoolean(map, "on"));
        assertTrue(MapUtil.getBoolean(map, "one"));
        // "on" and "1" read as true, but "yes" reads as false even with a default of true, so the
        // default is not used for it; 0.5 is false too, and a null map gives the default.
        assertFalse(MapUtil.getBoolean(map, "yes", true));
        assertFalse(MapUtil.getBoolean(map, "half"));
        assertTrue(MapUtil.getBoolean(null, "on", true));
        assertEquals(12, MapUtil.getInteger(map, "text"));
        // 2.9 is truncated to 2, true becomes 1, and unparsable "abc" falls back to 5; a missing
        // key gives null, or 0 from getIntValue.
        assertEquals(2, MapUtil.getInteger(map, "real"));
        assertEquals(1, MapUtil.getInteger(map, "flag"));
        assertEquals(5, MapUtil.getInteger(map, "bad", 5));
        assertEquals(7, MapUtil.getInteger(map, "missing", 7));
        assertNull(MapUtil.getInteger(map, "missing"));
        assertEquals(0, MapUtil.getIntValue(map, "missing"));
        assertEquals(new Date(1000L), MapUtil.getDate(map, "millis"));
        // A Long is taken as epoch milliseconds and yyyy-MM-dd HH:mm:ss text is parsed in the
        // default zone, the zone Timestamp.valueOf also uses.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05").getTime(), MapUtil.getDate(map, "day").getTime());
        assertEquals(new Date(5L), MapUtil.getDate(map, "noDay", new Date(5L)));
        assertEquals("12", MapUtil.getString(map, "text"));
        assertEquals(2.9, MapUtil.getDouble(map, "real"));
    }
}
