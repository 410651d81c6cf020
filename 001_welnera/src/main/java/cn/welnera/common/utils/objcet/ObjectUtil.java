/*
 * Reflection helpers that move values between JavaBeans and maps and between two beans, plus
 * null-tolerant hash, string and equality helpers. Property access goes through get and set, which
 * build a JavaBeans PropertyDescriptor on each call and invoke its getter or setter; toMap,
 * formMap and both clone methods all route through them. Field lists come from Hutool with
 * superclass fields included, and the map conversions drop static fields. Reflection failures are
 * printed and turned into null, so a missing accessor leaves that value out instead of stopping
 * the copy.
 */
package cn.welnera.common.utils.objcet;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ObjectUtil {

    public static int hash(Object o) {
        return null != o ? o.hashCode() : 0;
    }

    public static String toString(Object o) {
        return null != o ? o.toString() : "";
    }

    public static boolean equals(Object first, Object second) {
        // Two nulls count as equal through the identity check; a null first argument against a
        // non-null second gives false without calling equals.
        return first == second || null != first && first.equals(second);
    }

    public static boolean isAssignableFrom(Object object, Class<?> clazz) {
        return object != null && clazz.isAssignableFrom(object.getClass());
    }

    @SuppressWarnings("unchecked")
    public static <T> T to(Object object, Class<T> clazz) {
        // Returns null both for a null object and for one of another type, so callers cannot tell
        // those cases apart; for example to("a", Integer.class) gives null.
        return isAssignableFrom(object, clazz) ? (T) object : null;
    }

    /**
     * 把对象转换为Map。
     *
     * @param obj 需要转换的对象
     * @return 转换结果
     */
    public static Map<String, Object> toMap(Object obj, String err) {
        Object answer = Assert.isNull(obj, err);
        // The type test is made on the value Assert.isNull hands back, and a Map input is returned
        // as it is rather than copied.
        if (answer instanceof Map<?, ?>) {
            //noinspection unchecked
            return (Map<String, Object>) obj;
        }
        Map<String, Object> m = new HashMap<>();
        // Each instance field, inherited ones included, becomes one entry: the key is the name
        // ReflectUtil.getFieldName reports, while the value is read through the getter for the
        // Java field name.
        for (Field f : getInstanceFields(obj.getClass())) {
            final String name = ReflectUtil.getFieldName(f);
            final Object value = ObjectUtil.get(obj, f.getName());
            // Null values are skipped, so a bean whose properties are all null yields an empty
            // map.
            if (name != null && value != null) {
                m.put(name, value);
            }
        }
        return m;
    }

    public static <T> T formMap(Map<?, ?> map, Class<T> clazz) {
        // Needs a constructor ReflectUtil.newInstance can call; each instance field is then filled
        // on its own, and fields without a matching key keep their default value.
        T answer = ReflectUtil.newInstance(clazz);
        for (Field f : getInstanceFields(clazz)) {
            fill(map, answer, f);
        }
        return answer;
    }

    private static void fill(Map<?, ?> src, Object dest, Field f) throws APIException {
        Object originalValue = mapGet(src, ReflectUtil.getFieldName(f));
        // Convert.convertQuietly coerces the map value to the field type, for example the string
        // "42" to an int; a null result, from a missing key or a failed conversion, leaves the
        // field untouched.
        Object v = Convert.convertQuietly(f.getType(), originalValue);
        if (null != v && null != dest) {
            ObjectUtil.set(dest, f.getName(), v);
        }
    }

    private static Object mapGet(Map<?, ?> map, String key) throws APIException {
        // The exact key is tried first, and the underscore form only when that yields null, so a
        // lookup for "userName" falls back to "user_name".
        Object mapValue = null == map || null == key ? null : map.get(key);
        if (null == mapValue && null != map && null != key) {
            mapValue = map.get(StrUtil.toUnderlineCase(key));
        }
        return mapValue;
    }

    public static Object get(Object obj, String fieldName) {
        return get(obj.getClass(), obj, fieldName);
    }

    public static Object get(Class<?> clazz, Object obj, String fieldName) {
        try {
            // The PropertyDescriptor constructor itself throws IntrospectionException when the
            // class lacks a getter or setter for the name, so this null check only covers a null
            // class or field name; both paths end in null.
            PropertyDescriptor descriptor = descriptor(clazz, fieldName);
            if (descriptor == null) {
                return null;
            }
            Method method = descriptor.getReadMethod();
            if (obj == null || method == null) {
                return null;
            }
            return method.invoke(obj);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object set(Object obj, String fieldName, Object value) {
        return set(obj.getClass(), obj, fieldName, value);
    }

    public static Object set(Class<?> clazz, Object obj, String fieldName, Object value) {
        try {
            PropertyDescriptor descriptor = descriptor(clazz, fieldName);
            if (descriptor == null) {
                return null;
            }
            Method method = descriptor.getWriteMethod();
            if (obj == null || method == null) {
                return null;
            }
            // Returns whatever the setter returns, which is null for a void setter, so the result
            // does not show whether the write took place.
            return method.invoke(obj, value);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 复制指定类型的对象。字段需要能对应的get/set方法。
     *
     * @param obj   要复制的对象
     * @param clazz 复制目标
     * @return 复制对象
     */
    public static <T, R extends T> R clone(T obj, Class<R> clazz) {
        R answer = ReflectUtil.newInstance(clazz);
        // Each property read from the source is written to the target even when the read gives
        // null, so nulls overwrite; names the target has no setter for are skipped.
        for (Field f : getAllFields(obj.getClass())) {
            fill(obj, answer, f.getName());
        }
        return answer;
    }

    public static <T, R extends T> R clone(T src, R dest) throws APIException {
        // Unlike the other clone, the existing dest is filled in place and returned; field names
        // come from ReflectUtil.getFields on the source class.
        for (Field f : ReflectUtil.getFields(src.getClass())) {
            fill(src, dest, f.getName());
        }
        return dest;
    }

    private static Object fill(Object src, Object dest, String field) {
        return ObjectUtil.set(dest, field, ObjectUtil.get(src, field));
    }

    private static Field[] getInstanceFields(Class<?> clazz) throws APIException {
        // Keeps only fields whose modifier bits lack STATIC, so constants never reach a map or get
        // filled.
        return ArrayUtil.filter(getAllFields(clazz), f -> (f.getModifiers() & Modifier.STATIC) == 0);
    }

    private static Field[] getAllFields(Class<?> clazz) throws APIException {
        return ReflectUtil.getFieldsDirectly(clazz, true);
    }

    private static PropertyDescriptor descriptor(Class<?> clazz, String field) throws IntrospectionException {
        // Built anew on every call with no caching, so each get or set repeats the introspection.
        return clazz == null || field == null ? null : new PropertyDescriptor(field, clazz);
    }
}
