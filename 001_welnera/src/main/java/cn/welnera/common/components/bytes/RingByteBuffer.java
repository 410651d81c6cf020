/*
 * Fixed-capacity circular byte queue: `index` is the slot of the oldest byte and `length` counts
 * stored bytes, so the next write slot is (index+length)%capacity. A write that exceeds free space
 * overwrites the oldest bytes and moves index forward, keeping length at capacity. Reads either
 * consume from the head or peek at an offset without moving it. marker() snapshots the head so
 * that reset(offset) can rewind to marker+offset and rebuild length from the bytes consumed since.
 * The synchronized methods lock on the instance; the plain accessors and setters do not.
 */
package cn.welnera.common.components.bytes;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.number.ByteUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class RingByteBuffer implements Serializable {
    private static final long serialVersionUID = 3372057734674057722L;
    /* 用来存放数据的缓冲区 */
    private final byte[] bytes;
    //容量
    private final int capacity;
    // 首个数据所在的索引
    private int index;

    //当前数据容量（已使用容量）
    private int length;
    /* 标记的位置，reset时以此为基准恢复 */
    private int marker;

    public RingByteBuffer(int capacity) {
        this.bytes = new byte[capacity];
        // Capacity must be positive, because idx divides by it on every slot computation.
        this.capacity = capacity;
    }

    /* ************************** */
    /* Data Operate public Method
     * ************************** */
    /**
     * <pre>读取并移除一个字节</pre>
     *
     * @return 返回数据:-1=表示Buffer内容为空，其他:一个byte数据
     * @throws APIException
     */
    public synchronized byte read() throws APIException {
        if (length < 1) {
            return -1;
        }
        byte answer = bytes[index];
        //有数据，取第一个，并移动一次headIndex
        length = len(length - 1);
        // Head wraps through idx. With capacity 8, index 7 becomes 0.
        index = idx(index + 1);
        return answer;
    }

    /**
     * <pre>读一个字节</pre>
     *
     * @param offset index的偏移，下标从0开始
     * @return 返回数据:-1=表示Buffer内容为空或下标越界，其他:一个byte数据
     * @throws APIException
     */
    public synchronized byte read(final int offset) throws APIException {
        if (length == 0 || length > capacity) {
            return -1;
        }
        if (0 <= offset && offset < length) {
            return bytes[idx(index + offset)];
        }
        return -1;
    }

    /**
     * <pre>读取并移除两个字节</pre>
     *
     * @return 返回数据:-1=表示Buffer内容不足，其他:一个short数据
     * @throws APIException
     */
    public synchronized short readShort() throws APIException {
        if (length < 2) {
            return -1;
        }
        byte byte1 = bytes[idx(index + 0)];
        byte byte2 = bytes[idx(index + 1)];
        //有数据，取第一个，并移动两次headIndex
        length = len(length - 2);
        index = idx(index + 2);
        // Big-endian: bytes 0x12, 0x34 give 0x1234. Masking the second byte stops sign extension;
        // without it, 0x80 would set all high bits.
        return (short) ((byte1 << 8) | (byte2 & 0xFF));
    }

    /**
     * <pre>读偏移处的两个字节</pre>
     * <p>
     * <br>不会移动index
     *
     * @param offset index的偏移
     * @return short数据，-1表示Buffer内容为空或下标越界
     * @throws APIException
     */
    public synchronized short readShort(int offset) throws APIException {
        // offset+1 < length makes both bytes fall inside the stored data. For example, length 2
        // allows only offset 0.
        if (0 <= offset && offset + 1 < length) {
            if (length == 0 || length > capacity) {
                return -1;
            }
            byte byte1 = bytes[idx(index + offset + 0)];
            byte byte2 = bytes[idx(index + offset + 1)];
            return (short) ((byte1 << 8) | (byte2 & 0xFF));
        }
        return -1;
    }

    /**
     * 恢复到标记位置加偏移处
     *
     * @param offset 相对标记位置的偏移
     * @return 恢复后的index
     */
    public synchronized int reset(int offset) {
        //step1：计算读取长度
        //step2：计算总长度
        //step3：原始长度+已读长度
        int readLen = index - marker;
        //已循环时需加上容量
        if (readLen < 0) {
            // A negative distance means the head wrapped past the array end after marking.
            readLen += capacity;
        }
        //恢复总长度：现有长度+自marker起已读的长度
        int origLen = length + readLen;
        // Example with capacity 8: marker 6, and after 4 bytes are read index is 2, so readLen =
        // -4+8 = 4. With length 3, origLen is 7, and reset(1) sets length 6 and index 7.
        length = len(origLen - offset);
        // 公式：marker+偏移
        index = idx(marker + offset);
        return index;
    }

    /**
     * <pre>读取全部数据，不移除</pre>
     *
     * @return 当前数据的副本
     * @throws APIException
     */
    public synchronized byte[] array() throws APIException {
        // Copies length bytes from the head, wrapping via idx; index and length are unchanged.
        byte[] answer = new byte[length];
        int indexEnd = index;
        for (int i = 0; i < length; i++) {
            answer[i] = bytes[idx(indexEnd++)];
        }
        return answer;
    }

    /* ************************** */
    /* Write Method
     * ************************** */
    public synchronized void write(byte data) throws APIException {
        //写入到数据尾部的位置
        bytes[idx(index + length)] = data;
        //如果容量满，则自动增加头部index
        if (length + 1 > capacity) {
            // When full, the new byte overwrote the oldest slot, so the head moves one. With
            // capacity 4, full at index 1, the byte lands at (1+4)%4 = 1 and index becomes 2.
            index = (index + 1) % capacity;
            length = capacity;
        }
        //没有容量满，那么就只增加长度值
        else {
            length++;
        }
    }

    public synchronized void write(byte[] data) throws APIException {
        //如果数据圈圈比容量大，那么圈圈头部值肯定要被覆盖
        final int indexStart = Math.max(data.length - capacity, 0);
        int indexEnd = (index + length) % capacity;

        for (int i = indexStart; i < data.length; i++) {
            bytes[idx(indexEnd++)] = data[i];
        }
        //长度不超过容量
        length = Math.min(length + data.length, capacity);
        //新数据写入后，容量增加，需要移动当前编辑长度+新数据长度
        int indexVal = indexEnd - length;
        // The new head is the tail minus length. With capacity 4, index 0, length 3 and three
        // bytes written, indexEnd goes 3→6, length becomes 4, and index 2 points at the oldest
        // surviving byte.
        if (indexVal < 0) {
            indexVal += capacity;
        }
        index = indexVal % capacity;
    }

    public synchronized void write(ByteBuffer data) throws APIException {
        int remaining = data.remaining();
        int indexEnd = (index + length) % capacity;
        //如果数据圈圈比容量大，那么圈圈头部值肯定要被覆盖
        final int indexStart = Math.max(remaining - capacity, 0);
        // Skips source bytes that would be overwritten anyway; the source ByteBuffer ends up
        // consumed to its limit.
        data.position(data.position() + indexStart);
        for (int i = indexStart; i < remaining; i++) {
            bytes[idx(indexEnd++)] = data.get();
        }
        //长度不超过容量
        length = Math.min(length + remaining, capacity);
        //新数据写入后，容量增加，需要移动当前编辑长度+新数据长度
        int indexVal = indexEnd - length;
        if (indexVal < 0) {
            indexVal += capacity;
        }
        index = indexVal % capacity;
    }

    /* ************************** */
    /* public Method
     * ************************** */

    /**
     * <pre>返回首个数据所在的索引</pre>
     *
     * @return index
     */
    public int index() {
        return index;
    }

    /**
     * <pre>移除offset个字节，并移动index指针</pre>
     *
     * @return 移动后的index，-1表示Buffer内容为空或偏移越界
     * @throws APIException
     */
    public synchronized int index(int offset) throws APIException {
        if (length != 0 && length <= capacity) {
            // offset must be 1..length; zero or a value past the stored data returns -1 and
            // changes nothing.
            if (0 < offset && offset <= length) {
                length = len(length - offset);
                //把圆圈头部向后移动offset个单元
                index = idx(index + offset);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
        return index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        // Stored without range check or lock; later accesses still wrap it through idx.
        this.index = index;
    }

    /**
     * 当前数据长度。
     *
     * @return
     */
    public int length() {
        return length;
    }

    /**
     * 当前数据长度。
     *
     * @return
     */
    public int getLength() {
        return length;
    }


    public void setLength(final int length) {
        // Not clamped, unlike the writes, which keep length at most capacity.
        this.length = length;
    }

    /**
     * <pre>快照当前读取数据的位置</pre>
     *
     * @return 标记的位置，-1表示Buffer内容为空
     */
    public int marker() throws APIException {
        if (length == 0) {
            // On empty data the previous marker is kept.
            return -1;
        }
        this.marker = this.index;
        return marker;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(final int marker) {
        this.marker = marker;
    }

    @Override
    public String toString() {
        return ByteUtil.toHex(array());
    }

    /* ************************** */
    /* Method
     * ************************** */

    protected int idx(final int index) {
        // Maps a head-relative sum onto an array slot; callers pass index plus a non-negative
        // distance.
        return index % capacity;
    }

    protected int len(final int length) {
        // Clamps only the upper bound; a negative value passes through.
        if (length > capacity) {
            return capacity;
        }
        return length;
    }


}
