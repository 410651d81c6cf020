/*
 * Gives VirObjectPoolFactory implementations default lifecycle hooks: activate, passivate and
 * destroy only log at debug level. Object creation is not implemented here.
 */
package cn.welnera.common.pool;

import org.apache.commons.pool2.DestroyMode;
import org.apache.commons.pool2.PooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VirObjectPoolFactoryBase<K, V> implements VirObjectPoolFactory<K, V> {

    /**
     * The logger is named after the concrete subclass, so log output shows which factory handled
     * the key.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Always returns {@code true}.
     */
    @Override
    public boolean validateObject(final K key, final PooledObject<V> p) {
        return true;
    }

    @Override
    public void activateObject(final K key, final PooledObject<V> p) throws Exception {
        logger.debug("activateObject:{}->{}", key, p);
    }

    @Override
    public void passivateObject(final K key, final PooledObject<V> p) throws Exception {
        logger.debug("passivateObject:{}->{}", key, p);
    }

    @Override
    public void destroyObject(K key, PooledObject<V> p, DestroyMode destroyMode) throws Exception {
        // This only logs; an overriding subclass must release any resource the value holds.
        logger.debug("destroyObject:{}({})->{}", key, destroyMode, p);
    }
}
