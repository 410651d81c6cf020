/*
 * Applies a per-class value rewrite during fastjson serialization. The shared instance holds a
 * class-to-filter registry that the static put overloads fill. apply runs the first entry whose
 * class ObjectUtil.isAssignableFrom matches against the value; if none matches, the value is
 * returned unchanged.
 */
package cn.welnera.common.fastjson.filter;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.objcet.ObjectUtil;

import com.alibaba.fastjson2.filter.ValueFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public class WelneraValueFilter implements ValueFilter {
    public static final WelneraValueFilter instance = new WelneraValueFilter();

    /**
     * Iteration order of this map is not the order of put calls, so when a value matches several
     * registered classes, registration order does not decide which filter runs.
     */
    private final Map<Class<?>, ValueFilter> assemble = new ConcurrentHashMap<>();

    /**
     * Returns the filter previously registered for the class, or null if there was none.
     */
    public static ValueFilter put(Class<?> key, ValueFilter value) {
        return instance.assemble.put(key, value);
    }

    public static ValueFilter put(Class<?> key, Function<Object, Object> function) {
        return instance.assemble.put(key, (object, name, v) -> function.apply(v));
    }

    public static ValueFilter put(Class<?> key, BiFunction<String, Object, Object> function) {
        return instance.assemble.put(key, (object, name, v) -> function.apply(name, v));
    }

    @Override
    public Object apply(Object object, String name, Object value) throws APIException {
        for (Map.Entry<Class<?>, ValueFilter> entry : assemble.entrySet()) {
            if (ObjectUtil.isAssignableFrom(value, entry.getKey())) {
                return entry.getValue().apply(object, name, value);
            }
        }
        return value;
    }
}
