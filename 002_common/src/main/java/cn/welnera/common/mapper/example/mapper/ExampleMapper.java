/*
 * Declares generic MyBatis mapper methods that delete, update, select and count rows filtered by
 * an Example, each taking its SQL from the ExampleProvider method named in its annotation. The
 * record is bound as "entity" and the filter as "example", which are the names the provider's
 * scripts refer to. The two default methods narrow a select to one row and return its first
 * result, or null when nothing matches.
 */
package cn.welnera.common.mapper.example.mapper;

import cn.welnera.common.mapper.example.Example;

import io.mybatis.provider.Caching;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Lang;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

public interface ExampleMapper<T> {

    @Lang(Caching.class)
    @DeleteProvider(type = ExampleProvider.class, method = "deleteByExample")
    int deleteByExample(@Param("example") Example example);

    @Lang(Caching.class)
    @UpdateProvider(type = ExampleProvider.class, method = "updateByExample")
    int updateByExample(@Param("entity") T record, @Param("example") Example example);

    @Lang(Caching.class)
    @UpdateProvider(type = ExampleProvider.class, method = "updateByExampleSelective")
    int updateByExampleSelective(@Param("entity") T record, @Param("example") Example example);

    @Lang(Caching.class)
    @SelectProvider(type = ExampleProvider.class, method = "selectByExample")
    List<T> selectByExample(@Param("example") Example example);

    /**
     * Uses the same selectByExample script, but each row comes back as a column-to-value map
     * instead of T.
     */
    @Lang(Caching.class)
    @ResultType(Map.class)
    @SelectProvider(type = ExampleProvider.class, method = "selectByExample")
    List<Map<String, Object>> selectMapByExample(@Param("example") Example example);

    @Lang(Caching.class)
    @SelectProvider(type = ExampleProvider.class, method = "selectCountByExample")
    long selectCountByExample(@Param("example") Example example);

    /**
     * Sets a limit of 1 on the caller's own example, which keeps that limit afterwards. It then
     * returns the first row, or null when no row matches. A null example is passed on unchanged.
     */
    default T selectOneByExample(@Param("example") Example example) {
        if (example != null) {
            example.setLimitByClause(1);
        }
        List<T> rows = this.selectByExample(example);
        if (rows != null && !rows.isEmpty()) {
            return rows.get(0);
        } else {
            return null;
        }
    }

    default Map<String, Object> selectOneMapByExample(@Param("example") Example example) {
        if (example != null) {
            example.setLimitByClause(1);
        }
        List<Map<String, Object>> rows = this.selectMapByExample(example);
        if (rows != null && !rows.isEmpty()) {
            return rows.get(0);
        } else {
            return null;
        }
    }
}
