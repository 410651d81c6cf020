/*
 * Wraps a java.nio.ByteBuffer behind methods that synchronize on this object, so reads and
 * position queries are serialized. Relative reads advance the buffer's position, while offset
 * reads address position()+offset and leave the position alone. mark() records the current
 * position, and reset(offset) later moves to mark+offset; both return the number of bytes still
 * remaining. getBytes copies a range one byte at a time and returns null when that range would
 * pass the remaining bytes.
 */
package cn.welnera.common.components.bytes;

import cn.welnera.common.exception.APIException;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class BytesBuffer implements Serializable {

    private final ByteBuffer buffer;

    /**
     * -1 means mark() has not run yet, so reset leaves the position unchanged until a mark exists.
     */
    private int mark = -1;

    protected BytesBuffer(final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public synchronized int mark() throws APIException {
        mark = buffer.position();
        return buffer.remaining();
    }

    public synchronized int reset(int offset) throws APIException {
        if (mark >= 0) {
            //公式：marker+偏移
            if (this.buffer.remaining() > offset) {
                this.buffer.position(mark + offset);
            }
        }
        return this.buffer.remaining();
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

    public synchronized byte[] getBytes(int length) throws APIException {
        if (0 <= length && length <= remaining()) {
            //读取长度是否越界
            byte[] answer = new byte[length];
            //从当前位置读对应长度的byte数组
            for (int i = 0; i < length; i++) {
                answer[i] = get();
            }
            return answer;
        }
        return null;
    }

    public synchronized byte[] getBytes(int offset, int length) throws APIException {
        // The check is relative to the current position. With position 10 and limit 20, offset 5
        // and length 5 pass (10 ≤ 10) and read absolute positions 15 through 19.
        if (0 <= length && offset + length <= remaining()) {
            //读取长度+偏移长度是否越界
            byte[] answer = new byte[length];
            //从偏移读对应长度的byte数组
            for (int i = 0; i < length; i++) {
                answer[i] = get(offset + i);
            }
            return answer;
        }
        return null;
    }

    public synchronized int position() {
        return buffer.position();
    }

    public synchronized int remaining() {
        return buffer.remaining();
    }

    private int pos(int offset) throws APIException {
        // There is no bounds check here; ByteBuffer's absolute get throws
        // IndexOutOfBoundsException outside the limit.
        return buffer.position() + offset;
    }

    public static BytesBuffer of(ByteBuffer buffer) {
        return new BytesBuffer(buffer);
    }
}
