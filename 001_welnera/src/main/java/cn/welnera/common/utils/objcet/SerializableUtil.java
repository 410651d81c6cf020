/*
 * Converts objects to and from Java's built-in serialization form, either as byte arrays or
 * through caller-supplied streams. The byte-array overloads wrap an in-memory stream and delegate
 * to the stream overloads, and the typed deserialize variants pass the result through
 * ObjectUtil.to. Checked failures are rethrown wrapped by APIException.warp.
 */
package cn.welnera.common.utils.objcet;

import cn.welnera.common.exception.APIException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableUtil {

    /**
     * 序列化数据
     *
     * @param object 需要序列化的数据
     * @return 序列化后的字节
     * @throws APIException IO异常
     */
    public static byte[] serialize(Object object) throws APIException {
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            // Reading toByteArray after the inner method has closed the stream still works,
            // because closing a ByteArrayOutputStream leaves its buffer intact.
            return serialize(object, stream).toByteArray();
        } catch (IOException e) {
            throw APIException.warp(e);
        }
    }

    /**
     * 序列化数据到指定的字节流
     *
     * @param object       需要序列化的数据
     * @param outputStream 输出流
     * @param <T>          输出流的类型
     * @return 输出流
     * @throws APIException IO异常
     */
    public static <T extends OutputStream> T serialize(Object object, T outputStream) throws APIException {
        // Closing the ObjectOutputStream also closes the caller's stream, so the stream handed
        // back is already closed; flush runs first to push buffered block data out.
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);) {
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            return outputStream;
        } catch (IOException e) {
            throw APIException.warp(e);
        }
    }

    public static <T> T deserialize(byte[] bs, Class<T> clazz) {
        // A result of another type, or a serialized null, comes back as null rather than raising a
        // cast error.
        return ObjectUtil.to(deserialize(bs), clazz);
    }

    /**
     * 把字节数据反序列化为指定类型对象
     *
     * @param bs 反序列化数据
     * @return 反序列化结果
     * @throws APIException IO异常
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] bs) throws APIException {
        // A null array throws NullPointerException from the ByteArrayInputStream constructor,
        // which this IOException catch does not wrap.
        try (InputStream stream = new ByteArrayInputStream(bs)) {
            return deserialize(stream);
        } catch (IOException e) {
            throw APIException.warp(e);
        }
    }

    public static <T> T deserialize(InputStream inputStream, Class<T> clazz) {
        return ObjectUtil.to(deserialize(inputStream), clazz);
    }

    /**
     * 反序列化数据
     *
     * @param inputStream 输入流
     * @param <T>         目标类型
     * @return 反序列化后的结果
     * @throws APIException IO异常
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(InputStream inputStream) throws APIException {
        try (ObjectInputStream stream = new ObjectInputStream(inputStream);) {
            // The cast is unchecked here, so a type mismatch surfaces only where the caller uses
            // the result; ClassNotFoundException and any other exception land in the single catch
            // below.
            return (T) stream.readObject();
        } catch (Exception e) {
            throw APIException.warp(e);
        }
    }
}
