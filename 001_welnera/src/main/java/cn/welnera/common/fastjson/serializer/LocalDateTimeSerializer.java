/*
 * Turns date and time values into fixed-pattern strings for fastjson. write handles Temporal and
 * java.util.Date field values, and apply, which can also serve as a value-filter function, picks
 * the pattern by concrete type. java.time values use the cached DateTimeFormatter constants, while
 * Date types go through Hutool's DateUtil with the matching pattern string. The property name is
 * handed to every helper but plays no part in formatting.
 */
package cn.welnera.common.fastjson.serializer;

import cn.hutool.core.date.DateUtil;
import cn.welnera.common.exception.APIException;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;

import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.util.Date;
import java.util.Objects;
import java.util.function.BiFunction;

public final class LocalDateTimeSerializer implements ObjectWriter<Object>, BiFunction<String, Object, Object> {


    public static final LocalDateTimeSerializer instance = new LocalDateTimeSerializer();

    private final static String PATTERN_TIME = "HH:mm:ss";
    private final static String PATTERN_DATE = "yyyy-MM-dd";
    private final static String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * DateTimeFormatter instances are immutable, so all calls share these without copying.
     */
    private final static DateTimeFormatter FORMATTER_DATE_TIME = DateTimeFormatter.ofPattern(PATTERN_DATE_TIME);
    private final static DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern(PATTERN_DATE);
    private final static DateTimeFormatter FORMATTER_TIME = DateTimeFormatter.ofPattern(PATTERN_TIME);

    private LocalDateTimeSerializer() {
    }

    @Override
    public void write(JSONWriter jsonWriter, Object fieldObject, Object fieldName,
                      Type fieldType, long features) {

        // A Temporal other than LocalDateTime, LocalDate or LocalTime, such as an Instant, passes
        // through apply unchanged and is written with its toString.
        if (jsonWriter != null && fieldObject instanceof Temporal temporal) {
            //temporal
            jsonWriter.writeString(apply(Objects.toString(fieldName), temporal).toString());
            return;
        } else if (jsonWriter != null && fieldObject instanceof Date date) {
            //Date
            jsonWriter.writeString(apply(Objects.toString(fieldName), date).toString());
            return;
        }
        // Null and every other type are written as JSON null.
        jsonWriter.writeNull();
    }

    @Override
    public Object apply(String name, Object object) throws APIException {
        if (object instanceof LocalDateTime localDateTime) {
            return formatDateTime(name, localDateTime);
        } else if (object instanceof LocalDate localDate) {
            return formatDate(name, localDate);
        } else if (object instanceof LocalTime localTime) {
            // Fields are zero-padded, so a LocalTime of 9 hours, 5 minutes and 3 seconds prints as
            // "09:05:03".
            return formatTime(name, localTime);

        } else if (object instanceof Timestamp timestamp) {
            return formatDateTime(name, timestamp);
        } else if (object instanceof java.sql.Date sqlDate) {
            return formatDate(name, sqlDate);
        } else if (object instanceof Time sqlTime) {
            return formatTime(name, sqlTime);
        } else if (object instanceof Date utilDate) {
            return formatDateTime(name, utilDate);
        }
        // Non-date values come back as they are, which lets the filter pass other types through.
        return object;
    }

    private static String formatTime(String name, Date value) {
        return DateUtil.format(value, PATTERN_TIME);
    }

    private static String formatTime(String name, LocalTime value) {
        return FORMATTER_TIME.format(value);
    }

    private static String formatDate(String name, Date value) {
        return DateUtil.format(value, PATTERN_DATE);
    }

    private static String formatDate(String name, LocalDate value) {
        return FORMATTER_DATE.format(value);
    }

    private static String formatDateTime(String name, Date value) {
        return DateUtil.format(value, PATTERN_DATE_TIME);
    }

    private static String formatDateTime(String name, LocalDateTime value) {
        return FORMATTER_DATE_TIME.format(value);
    }

}
