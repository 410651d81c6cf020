/*
 * Supplies the fluent condition methods shared by WHERE groups and joins. Each and/or method
 * builds a fragment from the column and an SQL operator, keeps the value apart from it, and passes
 * the connector, fragment and values to one of three abstract addCriterion forms, chosen by how
 * many values the operator takes. Subclasses decide what is stored in criterionList and which T is
 * returned. A holder counts as verified only when that list has entries.
 */
package cn.welnera.common.mapper.example.base;

import cn.welnera.common.entity.BaseEnum;
import cn.welnera.common.exception.APIException;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承自 {@link AbstractExampleCriteria AbstractExampleCriteria}，衍生类可以具备链式语法。
 *
 */
public abstract class AbstractExampleCriteriaCriterion<T> extends AbstractExampleCriteria {
    /**
     * Holds the child conditions added through the addCriterion overrides. getCriterionList
     * returns this same list, so changes made through that getter affect this object.
     */
    protected final List<T> criterionList = new ArrayList<>();

    public AbstractExampleCriteriaCriterion(String andOr, String condition, Object value1, Object value2) {
        super(andOr, condition, value1, value2);
    }

    public AbstractExampleCriteriaCriterion(String andOr, String condition, Object value1) {
        super(andOr, condition, value1);
    }

    public AbstractExampleCriteriaCriterion(String andOr, String condition) {
        super(andOr, condition);
    }

    /**
     * Uses the form with no value: the whole test sits in the fragment, so column "deleted_at"
     * becomes "deleted_at IS NULL".
     */
    public T andIsNull(String column) throws APIException {
        return addCriterion("AND ", column + " IS NULL");
    }

    public T andIsNotNull(String column) throws APIException {
        return addCriterion("AND ", column + " IS NOT NULL");
    }

    /**
     * The fragment ends at the operator and the value travels separately: andEqualTo("age", 18)
     * gives connector "AND ", fragment "age =" and value 18.
     */
    public T andEqualTo(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " =", value);
    }

    public T andNotEqualTo(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " <>", value);
    }

    public T andGreaterThan(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " >", value);
    }

    public T andGreaterThanOrEqualTo(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " >=", value);
    }

    public T andLessThan(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " <", value);
    }

    public T andLessThanOrEqualTo(String column, Object value) throws APIException {
        return addCriterion("AND ", column + " <=", value);
    }

    /**
     * The whole Iterable is passed as the single value, not one entry per element.
     */
    public T andIn(String column, Iterable<?> values) throws APIException {
        return addCriterion("AND ", column + " IN", values);
    }

    public T andNotIn(String column, Iterable<?> values) throws APIException {
        return addCriterion("AND ", column + " NOT IN", values);
    }

    /**
     * Uses the two-value form, so value1 and value2 are the lower and upper bounds: "price
     * BETWEEN" with 10 and 20.
     */
    public T andBetween(String column, Object value1, Object value2) throws APIException {
        return addCriterion("AND ", column + " BETWEEN", value1, value2);
    }

    public T andNotBetween(String column, Object value1, Object value2) throws APIException {
        return addCriterion("AND ", column + " NOT BETWEEN", value1, value2);
    }

    /**
     * The value is passed unchanged, so any wildcard characters must already be in it.
     */
    public T andLike(String column, String value) throws APIException {
        return addCriterion("AND ", column + " LIKE", value);
    }

    public T andNotLike(String column, String value) throws APIException {
        return addCriterion("AND ", column + " NOT LIKE", value);
    }

    /**
     * Takes a complete fragment written by the caller, with no value, and stores it as given.
     */
    public T andCondition(String condition) throws APIException {
        return addCriterion("AND ", condition);
    }

    /**
     * The caller supplies the fragment up to where the value belongs, such as "age >".
     */
    public T andCondition(String condition, Object value) throws APIException {
        return addCriterion("AND ", condition, value);
    }

    /**
     * These OR methods match the AND methods above and differ only in the "OR " connector stored
     * with each child.
     */
    public T orIsNull(String column) throws APIException {
        return addCriterion("OR ", column + " IS NULL");
    }

    public T orIsNotNull(String column) throws APIException {
        return addCriterion("OR ", column + " IS NOT NULL");
    }

    public T orEqualTo(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " =", value);
    }

    public T orNotEqualTo(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " <>", value);
    }

    public T orGreaterThan(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " >", value);
    }

    public T orGreaterThanOrEqualTo(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " >=", value);
    }

    public T orLessThan(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " <", value);
    }

    public T orLessThanOrEqualTo(String column, Object value) throws APIException {
        return addCriterion("OR ", column + " <=", value);
    }

    public T orIn(String column, Iterable<?> values) throws APIException {
        return addCriterion("OR ", column + " IN", values);
    }

    public T orNotIn(String column, Iterable<?> values) throws APIException {
        return addCriterion("OR ", column + " NOT IN", values);
    }

    public T orBetween(String column, Object value1, Object value2) throws APIException {
        return addCriterion("OR ", column + " BETWEEN", value1, value2);
    }

    public T orNotBetween(String column, Object value1, Object value2) throws APIException {
        return addCriterion("OR ", column + " NOT BETWEEN", value1, value2);
    }

    public T orLike(String column, String value) throws APIException {
        return addCriterion("OR ", column + " LIKE", value);
    }

    public T orNotLike(String column, String value) throws APIException {
        return addCriterion("OR ", column + " NOT LIKE", value);
    }

    public T orCondition(String condition) throws APIException {
        return addCriterion("OR ", condition);
    }

    public T orCondition(String condition, Object value) throws APIException {
        return addCriterion("OR ", condition, value);
    }

    /**
     * The three forms differ by value count: none, one or two. Implementations decide what to
     * filter and what to return for chaining.
     */
    protected abstract T addCriterion(String andOr, String condition) throws APIException;

    protected abstract T addCriterion(String andOr, String condition, Object value) throws APIException;

    protected abstract T addCriterion(String andOr, String condition, Object value1, Object value2) throws APIException;

    /**
     * Replaces a BaseEnum with its getKey() result, so the stored value is the key rather than the
     * enum object; anything else, including null, passes through unchanged.
     */
    protected static Object enumv(Object value) throws APIException {
        if (value instanceof BaseEnum) {
            return ((BaseEnum) value).getKey();
        }
        return value;
    }

    /**
     * A group or join with no children reports false, which makes the list getters in
     * AbstractExample drop it.
     */
    @Override
    public boolean isVerify() throws APIException {
        return !criterionList.isEmpty();
    }

    public List<T> getCriterionList() {
        return criterionList;
    }
}
