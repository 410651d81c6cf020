/*
 * Null-tolerant helpers over HttpSession: reads and writes return null instead of failing when the
 * session, key or value is null. useSession and useSessionEx resolve the session with
 * getSession(create) before calling the callback, which may get null when create is false and no
 * session exists.
 */
package cn.welnera.common.utils.network;

import cn.welnera.common.fun.ExFunction;

import java.util.function.Function;
import java.util.function.Supplier;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * httpSession 共享
 */
public class SessionUtil {

    public static <T> T getAttribute(HttpSession session, String key) {
        return session != null ? (T) session.getAttribute(key) : null;
    }

    public static <T> T getAttribute(HttpSession session, String key, Supplier<T> supplier) {
        T answer = session != null ? (T) session.getAttribute(key) : null;
        // On a miss, the supplier's result is stored and returned. A null result stores nothing
        // and returns null, and with a null session the supplier still runs but its result is
        // dropped.
        if (answer == null && supplier != null && key != null) {
            return setAttribute(session, key, supplier.get());
        }
        return answer;
    }

    public static <T> T setAttribute(HttpSession session, String key, T value) {
        if (session == null || key == null || value == null) {
            return null;
        }
        session.setAttribute(key, value);
        return value;
    }

    public static void removeAttribute(HttpSession session, String key) {
        if (session != null && key != null) {
            session.removeAttribute(key);
        }
    }

    public static <R> R useSession(ServletRequest request, boolean create, Function<HttpSession, R> fun) {
        // The request is cast to HttpServletRequest, so a non-HTTP request raises
        // ClassCastException.
        return request != null ? fun.apply(((HttpServletRequest) request).getSession(create)) : null;
    }

    public static <R> R useSessionEx(ServletRequest request, boolean create,
                                     ExFunction<HttpSession, R> fun) throws Exception {
        return request != null ? fun.apply(((HttpServletRequest) request).getSession(create)) : null;
    }

}
