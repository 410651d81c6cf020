/*
 * Runs twenty numbers through a VirQueueThread batch in which one task throws, and checks that
 * each input item gets exactly one slot in the result.
 */
package cn.welnera.common.utils.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class VirQueueThreadTest {

    @Test
    void batchProcessesEveryItemOnceAndNullsFailures() throws Exception {
        List<Integer> items = IntStream.rangeClosed(1, 20).boxed().collect(Collectors.toList());
        try (VirQueueThread<Integer> thread = VirQueueThread.of(3, 4)) {
            // The task for 5 throws, yet the batch still completes and that item's slot holds
            // null.
            List<Integer> result = thread.executor(items, v -> {
                if (v == 5) {
                    throw new IllegalStateException("five");
                }
                return v * 2;
            });
            assertEquals(20, result.size());
            assertEquals(1, result.stream().filter(v -> v == null).count());
            // Compared as sets, so the order of the results is not asserted.
            assertEquals(items.stream().filter(v -> v != 5).map(v -> v * 2).collect(Collectors.toSet()),
                    result.stream().filter(v -> v != null).collect(Collectors.toSet()));
            // An empty input gives an empty result.
            assertTrue(thread.executor(List.of(), v -> v).isEmpty());
        }
    }
}
