/*
 * Checks that StreamUtil turns null arrays and iterables into empty streams and that FunUtil.toInt
 * hands each element an index.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class StreamUtilTest {

    @Test
    void nullGivesAnEmptyStreamAndToIntHandsTheIndex() {
        assertEquals(0, StreamUtil.stream((Object[]) null).count());
        assertEquals(0, StreamUtil.stream((Iterable<Object>) null).count());
        assertEquals(0, StreamUtil.parallelStream((Iterable<Object>) null).count());
        assertEquals(3, StreamUtil.stream(1, 2, 3).count());
        assertTrue(StreamUtil.parallelStream(List.of(1, 2)).isParallel());
        // The index starts at 1: 10+1, 20+2 and 30+3 give 11, 22 and 33.
        assertArrayEquals(new int[]{11, 22, 33},
                Stream.of(10, 20, 30).mapToInt(FunUtil.toInt((v, i) -> v + i)).toArray());
    }
}
