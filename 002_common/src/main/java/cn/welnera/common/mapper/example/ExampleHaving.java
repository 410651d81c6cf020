/*
 * Holds one HAVING condition with its AND/OR connector and zero, one or two values, all kept by
 * the inherited base; it adds no nesting or chaining of its own.
 */
package cn.welnera.common.mapper.example;

import cn.welnera.common.mapper.example.base.AbstractExampleCriteria;

/**
 * SQL示例HAVING子句
 *
 */
public class ExampleHaving extends AbstractExampleCriteria {

    public ExampleHaving(String andOr, String condition, Object value1, Object value2) {
        super(andOr, condition, value1, value2);
    }

    public ExampleHaving(String andOr, String condition, Object value1) {
        super(andOr, condition, value1);
    }

    public ExampleHaving(String andOr, String condition) {
        super(andOr, condition);
    }

}
