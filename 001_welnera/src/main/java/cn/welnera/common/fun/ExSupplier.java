/*
 * A supplier of a value whose body may throw checked exceptions.
 */
package cn.welnera.common.fun;

@FunctionalInterface
public interface ExSupplier<T> {

    T get() throws Exception;
}
