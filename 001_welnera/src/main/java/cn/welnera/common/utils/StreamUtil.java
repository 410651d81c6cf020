/*
 * Builds sequential or parallel streams from varargs, Iterables or Spliterators, turning a null
 * source into an empty stream rather than an exception. Each overload reduces its source to a
 * Spliterator, or to null, and the Spliterator version alone chooses between StreamSupport.stream
 * and empty.
 */
package cn.welnera.common.utils;

import java.util.Arrays;
import java.util.Spliterator;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StreamUtil {
    public static <T> Stream<T> empty() {
        return Stream.empty();
    }

    @SafeVarargs
    public static <T> Stream<T> stream(T... values) {
        // A null array becomes a null spliterator and so an empty stream; calling with no
        // arguments gives a zero-length array and also an empty stream.
        return stream(values != null ? Arrays.spliterator(values) : null);
    }

    public static <T> Stream<T> stream(Iterable<T> iterable) {
        return stream(iterable != null ? iterable.spliterator() : null);
    }

    public static <T> Stream<T> stream(Spliterator<T> spliterator) {
        return spliterator != null ? StreamSupport.stream(spliterator, false) : empty();
    }

    @SafeVarargs
    public static <T> Stream<T> parallelStream(T... values) {
        return parallelStream(values != null ? Arrays.spliterator(values) : null);
    }

    public static <T> Stream<T> parallelStream(Iterable<T> iterable) {
        return parallelStream(iterable != null ? iterable.spliterator() : null);
    }

    public static <T> Stream<T> parallelStream(Spliterator<T> spliterator) {
        // The true flag marks the stream as parallel.
        return spliterator != null ? StreamSupport.stream(spliterator, true) : empty();
    }

}
