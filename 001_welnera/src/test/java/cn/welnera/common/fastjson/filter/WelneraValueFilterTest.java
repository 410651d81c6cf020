/*
 * Checks that WelneraValueFilter formats values by type when fastjson2 serializes, using
 * formatters put into a static registry, so the registrations outlast this test.
 */
package cn.welnera.common.fastjson.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.welnera.common.fastjson.serializer.BigDecimalSerializer;
import cn.welnera.common.fastjson.serializer.LocalDateTimeSerializer;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.Temporal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WelneraValueFilterTest {

    @Test
    void registeredFormattersShapeTheJsonByType() {
        WelneraValueFilter.put(BigDecimal.class, BigDecimalSerializer.instance);
        // A value whose type is only a subtype of the registered one is still formatted: Temporal
        // covers LocalDateTime, LocalDate and LocalTime, and Date covers the java.sql types.
        WelneraValueFilter.put(Temporal.class, LocalDateTimeSerializer.instance);
        WelneraValueFilter.put(Date.class, LocalDateTimeSerializer.instance);
        Timestamp timestamp = Timestamp.valueOf("2024-01-02 03:04:05");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("price", new BigDecimal("1.23456"));
        map.put("dateTime", LocalDateTime.of(2024, 1, 2, 3, 4, 5));
        map.put("date", LocalDate.of(2024, 1, 2));
        map.put("time", LocalTime.of(3, 4, 5));
        map.put("timestamp", timestamp);
        map.put("sqlDate", java.sql.Date.valueOf("2024-01-02"));
        map.put("sqlTime", Time.valueOf("03:04:05"));
        map.put("utilDate", new Date(timestamp.getTime()));
        map.put("other", 7);
        // BigDecimal 1.23456 becomes the string 1.235, three places; each date-time type keeps
        // only the fields it carries, so sql Date gives a date, sql Time a time and Timestamp or
        // util Date both; 7 has no formatter and stays a number.
        assertEquals("{\"price\":\"1.235\",\"dateTime\":\"2024-01-02 03:04:05\",\"date\":\"2024-01-02\","
                        + "\"time\":\"03:04:05\",\"timestamp\":\"2024-01-02 03:04:05\",\"sqlDate\":\"2024-01-02\","
                        + "\"sqlTime\":\"03:04:05\",\"utilDate\":\"2024-01-02 03:04:05\",\"other\":7}",
                JSON.toJSONString(map, WelneraValueFilter.instance));
    }

    @Test
    void serializersWriteMatchingValuesAsStringsAndOthersAsNull() {
        JSONWriter writer = JSONWriter.of();
        writer.startArray();
        BigDecimalSerializer.instance.write(writer, new BigDecimal("2.500"), null, null, 0);
        writer.writeComma();
        // A value of the wrong type, here "x", and a null both come out as JSON null; 2.500 is
        // written as 2.5, trailing zeros dropped.
        BigDecimalSerializer.instance.write(writer, "x", null, null, 0);
        writer.writeComma();
        LocalDateTimeSerializer.instance.write(writer, LocalDate.of(2024, 1, 2), null, null, 0);
        writer.writeComma();
        LocalDateTimeSerializer.instance.write(writer, null, null, null, 0);
        writer.endArray();
        assertEquals("[\"2.5\",null,\"2024-01-02\",null]", writer.toString());
    }
}
