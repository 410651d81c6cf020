/*
 * Reads search criteria from a parameter map and shapes them for queries. It can do a plain lookup
 * with a default, or build SQL LIKE patterns with % added at both ends, at the end or at the
 * start. It also builds IN lists from arrays, collections, map values or a single value. Every
 * pattern and list method does the plain lookup first, then turns null, an empty string or an
 * empty list into null so callers can skip that condition.
 */
package cn.welnera.common.entity.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ArrayUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * 详情查询条件
 * <p>
 * 用于从param.params取值
 *
 */
public class PageParamUtil {

	public static Object criteriaEqual(Map<String, Object> param, String key) {
		return criteriaEqual(param, key, null);
	}

	/**
	 * Only a missing key or a null map yields def; a key present with a null value returns null.
	 */
	public static Object criteriaEqual(Map<String, Object> param, String key, Object def) {
		return param == null ? def : param.containsKey(key) ? param.get(key) : def;
	}

	public static String criteriaLike(Map<String, Object> param, String key) {
		return criteriaLike(param, key, null);
	}

	public static String criteriaLike(Map<String, Object> param, String key, String def) {
		Object val = PageParamUtil.criteriaEqual(param, key, def);
		// A default of "" also ends here as null; other values go through toString, so 12 gives
		// "%12%".
		if (val == null || "".equals(val)) {
			return null;
		}
		return "%" + val + "%";
	}

	public static String criteriaStart(Map<String, Object> param, String key) {
		return criteriaStart(param, key, null);
	}

	public static String criteriaStart(Map<String, Object> param, String key, String def) {
		Object val = PageParamUtil.criteriaEqual(param, key, def);
		if (val == null || "".equals(val)) {
			return null;
		}
		return val + "%";
	}

	public static String criteriaEnd(Map<String, Object> param, String key) {
		return criteriaEnd(param, key, null);
	}

	public static String criteriaEnd(Map<String, Object> param, String key, String def) {
		Object val = PageParamUtil.criteriaEqual(param, key, def);
		if (val == null || "".equals(val)) {
			return null;
		}
		return "%" + val;
	}

	public static Iterable<Object> criteriaIn(Map<String, Object> param, String key) {
		return criteriaIn(param, key, null);
	}

	public static Iterable<Object> criteriaIn(Map<String, Object> param, String key, Object def) {
		Object val = PageParamUtil.criteriaEqual(param, key, def);
		if (val != null) {
			// An array is viewed as a list over its elements, so {1, 2} gives [1, 2].
			if (ArrayUtil.isArray(val)) {
				return PageParamUtil.nullIfEmpty(Arrays.asList((Object[]) val));
			} else if (val instanceof Collection) {
				return PageParamUtil.nullIfEmpty((Collection<Object>) val);
			} else if (val instanceof Map) {
				return PageParamUtil.nullIfEmpty(((Map<?, Object>) val).values());
			} else {
				// Any other single value becomes a one-element list, so 5 gives [5].
				return PageParamUtil.nullIfEmpty(Arrays.asList(val));
			}
		} else {
			return null;
		}
	}

	/**
	 * Shared by every IN branch, so an empty array, collection or map reads the same as a missing
	 * key.
	 */
	private static Iterable<Object> nullIfEmpty(Iterable<Object> answer) {
		return CollUtil.isNotEmpty(answer) ? answer : null;
	}

}
