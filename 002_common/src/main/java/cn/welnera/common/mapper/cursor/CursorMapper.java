/*
 * MyBatis mapper methods that return lazy cursors instead of lists, reusing the entity and example
 * SQL providers.
 */
package cn.welnera.common.mapper.cursor;

import cn.welnera.common.mapper.example.Example;
import cn.welnera.common.mapper.example.mapper.ExampleProvider;

import io.mybatis.mapper.base.EntityProvider;
import io.mybatis.provider.Caching;

import org.apache.ibatis.annotations.Lang;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.cursor.Cursor;

/**
 * 使用游标对查询模型分析
 */
public interface CursorMapper<T> {

    @Lang(Caching.class)
    @SelectProvider(type = EntityProvider.class, method = "select")
    Cursor<T> selectCursor(T entity);

    /**
     * The example is bound under the name "example", which the provider's SQL refers to.
     */
    @Lang(Caching.class)
    @SelectProvider(type = ExampleProvider.class, method = "selectByExample")
    Cursor<T> selectCursorByExample(@Param("example") Example example);
}
