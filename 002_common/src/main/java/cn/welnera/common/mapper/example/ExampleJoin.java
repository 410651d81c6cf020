/*
 * Describes one JOIN: a join type, a table name and a list of conditions attached to the join. The
 * conditions are built with the inherited and/or methods and stored in criterionList as
 * ExampleCriteria.
 */
package cn.welnera.common.mapper.example;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.base.AbstractExampleCriteriaCriterion;
import cn.welnera.common.mapper.example.util.Util;

/**
 * SQL示例JOIN子句
 *
 */
public class ExampleJoin extends AbstractExampleCriteriaCriterion<ExampleCriteria> {
    private final String table;
    private final String join;

    /**
     * The join itself carries the "AND " connector and a null condition. Its meaning comes from
     * table, join and the child conditions, and isVerify reports true only once a child has been
     * added.
     */
    public ExampleJoin(String join, String table) {
        super("AND ", null);
        this.table = table;
        this.join = join;
    }

    public String getTable() {
        return table;
    }

    public String getJoin() {
        return join;
    }

    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition) throws APIException {
        this.criterionList.add(new ExampleCriteria(andOr, condition));
        return null;
    }

    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition, Object value) throws APIException {
        // Same rule as in ExampleCriteria: an empty fragment or an empty value adds no condition.
        if (condition != null && !condition.isEmpty() &&
            value != null && Util.isNotEmpty(value)) {
            this.criterionList.add(new ExampleCriteria(andOr, condition, enumv(value)));
        }
        return null;
    }

    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition, Object value1, Object value2) throws APIException {
        this.criterionList.add(new ExampleCriteria(andOr, condition, value1, value2));
        return null;
    }
}
