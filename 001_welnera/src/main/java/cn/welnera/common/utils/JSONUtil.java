/*
 * Null-tolerant helpers that convert fastjson2 JSONObject and JSONArray contents into Java types.
 * A null container gives null for a single value and a new empty list for a list. The forEach
 * overloads convert each element or entry with getObj and pass it, with its index or key, to a
 * consumer.
 */
package cn.welnera.common.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.IntStream;

public class JSONUtil {
    public static <T> T toObj(JSONObject object, Class<T> clazz) {
        return null != object ? object.to(clazz) : null;
    }

    public static <T> List<T> toList(JSONArray array, Class<T> clazz) {
        return (null != array) ? array.toList(clazz) : new ArrayList<>();
    }

    public static <T> T getObj(JSONArray array, int index, Class<T> clazz) {
        return null != array ? array.getObject(index, clazz) : null;
    }

    public static <T> T getObj(JSONObject object, String key, Class<T> clazz) {
        return null != object ? object.getObject(key, clazz) : null;
    }

    public static <T> List<T> getList(JSONArray array, int index, Class<T> clazz) {
        // array itself must be non-null; a null inner array at index still gives an empty list
        // through toList.
        return toList(array.getJSONArray(index), clazz);
    }

    public static <T> List<T> getList(JSONObject object, String key, Class<T> clazz) {
        return toList(object.getJSONArray(key), clazz);
    }

    public static <T> void forEach(JSONArray array, Class<T> clazz, BiConsumer<T, Integer> consumer) {
        // Indices run in order from 0 to size-1, and array must be non-null.
        IntStream.range(0, array.size())
                .forEach(i -> consumer.accept(getObj(array, i, clazz), i));
    }

    public static <T> void forEach(JSONObject object, Class<T> clazz, BiConsumer<T, String> consumer) {
        // Entries are visited in the iteration order of the object's keySet, and object must be
        // non-null.
        StreamUtil.stream(object.keySet())
                .forEach(k -> consumer.accept(getObj(object, k, clazz), k));
    }

}
