package cn.welnera.common.utils;

/**
 * String工具类补充
 *
 * @see cn.hutool.core.util.StrUtil
 */
public class StringUtil extends cn.hutool.core.util.StrUtil {
}
