/*
 * A no-argument, no-result callback whose body may throw checked exceptions.
 */
package cn.welnera.common.fun;

@FunctionalInterface
public interface ExCallback {

    void accept() throws Exception;

}
