package cn.welnera.common.exception;

import cn.welnera.common.fun.ExCallback;
import cn.welnera.common.fun.ExConsumer;
import cn.welnera.common.fun.ExFunction;
import cn.welnera.common.fun.ExSupplier;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * e0 to e3 rethrow any failure as APIException. safe0 to safe3 log it and go on; the value forms
 * then return null.
 */
public class ExceptionUtil {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionUtil.class);

    public final static String c(Throwable e) {
        return getCode(e);
    }

    public final static String m(Throwable e) {
        return getMessage(e);
    }

    /**
     * 异常转向无返回值执行
     *
     * @param cb 无返回值接口方法
     * @throws APIException 转向异常
     */
    public static void e0(final ExCallback cb) {
        try {
            cb.accept();
        } catch (Throwable cause) {
            // Catches Throwable, so Errors are wrapped too. An APIException is wrapped again and
            // keeps its code.
            throw APIException.warp(cause);
        }
    }

    /**
     * 异常转向执行
     *
     * @param sp 提供返回值接口方法
     * @return sp.get
     * @throws APIException 转向异常
     */
    public static <T> T e1(final ExSupplier<T> sp) {
        try {
            return sp.get();
        } catch (Throwable cause) {
            throw APIException.warp(cause);
        }
    }

    /**
     * 异常转向条件执行
     *
     * @param t  条件
     * @param cs 消费接口方法
     * @throws APIException
     */
    public static <T> void e2(final T t, final ExConsumer<T> cs) {
        try {
            cs.accept(t);
        } catch (Throwable cause) {
            throw APIException.warp(cause);
        }
    }

    /**
     * 异常转向条件执行
     *
     * @param t  条件
     * @param ef 提供返回值接口方法
     * @return ef.apply
     * @throws APIException
     */
    public static <T, R> R e3(final T t, final ExFunction<T, R> ef) {
        try {
            return ef.apply(t);
        } catch (Throwable cause) {
            throw APIException.warp(cause);
        }
    }

    /**
     * 安全运行
     *
     * @param cb 无返回值接口方法
     */
    public static void safe0(final ExCallback cb) {
        // requireNonNull runs before the try, so a null callback throws instead of being logged.
        safe0(logger, Objects.requireNonNull(cb));
    }

    /**
     * 安全运行
     *
     * @param logger 日志对象
     * @param cb     无返回值接口方法
     */
    public static void safe0(Logger logger, final ExCallback cb) {
        try {
            cb.accept();
        } catch (Throwable e) {
            log(logger, e);
        }
    }

    /**
     * 安全运行
     *
     * @param sp 提供返回值接口方法
     * @return sp.get
     */
    public static <T> T safe1(final ExSupplier<T> sp) {
        return safe1(logger, Objects.requireNonNull(sp));
    }

    /**
     * 安全运行
     *
     * @param logger 日志对象
     * @param sp     提供返回值接口方法
     * @return sp.get
     */

    public static <T> T safe1(Logger logger, final ExSupplier<T> sp) {
        try {
            return sp.get();
        } catch (Throwable e) {
            log(logger, e);
        }
        // A supplier that returns null gives the same result as a failure.
        return null;
    }

    /**
     * 安全运行
     *
     * @param t  条件
     * @param cs 消费接口方法
     */
    public static <T> void safe2(final T t, final ExConsumer<T> cs) {
        safe2(logger, t, Objects.requireNonNull(cs));
    }

    /**
     * 安全运行
     *
     * @param logger 日志对象
     * @param t      条件
     * @param cs     消费接口方法
     */

    public static <T> void safe2(Logger logger, final T t, final ExConsumer<T> cs) {
        try {
            cs.accept(t);
        } catch (Throwable e) {
            log(logger, e);
        }
    }

    /**
     * 安全运行
     *
     * @param t  条件
     * @param ef 提供返回值接口方法
     * @return ef.apply
     */

    public static <T, R> R safe3(final T t, final ExFunction<T, R> ef) {
        return safe3(logger, t, Objects.requireNonNull(ef));
    }

    /**
     * 安全运行
     *
     * @param logger 日志对象
     * @param t      条件
     * @param ef     提供返回值接口方法
     * @return ef.apply
     */

    public static <T, R> R safe3(final Logger logger, final T t, final ExFunction<T, R> ef) {
        try {
            return ef.apply(t);
        } catch (Throwable e) {
            log(logger, e);
        }
        return null;
    }

    /**
     * 通用异常日志处理
     *
     * @param ex 异常对象
     */
    public static void log(Throwable ex) {
        log(logger, ex);
    }

    /**
     * 通用异常日志处理
     *
     * @param logger 日志对象
     * @param ex     异常对象
     */
    public static void log(Logger logger, Throwable ex) {
        // Logged as code:message with the stack trace.
        logger.error(c(ex) + ":" + m(ex), ex);
    }

    /**
     * 返回code
     */
    public static final String getCode(Throwable e) {
        if (e instanceof APIExceptionInter)
            return ((APIExceptionInter) e).getCode();
        // A null throwable gives "UNKOWN" here and "未知错误" from getMessage.
        return e != null ? e.getClass().getSimpleName() : "UNKOWN";
    }

    /**
     * 返回message
     */
    public static final String getMessage(Throwable e) {
        return e != null ? e.getMessage() : "未知错误";
    }
}
