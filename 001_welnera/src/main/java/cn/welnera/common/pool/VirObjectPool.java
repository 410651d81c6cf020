/*
 * A keyed commons-pool2 pool that adds string aliases for keys. The constructor wraps the supplied
 * factory in VirObjectPoolFactoryWarp, and the alias methods delegate to the maps held there.
 * borrowObject0 resolves an alias to its key and then borrows as usual.
 */
package cn.welnera.common.pool;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import org.apache.commons.pool2.impl.GenericKeyedObjectPool;

public class VirObjectPool<K, V> extends GenericKeyedObjectPool<K, V> {

    public VirObjectPool(VirObjectPoolFactory<K, V> factory) {
        super(new VirObjectPoolFactoryWarp<>(factory));
    }

    public void bindAlias(K key, String alias) {
        getFactory().bindAlias(key, alias);
    }

    public void unbindAliasWithKey(K key) throws APIException {
        getFactory().unbindAliasWithKey(Assert.isNull(key));
    }

    public void unbindKeyWithAlias(String alias) throws APIException {
        getFactory().unbindKeyWithAlias(Assert.isNull(alias));
    }

    public V borrowObject0(String alias) throws Exception {
        // Uses the pool's configured maximum wait for the borrow.
        return borrowObject0(alias, getMaxWaitMillis());
    }

    public V borrowObject0(String alias, long borrowMaxWaitMillis) throws Exception {
        // The resolved key goes through Assert.isNull, with a message saying the alias is unbound,
        // before the borrow.
        return borrowObject(Assert.isNull(getKeyWithAlias(alias), "当前别名未绑定对象"), borrowMaxWaitMillis);
    }

    public K getKeyWithAlias(String alias) throws APIException {
        return getFactory().getKeyWithAlias(Assert.isNull(alias));
    }


    public String getAliasWithKey(K key) throws APIException {
        return getFactory().getAliasWithKey(Assert.isNull(key));
    }


    @Override
    public VirObjectPoolFactoryWarp<K, V> getFactory() throws APIException {
        // The cast holds because the only constructor installs a VirObjectPoolFactoryWarp.
        return (VirObjectPoolFactoryWarp<K, V>) super.getFactory();
    }
}
