/*
 * Reads the six bytes 1 to 6 through BytesBuffer and ByteBufferWarp, checking that plain reads
 * move a position, offset reads peek relative to it, and mark with reset return to a saved spot.
 */
package cn.welnera.common.components.bytes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class BytesBufferTest {

    private static ByteBuffer data() {
        return ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6});
    }

    @Test
    void bytesBufferReadsRelativeAndAtOffsets() {
        BytesBuffer buffer = BytesBuffer.of(data());
        assertEquals(1, buffer.get());
        // After get() the position is 1, so offset 1 reads index 2, value 3, and getShort(0) then
        // reads bytes 2 and 3 without moving.
        assertEquals(3, buffer.get(1));
        assertEquals(0x0203, buffer.getShort(0));
        // getBytes(n) consumes, leaving the position at 3, so getBytes(1, 2) peeks indexes 4 and
        // 5; a request past the end gives null.
        assertArrayEquals(new byte[]{2, 3}, buffer.getBytes(2));
        assertArrayEquals(new byte[]{5, 6}, buffer.getBytes(1, 2));
        assertNull(buffer.getBytes(1, 3));
        assertNull(buffer.getBytes(4));
        // mark returns the remaining count, 6 minus position 3; reset(1) then moves to mark plus
        // 1, index 4, and returns the 2 bytes left.
        assertEquals(3, buffer.mark());
        assertEquals(4, buffer.get());
        assertEquals(2, buffer.reset(1));
        assertEquals(0x0506, buffer.getShort());
        // past the remaining count the position stays
        assertEquals(0, buffer.reset(3));
    }

    @Test
    void warpReadsRelativeAndAtOffsets() {
        ByteBufferWarp warp = ByteBufferWarp.of(data());
        assertEquals(0x0102, warp.getShort());
        assertEquals(4, warp.get(1));
        assertEquals(0x0405, warp.getShort(1));
        assertEquals(4, warp.mark());
        assertEquals(3, warp.get());
        assertEquals(2, warp.reset(2));
        assertEquals(5, warp.get());
    }
}
