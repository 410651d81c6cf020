package cn.welnera.common.init;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.core.util.ReUtil;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InitExecutorFactory {

    private final Map<String, InitExecutorInter> funStack = new ConcurrentHashMap<>();


    /**
     * 格式化SQL语句
     *
     * @param map 获取SQL语句参数方法
     * @param sql 语句内容
     * @return 执行SQL
     */
    protected String format(Map<String, Object> map, String sql) throws APIException {
        // 未获取到SQL内容
        return formatVariables(map, formatCalls(map, Assert.isNull(sql, "传入SQL不可为NULL")));
    }

    /**
     * 新建SQL文件类
     *
     * @return 类
     */
    public InitExecutor executor() throws APIException {
        return new InitExecutor(this);
    }


    /**
     * 格式化SQL语句 变量值
     * {@link cn.hutool.core.util.ReUtil#replaceAll(String, String, Func1)}
     *
     * @param map 获取SQL语句参数方法
     * @param sql 格式化前SQL
     * @return 格式化后SQL
     */
    private String formatCalls(Map<String, Object> map, String sql) throws APIException {
        return ReUtil.replaceAll(sql, "\\{@(\\w+):(\\w+)\\}", matcher ->
                str(map.computeIfAbsent(matcher.group(2), k -> call(map, matcher.group(1)))));
    }

    /**
     * 格式化SQL语句 变量值
     * {@link cn.hutool.core.util.ReUtil#replaceAll(String, String, Func1)}
     *
     * @param map 获取SQL语句参数方法
     * @param sql 格式化前SQL
     * @return 格式化后SQL
     */
    private String formatVariables(Map<String, Object> map, String sql) throws APIException {
        return ReUtil.replaceAll(sql, "\\{(\\w+)\\}", matcher ->
                str(map.get(matcher.group(1))));
    }

    private String call(Map<String, Object> map, String key) throws APIException {
        InitExecutorInter fun = funStack.get(key);
        return fun != null && map != null ? fun.apply(map) : "";
    }

    private static String str(Object obj) throws APIException {
        return obj != null ? sql(obj.toString()) : "";
    }

    /**
     * 过滤SQL分隔符
     *
     * @param inputKeyword 需要过滤的字符串
     * @return 过滤后的字符串
     */
    private static String sql(String inputKeyword) throws APIException {
        return inputKeyword == null || inputKeyword.isEmpty() ? "" : inputKeyword
                .replaceAll("([';])+|(--)+", "");
    }


    public void addFun(String fun, InitExecutorInter function) {
        funStack.put(fun, function);
    }
}
