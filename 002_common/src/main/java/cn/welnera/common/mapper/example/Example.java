package cn.welnera.common.mapper.example;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.base.AbstractExample;
import cn.welnera.common.utils.Assert;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Entry point for building a query. The constructor is private, so instances come only from
 * newInstance or of.
 */
public class Example extends AbstractExample {
    private Example() {
    }

    /**
     * OrderBy子句，升序排列
     *
     * @param field 字段
     * @return this
     */
    public Example asc(String field) throws APIException {
        // Each call replaces the whole ORDER BY clause. For example, asc("a") followed by
        // desc("b") leaves only "b DESC".
        setOrderByClause(field + " ASC");
        return this;
    }

    /**
     * OrderBy子句，降序排列
     *
     * @param field 字段
     * @return this
     */
    public Example desc(String field) throws APIException {
        setOrderByClause(field + " DESC");
        return this;
    }

    /**
     * Where子句，添加ExampleCriteria并连接（OR）
     *
     * @return ExampleCriteria
     * @throws APIException API 异常
     */
    public ExampleCriteria or() throws APIException {
        // Returns the new group, not this, so conditions can be chained onto it. A group that gets
        // no conditions is dropped later by getCriteriaList.
        return this.addCriteria(new ExampleCriteria("OR "));
    }

    /**
     * Where子句，添加ExampleCriteria并连接（AND）
     *
     * @return ExampleCriteria
     * @throws APIException API 异常
     */
    public ExampleCriteria and() throws APIException {
        return this.addCriteria(new ExampleCriteria("AND "));
    }

    /**
     * Where子句，添加ExampleCriteria并连接（OR），直接使用条件构造器
     *
     * @param consumer 条件构造器
     * @return this
     * @throws APIException API 异常
     */
    public Example or(Consumer<ExampleCriteria> consumer) throws APIException {
        // The group is registered before the consumer runs. If the consumer adds nothing, the
        // empty group is filtered out when the list is read.
        consumer.accept(this.addCriteria(new ExampleCriteria("OR ")));
        return this;
    }

    /**
     * Where子句，添加ExampleCriteria并连接（AND），直接使用条件构造器
     *
     * @param consumer 条件构造器
     * @return this
     * @throws APIException API 异常
     */
    public Example and(Consumer<ExampleCriteria> consumer) throws APIException {
        consumer.accept(this.addCriteria(new ExampleCriteria("AND ")));
        return this;
    }

    /**
     * Having子句，添加ExampleHaving并连接（OR）
     *
     * @param condition 条件
     * @return ExampleHaving
     */
    public ExampleHaving havingOr(String condition) {
        // Each HAVING entry is a single condition added to the list as is. It has no chain methods
        // or nested children.
        return this.addHaving(new ExampleHaving("OR ", condition));
    }

    /**
     * Having子句，添加ExampleHaving并连接（OR）
     *
     * @param condition 条件
     * @return ExampleHaving
     */
    public ExampleHaving havingOr(String condition, Object value1) {
        return this.addHaving(new ExampleHaving("OR ", condition, value1));
    }

    /**
     * Having子句，添加ExampleHaving并连接（OR）
     *
     * @param condition 条件
     * @return ExampleHaving
     */
    public ExampleHaving havingOr(String condition, Object value1, Object value2) {
        return this.addHaving(new ExampleHaving("OR ", condition, value1, value2));
    }


    /**
     * Having子句，添加ExampleHaving并连接（AND）
     *
     * @param condition 条件
     */
    public ExampleHaving havingAnd(String condition) {
        return this.addHaving(new ExampleHaving("AND ", condition));
    }

    /**
     * Having子句，添加ExampleHaving并连接（AND）
     *
     * @param condition 条件
     * @return ExampleHaving
     */
    public ExampleHaving havingAnd(String condition, Object value1) {
        return this.addHaving(new ExampleHaving("AND ", condition, value1));
    }

    /**
     * Having子句，添加ExampleHaving并连接（AND）
     *
     * @param condition 条件
     * @return ExampleHaving
     */
    public ExampleHaving havingAnd(String condition, Object value1, Object value2) {
        return this.addHaving(new ExampleHaving("AND ", condition, value1, value2));
    }

    public ExampleJoin left(String table, Consumer<ExampleJoin> consumer) {
        // The join is added before the consumer fills in its ON conditions. A join left with no
        // condition is dropped by getJoinList.
        ExampleJoin answer = this.addJoin(new ExampleJoin("LEFT", table));
        consumer.accept(answer);
        return answer;
    }

    public ExampleJoin inner(String table, Consumer<ExampleJoin> consumer) {
        ExampleJoin answer = this.addJoin(new ExampleJoin("INNER", table));
        consumer.accept(answer);
        return answer;
    }

    /**
     * 新建SQL示例
     *
     * @return 新的SQL示例
     */
    public static Example newInstance() {
        return new Example();
    }

    /**
     * 等于表达式
     *
     * @param key   字段名
     * @param value 值
     * @return 新的SQL示例
     */
    public static Example of(String key, Object value) {
        return Example.newInstance().and(criteria -> criteria.andEqualTo(key, Assert.isEmpty(value)));
    }

    /**
     * 等于表达式
     *
     * @param map key-value集合
     * @return 新的SQL示例
     */
    public static Example of(Map<String, Object> map) {
        // An empty map gives one empty AND group, which getCriteriaList drops, so the example has
        // no WHERE conditions. Entries whose value fails the emptiness check are skipped.
        return Example.newInstance().and(criteria -> {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                criteria.andEqualTo(entry.getKey(), entry.getValue());
            }
        });
    }
}
