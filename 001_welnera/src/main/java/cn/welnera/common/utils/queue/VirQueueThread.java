/*
 * Runs a function over every element of a collection on a pooled executor and gathers the results.
 * executor copies the elements into one shared blocking queue and starts as many workers as
 * threadSize gives. Each worker polls that queue until it is empty, so faster workers take more
 * items. Results are joined worker by worker in submission order, so they follow neither the input
 * order nor a fixed grouping.
 */
package cn.welnera.common.utils.queue;

import cn.hutool.core.thread.ThreadUtil;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.exception.ExceptionUtil;
import cn.welnera.common.fun.ExFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VirQueueThread<T> implements AutoCloseable {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final ExecutorService executor;
    private final Integer queueSize;
    private final Integer queueMax;

    private VirQueueThread(Integer queueSize, Integer queueMax) {
        // The pool is sized by queueSize, the same number threadSize uses as its upper limit on
        // workers.
        this.executor = ThreadUtil.newExecutor(queueSize);
        this.queueSize = queueSize;
        this.queueMax = queueMax;
    }

    public static <T> VirQueueThread<T> of(Integer queueSize, Integer queueMax) {
        return new VirQueueThread<>(queueSize, queueMax);
    }

    public <R> List<R> executor(Collection<T> collection, ExFunction<T, R> function) throws Exception {
        if (collection == null || collection.isEmpty() || function == null) {
            return Collections.emptyList();
        }

        // The queue's capacity equals the collection's size, so the constructor can take every
        // element.
        var queue = threadQueue(collection.size(), collection);
        int size = threadSize(collection.size(), queueMax);
        var list = new ArrayList<Future<List<R>>>();
        for (var index = 0; index < size; index++) {
            list.add(executor.submit(() -> {
                T t = null;
                var answer = new ArrayList<R>();
                // poll returns null once the queue is drained, which ends this worker.
                while ((t = queue.poll()) != null) {
                    answer.add(accept(t, function));
                }
                return answer;
            }));
        }

        var answer = new ArrayList<R>();
        for (var future : list) {
            // get waits for each worker in turn; an exception thrown inside a worker comes out of
            // get wrapped in ExecutionException.
            answer.addAll(future.get());
        }

        return answer;
    }

    protected <R> R accept(T t, ExFunction<T, R> fun) {
        return ExceptionUtil.safe1(logger, () -> fun.apply(t));
    }

    protected Queue<T> threadQueue(int queueSize, Collection<T> collection) {
        return new ArrayBlockingQueue<>(queueSize, false, collection);
    }

    /**
     * 线程数量，未到数量上限，获取线程数量是处理数量除以单线程处理数量(对结果向上取整)
     */
    protected int threadSize(double size, int queueMax) throws APIException {
        // Example: 25 items with queueMax 10 give 3 threads, capped at queueSize. A queueMax of 0
        // yields infinity, so queueSize is used.
        var val = Math.ceil(size / queueMax);
        if (val < queueSize) {
            return (int) val;
        } else {
            return queueSize;
        }
    }

    public void destroy() throws Exception {
        // shutdownNow interrupts running workers, and the executor then rejects new tasks, so
        // executor cannot run again afterwards.
        this.executor.shutdownNow();
    }

    @Override
    public void close() throws Exception {
        // Same shutdown as destroy, so the pool is stopped when this object is used in
        // try-with-resources.
        this.executor.shutdownNow();
    }
}
