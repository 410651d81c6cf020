/*
 * Runs tasks whose body may throw checked exceptions: execute0 submits a ThreadRunnable to
 * ThreadUtil.execute, and its run() wraps run0().
 */
package cn.welnera.common.utils.common;

import cn.hutool.core.thread.ThreadUtil;
import cn.welnera.common.exception.ExceptionUtil;

/**
 * Thread 工具类
 *
 * @see ThreadUtil
 */
public class ThreadUtils extends ThreadUtil {

    public static void execute0(ThreadRunnable runnable) {
        ThreadUtil.execute(runnable);
    }

    public interface ThreadRunnable extends Runnable {

        void run0() throws Exception;

        @Override
        default void run() {
            try {
                run0();
            } catch (Exception e) {
                // Only Exception is caught here, so an Error still propagates out of run().
                ExceptionUtil.log(e);
            }
        }
    }

}
