/*
 * Tests VirQueue, where peek hands out the head and holds it for the given time. A held item whose
 * time has passed goes to the timeout listener and is dropped. remove takes items out by a
 * predicate, or lets a function pick one and return a mapped result.
 */
package cn.welnera.common.utils.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class VirQueueTest {

    @Test
    void peekHoldsTheHeadUntilItTimesOut() {
        VirQueue<String> queue = new VirQueue<>();
        List<String> timedOut = new ArrayList<>();
        queue.setTimeoutListener(timedOut::add);
        queue.offer("a");
        queue.offer("b");
        assertEquals(Optional.of("a"), queue.peek(1, TimeUnit.MINUTES));
        // While the one-minute hold lasts, peeking again returns the same held head and reports no
        // timeout.
        assertEquals(Optional.of("a"), queue.peek(1, TimeUnit.MINUTES));
        assertTrue(timedOut.isEmpty());
        // A zero hold expires at once: the held "a" reaches the listener and "b" becomes the new
        // held head.
        assertEquals(Optional.of("b"), queue.peek(0, TimeUnit.MILLISECONDS));
        assertEquals(List.of("a"), timedOut);
        // The predicate finds "b", but its zero hold has run out, so remove returns false and
        // passes it to the listener instead.
        assertFalse(queue.remove(v -> v.equals("b")));
        assertEquals(List.of("a", "b"), timedOut);
        assertTrue(queue.isEmpty());
        assertEquals(Optional.empty(), queue.peek(0, TimeUnit.MILLISECONDS));
    }

    @Test
    void removeByPredicateAndByFunction() {
        VirQueue<String> queue = new VirQueue<>();
        queue.offer("a");
        queue.offer("b");
        queue.offer("c");
        queue.peek(1, TimeUnit.MINUTES);
        assertTrue(queue.remove(v -> v.equals("b")));
        // The function returns non-null only for the item it accepts; that value comes back and
        // the item leaves the queue, the held head "a" included.
        assertEquals(Optional.of("A"), queue.remove(1, TimeUnit.MINUTES, v -> v.equals("a") ? "A" : null));
        assertEquals(Optional.of("C"), queue.remove(1, TimeUnit.MINUTES, v -> v.equals("c") ? "C" : null));
        assertEquals(Optional.empty(), queue.remove(1, TimeUnit.MINUTES, v -> v));
        assertTrue(queue.isEmpty());
    }
}
