/*
 * Checks SessionUtil's null-tolerant helpers for reading, storing and removing session attributes
 * and for running code against a request's session.
 */
package cn.welnera.common.utils.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

class SessionUtilTest {

    @Test
    void supplierValueIsStoredOnce() {
        MockHttpSession session = new MockHttpSession();
        AtomicInteger calls = new AtomicInteger();
        // The supplier runs only when the attribute is absent; its value is stored, so the second
        // call returns "v1" without calling it, leaving the counter at 1.
        assertEquals("v1", SessionUtil.getAttribute(session, "k", () -> "v" + calls.incrementAndGet()));
        assertEquals("v1", SessionUtil.getAttribute(session, "k", () -> "v" + calls.incrementAndGet()));
        assertEquals(1, calls.get());
        assertEquals("v1", SessionUtil.<String>getAttribute(session, "k"));
        assertNull(SessionUtil.getAttribute(null, "k", () -> "x"));
        SessionUtil.removeAttribute(session, "k");
        assertNull(session.getAttribute("k"));
    }

    @Test
    void nullSessionKeyOrValueStoresNothing() {
        MockHttpSession session = new MockHttpSession();
        session.setAttribute("k", "old");
        // A null session, key or value stores nothing and returns null, leaving the old value in
        // place.
        assertNull(SessionUtil.setAttribute(null, "k", "v"));
        assertNull(SessionUtil.setAttribute(session, null, "v"));
        assertNull(SessionUtil.setAttribute(session, "k", null));
        assertEquals("old", session.getAttribute("k"));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setSession(session);
        // useSession applies the function to the request's session; a null request, or no session
        // with create false, gives null.
        assertEquals(session.getId(), SessionUtil.useSession(request, false, s -> s.getId()));
        assertNull(SessionUtil.useSession(null, true, s -> s.getId()));
        assertNull(SessionUtil.useSession(new MockHttpServletRequest(), false, s -> s));
    }
}
