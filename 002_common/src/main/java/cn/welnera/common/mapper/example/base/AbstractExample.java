/*
 * Holds the parts of a SQL query being built: WHERE groups, HAVING conditions, joins, a set of
 * selected columns, and raw ORDER BY, GROUP BY and LIMIT text. Subclasses append entries through
 * the add methods. The list getters return filtered copies that leave out null entries and entries
 * whose isVerify is false, so a WHERE group or join with no conditions is dropped from what they
 * return.
 */
package cn.welnera.common.mapper.example.base;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.ExampleCriteria;
import cn.welnera.common.mapper.example.ExampleHaving;
import cn.welnera.common.mapper.example.ExampleJoin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * SQL示例，包含基础的WHERE、ORDERBY、SELECT属性
 *
 */
public abstract class AbstractExample implements Serializable {

    protected final List<ExampleCriteria> criteriaList = new ArrayList<>();

    protected final List<ExampleHaving> havingList = new ArrayList<>();

    protected final List<ExampleJoin> joinList = new ArrayList<>();

    /**
     * A HashSet, so repeated column names collapse into one and insertion order is not kept.
     */
    protected final Set<String> selectColumns = new HashSet<>();

    /**
     * Stored as given, with no quoting or checks; a later setOrderByClause replaces the earlier
     * value rather than appending to it.
     */
    protected String orderByClause;

    protected String groupByClause;

    protected String limitByClause;

    public AbstractExample() {
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getGroupByClause() {
        return groupByClause;
    }

    public void setGroupByClause(String groupByClause) {
        this.groupByClause = groupByClause;
    }

    public String getLimitByClause() {
        return limitByClause;
    }

    public void setLimitByClause(String limitByClause) {
        this.limitByClause = limitByClause;
    }

    /**
     * A null limit becomes the text "null" through String.valueOf.
     */
    public void setLimitByClause(Integer limit) {
        this.setLimitByClause(String.valueOf(limit));
    }

    /**
     * Writes the offset before the limit, so limit 10 and offset 20 give "20,10".
     */
    public void setLimitByClause(Integer limit, Integer offset) {
        this.setLimitByClause(offset + "," + limit);
    }

    public List<ExampleJoin> getJoinList() throws APIException {
        return this.joinList.stream().filter(item -> item != null && item.isVerify()).collect(Collectors.toList());
    }

    public List<ExampleHaving> getHavingList() throws APIException {
        return this.havingList.stream().filter(item -> item != null && item.isVerify()).collect(Collectors.toList());
    }

    /**
     * Filters on every call; the stored list itself still keeps the null and unverified entries.
     */
    public List<ExampleCriteria> getCriteriaList() throws APIException {
        return this.criteriaList.stream().filter(item -> item != null && item.isVerify()).collect(Collectors.toList());
    }

    public Set<String> getSelectColumns() {
        return selectColumns;
    }

    public void addSelectColumns(String... strs) {
        this.selectColumns.addAll(Arrays.asList(strs));
    }

    /**
     * 添加WHERE条件，层级为1
     *
     * @param criteria ExampleCriteria
     * @return ExampleCriteria
     */
    public ExampleCriteria addCriteria(ExampleCriteria criteria) {
        // ArrayList.add returns true here, so the same object comes back and the caller can keep
        // adding conditions to it.
        if (this.criteriaList.add(criteria)) {
            return criteria;
        }
        return null;
    }

    /**
     * 添加HAVING条件，层级为1
     *
     * @param having ExampleHaving
     * @return ExampleHaving
     */
    public ExampleHaving addHaving(ExampleHaving having) {
        if (this.havingList.add(having)) {
            return having;
        }
        return null;
    }

    /**
     * 添加JOIN条件，层级为1
     *
     * @param join ExampleJoin
     * @return ExampleJoin
     */
    public ExampleJoin addJoin(ExampleJoin join) {
        if (this.joinList.add(join)) {
            return join;
        }
        return null;
    }
}
