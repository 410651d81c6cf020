package cn.welnera.common;

import cn.hutool.core.convert.Convert;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求参数工具类
 */
public class RequestUtil {

    /**
     * The named request parameter as an int; defaultValue when it is missing or not a number.
     */
    public static int getValueInt(HttpServletRequest request, String name, int defaultValue) {
        return Convert.toInt(request.getParameter(name), defaultValue);
    }
}
