/*
 * Callback like Runnable whose run may throw checked exceptions.
 */
package cn.welnera.common.components.timer;

@FunctionalInterface
public interface ExecutorRunnable {

    void run() throws Exception;

}
