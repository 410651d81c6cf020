/*
 * Extends fastjson2's FastJsonConfig with add methods that extend, rather than replace, the
 * current feature and filter arrays. Each one reads the array through the getter, concatenates the
 * new entries with hutool's ArrayUtil.append, and writes the result back through the matching
 * setter. INSTANCE is the single shared configuration that FastJsonConfigBuild mutates and
 * returns.
 */
package cn.welnera.common.fastjson;

import cn.hutool.core.util.ArrayUtil;
import cn.welnera.common.exception.APIException;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.support.config.FastJsonConfig;

public class FastJsonConfigExtend extends FastJsonConfig {

    /**
     * Shared mutable configuration, reachable from anywhere.
     */
    public final static FastJsonConfigExtend INSTANCE = new FastJsonConfigExtend();

    /**
     * 扩展ReaderFeatures
     *
     * @param readerFeature
     * @throws APIException
     */
    public void addReaderFeatures(final JSONReader.Feature... readerFeature) throws APIException {
        setReaderFeatures(append(getReaderFeatures(), readerFeature));
    }

    /**
     * 扩展WriterFeatures
     *
     * @param writerFeature
     * @throws APIException
     */
    public void addWriterFeatures(final JSONWriter.Feature... writerFeature) throws APIException {
        setWriterFeatures(append(getWriterFeatures(), writerFeature));
    }

    /**
     * 扩展WriterFilters
     *
     * @param writerFilter
     * @throws APIException
     */
    public void addWriterFilters(final Filter... writerFilter) throws APIException {
        setWriterFilters(append(getWriterFilters(), writerFilter));
    }

    /**
     * 扩展ReaderFilters
     *
     * @param readerFilter
     * @throws APIException
     */
    public void addReaderFilters(final Filter... readerFilter) throws APIException {
        setReaderFilters(append(getReaderFilters(), readerFilter));
    }

    private static <T> T[] append(T[] array, final T[] other) {
        // Returns a new array holding array's elements followed by other's, so the existing
        // entries keep their order.
        return ArrayUtil.append(array, other);
    }
}
