/*
 * Contract for exceptions that expose a string code alongside their message.
 */
package cn.welnera.common.exception;

public interface APIExceptionInter {
    /**
     * 描述
     */
    String getMessage();

    /**
     * 错误代码
     */
    String getCode();

}
