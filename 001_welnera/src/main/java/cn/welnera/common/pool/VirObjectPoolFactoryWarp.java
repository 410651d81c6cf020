/*
 * Adapts a VirObjectPoolFactory to commons-pool2's KeyedPooledObjectFactory and keeps a two-way
 * alias registry for pool keys. Created objects are wrapped in DefaultPooledObject, and validate,
 * activate and passivate pass straight through to the wrapped factory. Destroying an object also
 * removes its key's alias. bindAlias and the unbind methods keep aliasToKey and keyToAlias as
 * exact inverses.
 */
package cn.welnera.common.pool;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool2.DestroyMode;
import org.apache.commons.pool2.KeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class VirObjectPoolFactoryWarp<K, V> implements KeyedPooledObjectFactory<K, V> {

    /*
     * 别名<->实体 映射
     * 同一别名只允许绑定一个实体,但可以在多个针对实体的ObjectPool实例内部维护相同的别名
     */
    private final Map<String, K> aliasToKey = new ConcurrentHashMap<>();
    /**
     * Reverse of aliasToKey; bind and unbind update both maps together.
     */
    private final Map<K, String> keyToAlias = new ConcurrentHashMap<>();

    /*
     * 直接绑定对象(不通过别名绑定)，如果是通过别名绑定的对象，最终依然会通过此对象进行操作
     */
    private final VirObjectPoolFactory<K, V> factory;

    protected VirObjectPoolFactoryWarp(VirObjectPoolFactory<K, V> factory) {
        this.factory = Assert.isNull(factory, "对象构建工厂不可为空");
    }

    public K getKeyWithAlias(String alias) {
        return aliasToKey.get(alias);
    }

    public String getAliasWithKey(K key) {
        return keyToAlias.get(key);
    }

    /**
     * For example, with alias a bound to k1, bindAlias(k2, a) drops a->k1 and k1->a, finds nothing
     * bound to k2, then stores a->k2 and k2->a. Both values pass Assert.isEmpty before they are
     * stored.
     */
    public void bindAlias(K key, String alias) throws APIException {
        // A rebound alias or key first drops its old pair, so both maps stay mirrors.
        unbindKeyWithAlias(alias);
        unbindAliasWithKey(key);
        aliasToKey.put(Assert.isEmpty(alias), key);
        keyToAlias.put(Assert.isEmpty(key), alias);
    }

    public void unbindAliasWithKey(K key) throws APIException {
        String alias = keyToAlias.remove(Assert.isNull(key));
        // The reverse entry is removed only when the key actually had an alias.
        if (alias != null && key != null) {
            aliasToKey.remove(alias);
        }
    }

    public void unbindKeyWithAlias(String alias) throws APIException {
        K key = aliasToKey.remove(Assert.isNull(alias));
        if (alias != null && key != null) {
            keyToAlias.remove(key);
        }
    }

    @Override
    public PooledObject<V> makeObject(K k) throws Exception {
        // The raw value from the wrapped factory gets default pooling state such as its creation
        // and borrow times.
        return new DefaultPooledObject<>(factory.makeObject(k));
    }

    @Override
    public void destroyObject(K key, PooledObject<V> p) throws Exception {
        // Routes the mode-less call through the three-argument form so the alias is dropped either
        // way.
        destroyObject(key, p, DestroyMode.NORMAL);
    }

    @Override
    public void destroyObject(K key, PooledObject<V> p, DestroyMode mode) throws Exception {
        // Any destroy for a key clears that key's alias, even while other objects under the same
        // key remain in the pool.
        unbindAliasWithKey(Assert.isNull(key, "指定对象KEY为空"));
        factory.destroyObject(Assert.isNull(key), p, mode);
    }

    @Override
    public boolean validateObject(K key, PooledObject<V> p) {
        return factory.validateObject(Assert.isNull(key), p);
    }

    @Override
    public void activateObject(K key, PooledObject<V> p) throws Exception {
        factory.activateObject(Assert.isNull(key), p);
    }

    @Override
    public void passivateObject(K key, PooledObject<V> p) throws Exception {
        factory.passivateObject(Assert.isNull(key), p);
    }
}
