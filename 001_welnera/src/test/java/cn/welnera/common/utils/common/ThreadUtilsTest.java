/*
 * Checks that ThreadUtils.execute0 runs tasks, including one that throws a checked exception, and
 * that ThreadRunnable.run does not let that exception escape.
 */
package cn.welnera.common.utils.common;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadUtilsTest {

    @Test
    void runsTheTaskAndLogsWhatItThrows() throws Exception {
        // Two counts: the latch opens only when both tasks have run, the failing one counting down
        // before it throws.
        CountDownLatch latch = new CountDownLatch(2);
        ThreadUtils.execute0(latch::countDown);
        ThreadUtils.ThreadRunnable failing = () -> {
            latch.countDown();
            throw new IOException("boom");
        };
        ThreadUtils.execute0(failing);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertDoesNotThrow(failing::run);
    }
}
