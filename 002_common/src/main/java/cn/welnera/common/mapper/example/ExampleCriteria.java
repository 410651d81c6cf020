/*
 * Builds one WHERE group. The instance made with only a connector has a null condition and holds
 * nested ExampleCriteria children, each with a connector, a condition fragment and up to two
 * values. The inherited and/or methods call these overrides, which append a child and return this
 * so calls can be chained.
 */
package cn.welnera.common.mapper.example;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.base.AbstractExampleCriteriaCriterion;
import cn.welnera.common.mapper.example.util.Util;

/**
 * SQL示例WHERE子句
 *
 */
public class ExampleCriteria extends AbstractExampleCriteriaCriterion<ExampleCriteria> {

    public ExampleCriteria(String andOr, String condition, Object value1, Object value2) {
        super(andOr, condition, value1, value2);
    }

    public ExampleCriteria(String andOr, String condition, Object value1) {
        super(andOr, condition, value1);
    }

    public ExampleCriteria(String andOr, String condition) {
        super(andOr, condition);
    }

    public ExampleCriteria(String andOr) {
        this(andOr, null);
    }

    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition) throws APIException {
        this.criterionList.add(new ExampleCriteria(andOr, condition));
        return this;
    }

    /**
     * Adds nothing when the fragment is null or empty, or the value is null or fails
     * Util.isNotEmpty, so andEqualTo("name", null) leaves the group unchanged; enum values are
     * swapped for their key first.
     */
    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition, Object value) throws APIException {
        if (condition != null && !condition.isEmpty() &&
            value != null && Util.isNotEmpty(value)) {
            this.criterionList.add(new ExampleCriteria(andOr, condition, enumv(value)));
        }
        return this;
    }

    @Override
    protected ExampleCriteria addCriterion(String andOr, String condition, Object value1, Object value2) throws APIException {
        this.criterionList.add(new ExampleCriteria(andOr, condition, value1, value2));
        return this;
    }
}
