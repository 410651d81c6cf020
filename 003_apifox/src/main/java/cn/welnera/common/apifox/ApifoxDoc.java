/*
 * Runtime annotation for classes or methods that carries documentation metadata: a display name, a
 * group, a description, and lists of query parameters and headers.
 */
package cn.welnera.common.apifox;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApifoxDoc {

    /**
     * 名称
     *
     * @return 名称
     */
    String name() default "";

    /**
     * 分组
     *
     * @return 分组
     */
    String group() default "";


    // Free-text description; empty by default, like the other string members.
    String description() default "";

    /**
     * 请求参数
     *
     * @return 请求参数
     */
    String[] query() default {};


    /**
     * 请求头
     *
     * @return 请求头
     */
    String[] header() default {};
}
