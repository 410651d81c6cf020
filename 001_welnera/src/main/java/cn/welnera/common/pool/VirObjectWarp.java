/*
 * Holds one object borrowed from a VirObjectPool together with its key, and returns it on close
 * for use in try-with-resources. The static key and alias methods borrow first, either by key or
 * by an alias resolved through the pool, and only then build the holder. That is why the
 * constructor is private.
 */
package cn.welnera.common.pool;

import cn.welnera.common.utils.Assert;

import java.io.Serializable;

public class VirObjectWarp<K, V> implements AutoCloseable, Serializable {

    private final VirObjectPool<K, V> pool;
    private final V value;
    private final K key;

    private VirObjectWarp(VirObjectPool<K, V> pool, K key, V value) {
        this.value = Assert.isNull(value);
        this.pool = Assert.isNull(pool);
        this.key = Assert.isNull(key);
    }

    public final K key() {
        return key;
    }

    public final V value() {
        return value;
    }

    @Override
    public void close() throws Exception {
        // Returns the object only while the pool reports active objects under this key.
        if (key != null && pool.getNumActive(key) > 0) {
            pool.returnObject(key, value);
        }
    }

    public static <K, V> VirObjectWarp<K, V> key(VirObjectPool<K, V> pool, K key) throws Exception {
        return new VirObjectWarp<>(pool, key, pool.borrowObject(key));
    }

    public static <K, V> VirObjectWarp<K, V> key(VirObjectPool<K, V> pool, K key, long borrowMaxWaitMillis) throws Exception {
        return new VirObjectWarp<>(pool, key, pool.borrowObject(key, borrowMaxWaitMillis));
    }

    public static <K, V> VirObjectWarp<K, V> alias(VirObjectPool<K, V> pool, String alias) throws Exception {
        // An unbound alias is reported through Assert.isNull with its message before any borrow is
        // attempted.
        return key(pool, Assert.isNull(pool.getKeyWithAlias(alias), "当前别名未绑定对象"));
    }

    public static <K, V> VirObjectWarp<K, V> alias(VirObjectPool<K, V> pool, String alias, long borrowMaxWaitMillis) throws Exception {
        return key(pool, Assert.isNull(pool.getKeyWithAlias(alias), "当前别名未绑定对象"), borrowMaxWaitMillis);
    }
}
