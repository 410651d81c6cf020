/*
 * Adapts a function of a value and an index into a ToIntFunction that draws the index from a
 * counter.
 */
package cn.welnera.common.utils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

public class FunUtil {
    public static <T> ToIntFunction<T> toInt(BiFunction<T, Integer, Integer> fun) {
        return toInt(new AtomicInteger(0), fun);
    }

    public static <T> ToIntFunction<T> toInt(AtomicInteger index, BiFunction<T, Integer, Integer> fun) {
        // incrementAndGet runs before apply, so a new counter passes 1 on the first call, and a
        // shared counter keeps numbering across functions.
        return (v) -> fun.apply(v, index.incrementAndGet());
    }
}
