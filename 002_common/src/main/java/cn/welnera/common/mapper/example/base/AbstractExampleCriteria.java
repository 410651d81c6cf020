package cn.welnera.common.mapper.example.base;

import cn.hutool.core.util.ArrayUtil;
import cn.welnera.common.exception.APIException;

import java.io.Serializable;

/**
 * One SQL condition: the connector (AND/OR), the condition text and up to two values. type tells
 * ExampleProvider how to write it: 0 no value, 1 one Iterable or array value (IN), 2 one other
 * value, 3 two values (BETWEEN).
 */
public abstract class AbstractExampleCriteria implements Serializable {

    private final String andOr;

    private final String condition;

    private final Object value1;

    private final Object value2;

    private final int type;

    public AbstractExampleCriteria(String andOr, String condition, Object value1, Object value2) {
        this(andOr, condition, value1, value2, 3);
    }

    public AbstractExampleCriteria(String andOr, String condition, Object value1) {
        this(andOr, condition, value1, null, value1 instanceof Iterable || ArrayUtil.isArray(value1) ? 1 : 2);
    }

    public AbstractExampleCriteria(String andOr, String condition) {
        this(andOr, condition, null, null, 0);
    }

    private AbstractExampleCriteria(String andOr, String condition, Object value1, Object value2, int type) {
        this.andOr = andOr;
        this.condition = condition;
        this.value1 = value1;
        this.value2 = value2;
        this.type = type;
    }

    public String getAndOr() {
        return andOr;
    }

    public String getCondition() {
        return condition;
    }

    public Object getValue1() {
        return value1;
    }

    public Object getValue2() {
        return value2;
    }

    public int getType() {
        return type;
    }

    /**
     * An entry counts only with a non-empty condition.
     */
    public boolean isVerify() throws APIException {
        return condition != null && !condition.isEmpty();
    }
}
