/*
 * Unchecked exception that carries a string code next to its own message field. Constructors given
 * no code use "ERROR". Wrapping a Throwable copies its code and message through ExceptionUtil, so
 * a wrapped APIException keeps its code and any other exception contributes its class simple name.
 * getMessage returns the stored field instead of Throwable's detail message.
 */
package cn.welnera.common.exception;

public class APIException extends RuntimeException implements APIExceptionInter {
    /**
     * 描述
     */
    private String message;
    /**
     * 错误代码
     */
    private String code;

    public APIException() {
        // Code and message stay null here.
        fillInStackTrace();
    }

    public APIException(String message) {
        this("ERROR", message);
    }

    public APIException(final String code, String message) {
        fillInStackTrace();
        setMessage(message);
        setCode(code);
    }

    public APIException(Throwable cause) {
        // Example: wrapping new IOException("disk") gives code "IOException" and message "disk".
        this(c(cause), m(cause), cause);
    }

    public APIException(final String message, final Throwable cause) {
        this("ERROR", message, cause);
    }

    public APIException(String code, final String message, final Throwable cause) {
        fillInStackTrace();
        setMessage(message);
        // initCause is allowed once here because no cause was passed to the superclass
        // constructor.
        setCause0(cause);
        setCode(code);
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 描述
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 描述
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    private void setCause0(Throwable cause) {
        initCause(cause);
    }

    private static String c(Throwable cause) {
        return ExceptionUtil.getCode(cause);
    }

    private static String m(Throwable cause) {
        return ExceptionUtil.getMessage(cause);
    }

    public static APIException warp(Throwable cause) {
        return new APIException(cause);
    }
}
