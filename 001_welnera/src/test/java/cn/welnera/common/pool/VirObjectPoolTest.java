/*
 * Drives VirObjectPool, a keyed object pool that also maps aliases to keys in both directions,
 * borrowing through VirObjectWarp.alias and returning on close.
 */
package cn.welnera.common.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.welnera.common.exception.APIException;

import org.junit.jupiter.api.Test;

class VirObjectPoolTest {

    /**
     * Only makeObject is overridden; each object is a StringBuilder holding its key.
     */
    static class Factory extends VirObjectPoolFactoryBase<String, StringBuilder> {
        @Override
        public StringBuilder makeObject(String key) {
            return new StringBuilder(key);
        }
    }

    @Test
    void borrowByAliasReturnsOnCloseAndDestroyUnbinds() throws Exception {
        VirObjectPool<String, StringBuilder> pool = new VirObjectPool<>(new Factory());
        pool.bindAlias("k1", "first");
        try (VirObjectWarp<String, StringBuilder> warp = VirObjectWarp.alias(pool, "first")) {
            assertEquals("k1", warp.key());
            assertEquals("k1", warp.value().toString());
            assertEquals(1, pool.getNumActive("k1"));
        }
        // Closing the wrapper returns the object: nothing active, one idle, and the alias binding
        // remains.
        assertEquals(0, pool.getNumActive("k1"));
        assertEquals(1, pool.getNumIdle("k1"));
        assertEquals("first", pool.getAliasWithKey("k1"));
        // An alias with no bound key fails with APIException, whose message says the alias has no
        // bound object.
        APIException e = assertThrows(APIException.class, () -> VirObjectWarp.alias(pool, "second"));
        assertEquals("当前别名未绑定对象", e.getMessage());
        // Clearing a key also removes its alias in both directions.
        pool.clear("k1");
        assertNull(pool.getKeyWithAlias("first"));
        assertNull(pool.getAliasWithKey("k1"));
    }

    @Test
    void unbindClearsBothDirections() throws Exception {
        VirObjectPool<String, StringBuilder> pool = new VirObjectPool<>(new Factory());
        pool.bindAlias("k1", "a");
        pool.bindAlias("k2", "b");
        // Unbinding by alias or by key removes the pair from both maps.
        pool.unbindKeyWithAlias("a");
        pool.unbindAliasWithKey("k2");
        assertNull(pool.getAliasWithKey("k1"));
        assertNull(pool.getKeyWithAlias("b"));
    }
}
