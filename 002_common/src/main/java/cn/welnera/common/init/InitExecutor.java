/*
 * Runs a line-based SQL script. exec reads the file as UTF-8 and offers each line to four handlers
 * in a fixed order, stopping at the first that claims it. Lines starting with "# OUT" go to the
 * output consumer, and the start and end markers open and flush a multi-line buffer. Any other
 * non-empty line not starting with '#' is either buffered or formatted by the factory with the map
 * and run. Counts from the SQL executor are summed into result. With a null map no line is handled
 * and exec returns 0.
 */
package cn.welnera.common.init;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.welnera.common.exception.APIException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * SQL文件解析执行器
 * 支持多行SQL语句
 * 支持文件中使用 sql 工厂
 * 支持使用方法调用
 */
public class InitExecutor {

    private final InitExecutorFactory executorFactory;

    private Function<String, Integer> sqlExecutor;

    private Consumer<String> outExecutor;

    /**
     * Non-null only between the start and end markers; holds the lines to be joined.
     */
    private List<String> multiline;

    private int result = 0;

    /**
     * 构造参数注入函数工厂
     *
     * @param executor 函数工厂
     */
    protected InitExecutor(InitExecutorFactory executor) {
        this.executorFactory = executor;
    }

    /**
     * 设置输出执行器
     *
     */
    public void setOutExecutor(Consumer<String> outExecutor) {
        this.outExecutor = outExecutor;
    }

    /**
     * 设置SQL执行器
     *
     */
    public void setSqlExecutor(Function<String, Integer> sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
    }

    /**
     * 执行SQL文件
     *
     * @param map     参数
     * @param sqlPath SQL文件
     * @throws APIException 运行异常
     */
    public int exec(Map<String, Object> map, String sqlPath) throws APIException {
        // Reset so each call returns only the total of its own statements.
        result = 0;
        // 加载文件内容
        for (String line : FileUtil.readUtf8Lines(FileUtil.file(sqlPath))) {
            if (map != null && execLine0(map, line))
                continue;
            if (map != null && execLine1(map, line))
                continue;
            if (map != null && execLine2(map, line))
                continue;
            if (map != null && execLine3(map, line))
                continue;
        }
        // 返回执行结果
        return result;
    }

    protected boolean execLine3(Map<String, Object> map, String line) {
        if (StrUtil.isNotEmpty(line) && !StrUtil.startWith(line, '#')) {
            // ArrayList.add returns true, so inside a block the line is only buffered; outside a
            // block it runs alone.
            if (multiline == null || !multiline.add(line)) {
                result += exec0(map, line);
            }
            return true;
        }
        return false;
    }

    protected boolean execLine2(Map<String, Object> map, String line) {
        if (StrUtil.equals(line, "# SQL-MULTILINE-END")) {
            // The buffered lines are joined with newlines and run as one statement, so a two-line
            // block makes one executor call.
            result += exec0(map, multiline);
            multiline = null;
            return true;
        }
        return false;
    }

    protected boolean execLine1(Map<String, Object> map, String line) {
        if (StrUtil.equals(line, "# SQL-MULTILINE-START")) {
            multiline = new ArrayList<>();
            return true;
        }
        return false;
    }

    protected boolean execLine0(Map<String, Object> map, String line) {
        // 输出行处理方式
        if (StrUtil.startWith(line, "# OUT")) {
            outExecutor.accept(line);
            return true;
        }
        return false;
    }

    protected Integer exec0(Map<String, Object> map, List<String> line) {
        return exec0(map, CollUtil.join(line, "\n"));
    }

    protected Integer exec0(Map<String, Object> map, String line) {
        // 执行格式化后SQL语句
        return sqlExecutor.apply(executorFactory.format(map, line));
    }
}
