/*
 * A function from T to R whose body may throw checked exceptions.
 */
package cn.welnera.common.fun;

@FunctionalInterface
public interface ExFunction<T, R> {

    R apply(T t) throws Exception;
}
