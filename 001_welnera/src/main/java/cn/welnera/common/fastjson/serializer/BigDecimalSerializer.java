/*
 * Serializes BigDecimal fields as JSON strings using the shared pattern. The same apply logic also
 * works as a value-filter function that leaves non-BigDecimal values untouched.
 */
package cn.welnera.common.fastjson.serializer;

import cn.welnera.common.exception.APIException;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Writes BigDecimal values as JSON strings; as a BiFunction it can be registered with
 * WelneraValueFilter.put.
 */
public final class BigDecimalSerializer implements ObjectWriter<Object>, BiFunction<String, Object, Object> {

    public static final BigDecimalSerializer instance = new BigDecimalSerializer();
    /**
     * The pattern has no grouping and at most three fraction digits, with DecimalFormat's default
     * HALF_EVEN rounding: 1.23456 becomes "1.235", 2.5000 becomes "2.5" and 0.0004 becomes "0".
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("#.###");

    private BigDecimalSerializer() {
    }

    @Override
    public void write(JSONWriter jsonWriter, Object fieldObject, Object fieldName,
                      Type fieldType, long features) {

        // Anything that is not a BigDecimal, including a null field value, is written as JSON
        // null.
        if (jsonWriter != null && fieldObject instanceof BigDecimal value) {
            jsonWriter.writeString(apply(Objects.toString(fieldName), value).toString());
            return;
        }
        jsonWriter.writeNull();
    }

    @Override
    public Object apply(String name, Object object) throws APIException {
        if (object instanceof BigDecimal value) {
            // DecimalFormat is not thread-safe, so each call formats with its own copy.
            return ((DecimalFormat) FORMAT.clone()).format(value);
        }
        return object;
    }
}
