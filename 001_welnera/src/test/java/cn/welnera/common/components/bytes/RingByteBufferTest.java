/*
 * Exercises RingByteBuffer, a fixed-capacity byte ring whose toString shows the stored bytes from
 * head to tail as hex. Writes beyond capacity drop the oldest bytes, reads consume from the head,
 * offset reads peek without consuming, and a marker lets consumed bytes be restored.
 */
package cn.welnera.common.components.bytes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class RingByteBufferTest {

    private static RingByteBuffer of(int capacity, int... values) {
        RingByteBuffer buffer = new RingByteBuffer(capacity);
        for (int v : values) {
            buffer.write((byte) v);
        }
        return buffer;
    }

    @Test
    void writesPastCapacityKeepTheNewestBytesInEveryForm() {
        byte[] data = {1, 2, 3, 4, 5, 6};
        RingByteBuffer bytes = new RingByteBuffer(4);
        bytes.write(data);
        RingByteBuffer buffer = new RingByteBuffer(4);
        ByteBuffer source = ByteBuffer.wrap(data);
        buffer.write(source);
        // Writing from a ByteBuffer drains it fully even though only the newest four of the six
        // bytes are kept.
        assertEquals(0, source.remaining());
        assertEquals("03040506", of(4, 1, 2, 3, 4, 5, 6).toString());
        assertEquals("03040506", bytes.toString());
        assertEquals("03040506", buffer.toString());
        // a write that wraps round the end of the store
        RingByteBuffer wrapped = of(4, 1, 2, 3);
        wrapped.read();
        wrapped.read();
        wrapped.write(new byte[]{4, 5, 6});
        assertEquals("03040506", wrapped.toString());
    }

    @Test
    void readsRemoveAndOffsetReadsPeekFromZero() {
        RingByteBuffer buffer = of(8, 0x12, 0x34, 0x56);
        assertEquals(0x12, buffer.read(0));
        assertEquals(0x56, buffer.read(2));
        // Offsets count from the head; index 3 is past the three stored bytes, so -1, and
        // readShort(2) fails because it needs indexes 2 and 3.
        assertEquals(-1, buffer.read(3));
        assertEquals(0x1234, buffer.readShort(0));
        assertEquals(0x3456, buffer.readShort(1));
        assertEquals(-1, buffer.readShort(2));
        assertEquals(3, buffer.length());
        assertEquals(0x1234, buffer.readShort());
        // With one byte left a short cannot be read, so the call returns -1 and consumes nothing,
        // and read() still gets 0x56.
        assertEquals(-1, buffer.readShort());
        assertEquals(0x56, buffer.read());
        assertEquals(-1, buffer.read());
        assertEquals(-1, buffer.read(0));
        assertEquals(-1, buffer.marker());
    }

    @Test
    void markerAndResetRewindAndIndexDrops() {
        RingByteBuffer buffer = of(8, 1, 2, 3, 4, 5);
        buffer.marker();
        buffer.read();
        buffer.readShort();
        // reset(1) rewinds to one byte past the marker, so of the three consumed bytes only 01
        // stays dropped.
        assertEquals(1, buffer.reset(1));
        assertEquals("02030405", buffer.toString());
        // the head wrapped past the end after the marker was taken
        RingByteBuffer ring = of(4, 1, 2, 3, 4);
        ring.readShort();
        ring.write(new byte[]{5, 6});
        ring.marker();
        ring.read();
        ring.readShort();
        ring.reset(0);
        assertEquals("03040506", ring.toString());
        // index(1) drops the first byte and returns 3, leaving 040506; 0, a count above the length
        // and any count on an empty ring give -1.
        assertEquals(3, ring.index(1));
        assertEquals("040506", ring.toString());
        assertEquals(-1, ring.index(0));
        assertEquals(-1, ring.index(4));
        assertEquals(-1, new RingByteBuffer(2).index(1));
    }
}
