/*
 * A consumer of one value whose body may throw checked exceptions.
 */
package cn.welnera.common.fun;

@FunctionalInterface
public interface ExConsumer<T> {

    void accept(T t) throws Exception;
}
