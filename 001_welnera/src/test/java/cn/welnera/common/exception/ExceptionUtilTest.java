/*
 * Covers two families in ExceptionUtil: e0 to e3 run a lambda, with or without an argument and
 * result, and rethrow any exception as APIException; safe0 to safe3 swallow it, returning null
 * where a result is expected.
 */
package cn.welnera.common.exception;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ExceptionUtilTest {

    @Test
    void rethrowFormsWrapAsApiException() {
        IOException io = new IOException("disk");
        APIException e = assertThrows(APIException.class, () -> ExceptionUtil.e0(() -> {
            throw io;
        }));
        // A foreign exception becomes an APIException whose code is its simple class name, whose
        // message is its own and whose cause is the original.
        assertEquals("IOException", e.getCode());
        assertEquals("disk", e.getMessage());
        assertSame(io, e.getCause());
        e = assertThrows(APIException.class, () -> ExceptionUtil.e1(() -> {
            // An APIException passes through with its own code and message.
            throw new APIException("C1", "own");
        }));
        assertEquals("C1", e.getCode());
        assertEquals("own", e.getMessage());
        assertThrows(APIException.class, () -> ExceptionUtil.e2(1, v -> {
            throw new IllegalStateException();
        }));
        assertEquals("ok", ExceptionUtil.e1(() -> "ok"));
        // On success the lambda's value comes back: 2 doubled gives 4.
        assertEquals(4, ExceptionUtil.<Integer, Integer>e3(2, v -> v * 2));
        assertEquals("ERROR", new APIException("plain").getCode());
    }

    @Test
    void safeFormsLogAndReturnNull() {
        assertDoesNotThrow(() -> ExceptionUtil.safe0(() -> {
            throw new IOException();
        }));
        assertDoesNotThrow(() -> ExceptionUtil.safe2("x", v -> {
            throw new IOException();
        }));
        assertNull(ExceptionUtil.safe1(() -> {
            throw new IOException();
        }));
        assertNull(ExceptionUtil.safe3(1, v -> {
            throw new IOException();
        }));
        assertEquals(3, ExceptionUtil.<Integer, Integer>safe3(1, v -> v + 2));
        // With null, getCode gives "UNKOWN" and getMessage gives the Chinese text for an unknown
        // error.
        assertEquals("UNKOWN", ExceptionUtil.getCode(null));
        assertEquals("未知错误", ExceptionUtil.getMessage(null));
    }
}
