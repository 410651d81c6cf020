/*
 * Keeps a thread-safe FIFO in which one item at a time is held out as the current item for a
 * limited time window. peek hands out the current item and, once its window has passed, gives it
 * to the timeout listener and takes the next one from the queue. The remove methods take items
 * from either the current slot or the waiting queue. The public methods change current and
 * currentTime only inside the lock helper, while offer adds straight to the concurrent queue
 * without it.
 */
package cn.welnera.common.utils.queue;

import cn.hutool.core.date.DateUtil;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * 队列系统
 *
 * @param <T> 实例类型,必须继承{@link Serializable}
 */
public class VirQueue<T extends Serializable> {
    // 超时回调函数
    protected Consumer<T> callback;
    protected final Queue<T> queue = new ConcurrentLinkedQueue<>();
    protected final Lock lock = new ReentrantLock();
    // 当前数据
    protected long currentTime = 0;
    /**
     * Item handed out by peek, taken at currentTime in milliseconds; null means the next peek
     * polls a new one.
     */
    protected T current;

    public boolean offer(T element) {
        return queue.offer(element);
    }

    /**
     * 返回队首元素
     *
     * @param offset 超时范围单位(当前对象无效,则返回)
     * @return 队首元素或Empty
     */
    public Optional<T> peek(long offset, TimeUnit unit) throws APIException {
        return lock(() -> Optional.ofNullable(initCurrent(offset, unit)));
    }

    /**
     * 删除队列元素
     *
     * @param predicate 删除条件
     * @return 是否被删除
     */
    public Boolean remove(Predicate<T> predicate) throws APIException {
        return lock(() -> this.removeIf0(predicate));
    }

    /**
     * 删除队列元素
     *
     * @param offset 偏移量单位
     * @param unit   单位
     * @param apply  校验函数，返回值R
     * @param <R>    返回值类型
     * @return R类型返回
     */
    public <R> Optional<R> remove(long offset, TimeUnit unit, Function<T, R> apply) {
        return lock(() -> Optional.ofNullable(remove0(offset, unit, apply)));
    }

    public boolean isEmpty() throws APIException {
        return this.current == null && this.queue.isEmpty();
    }

    public void setTimeoutListener(Consumer<T> callback) {
        this.callback = callback;
    }

    protected <R> R remove0(long offset, TimeUnit unit, Function<T, R> apply) {
        // A current item still inside its window is offered to apply first; a timed-out one is
        // skipped and only the waiting queue is searched.
        if (current != null && !isTimeout(unit.toMillis(offset))) {
            R r = Assert.isNull(apply).apply(current);
            if (r != null && current != null) {
                this.currentTime = 0;
                this.current = null;
                return r;
            }
        }
        Iterator<T> itr = this.queue.iterator();
        while (itr.hasNext()) {
            R r = apply.apply(itr.next());
            if (r != null) {
                itr.remove();
                return r;
            }
        }
        return null;
    }

    protected boolean removeIf0(Predicate<T> predicate) throws APIException {
        // A matching current item goes to the timeout listener before it is dropped, the same as
        // an expired one.
        if (current != null && predicate.test(current)) {
            if (this.callback != null) {
                this.callback.accept(current);
            }
            this.currentTime = 0;
            this.current = null;
        }
        // The result reflects only the waiting queue, so clearing the current item alone returns
        // false.
        return this.queue.removeIf(predicate);
    }

    protected T initCurrent(long offset, TimeUnit unit) throws APIException {
        if (this.current == null || isTimeout(unit.toMillis(offset))) {
            if (current != null && callback != null) {
                callback.accept(current);
            }
            // The clock restarts even when poll finds nothing; current then stays null and the
            // next call polls again.
            this.currentTime = DateUtil.current();
            this.current = this.queue.poll();
        }
        return this.current;
    }

    protected boolean isTimeout(long offset) throws APIException {
        // Example: an item taken at 1000 ms with a 500 ms window counts as timed out from 1500 ms
        // on, that moment included.
        return this.currentTime + offset <= DateUtil.current();
    }

    /**
     * The lock is released in finally, so an exception from the supplier cannot leave it held.
     */
    protected <R> R lock(Supplier<R> supplier) {
        lock.lock();
        try {
            return supplier.get();
        } finally {
            lock.unlock();
        }
    }
}
