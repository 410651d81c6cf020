package cn.welnera.common.pool;

import org.apache.commons.pool2.DestroyMode;
import org.apache.commons.pool2.PooledObject;

/**
 * Object factory of VirObjectPool. makeObject gives the plain value; VirObjectPoolFactoryWarp wraps
 * it for the pool.
 */
public interface VirObjectPoolFactory<K, V> {

    V makeObject(K key) throws Exception;

    boolean validateObject(K key, PooledObject<V> p);

    void activateObject(K key, PooledObject<V> p) throws Exception;

    void passivateObject(K key, PooledObject<V> p) throws Exception;

    void destroyObject(K key, PooledObject<V> p, DestroyMode destroyMode) throws Exception;
}
