/*
 * Wraps a ByteBuffer so reads, a saved mark and jumps back to that mark plus an offset all run
 * under the wrapper's lock.
 */
package cn.welnera.common.components.bytes;

import cn.welnera.common.exception.APIException;

import java.nio.ByteBuffer;

public class ByteBufferWarp {

    private final ByteBuffer buffer;
    /**
     * -1 means no mark is set, so reset leaves the position alone until mark() has stored one.
     */
    private int mark = -1;

    protected ByteBufferWarp(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static ByteBufferWarp of(ByteBuffer buffer) {
        return new ByteBufferWarp(buffer);
    }

    public synchronized int mark() throws APIException {
        this.mark = buffer.position();
        return buffer.remaining();
    }

    // Moves the position to the mark plus the given offset, if a mark is set
    public synchronized int reset(int size) throws APIException {
        if (mark >= 0) {
            // The check uses what remains from the current position, not from the mark: with mark
            // 4, position 6 and limit 16, reset(3) moves to 7.
            if (buffer.remaining() > size)
                buffer.position(this.mark + size);
        }
        return buffer.remaining();
    }

    public synchronized byte get() {
        return buffer.get();
    }

    public synchronized byte get(int offset) {
        return buffer.get(pos(offset));
    }

    public synchronized short getShort() {
        return buffer.getShort();
    }

    public synchronized short getShort(int offset) {
        return buffer.getShort(pos(offset));
    }

    public synchronized int position() {
        return buffer.position();
    }

    public synchronized int remaining() {
        return buffer.remaining();
    }

    /**
     * At position 5, get(2) reads index 7 and leaves the position at 5.
     */
    private synchronized int pos(int offset) {
        return buffer.position() + offset;
    }
}
