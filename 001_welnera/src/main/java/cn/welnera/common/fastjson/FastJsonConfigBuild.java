/*
 * Builder-style facade that forwards each setter and adder to the shared
 * FastJsonConfigExtend.INSTANCE singleton, so every builder instance mutates one global
 * configuration. build() returns that same object, never a fresh copy; changes made through any
 * builder after build() are visible to every holder of the returned config. The add methods append
 * to the current arrays, while the set methods replace them, so the order of calls decides which
 * entries survive.
 */
package cn.welnera.common.fastjson;

import cn.welnera.common.exception.APIException;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.support.config.FastJsonConfig;

import java.nio.charset.Charset;

public class FastJsonConfigBuild {
    /**
     * 扩展WriterFeatures
     *
     * @param writerFeature
     * @throws APIException
     */
    public void addWriterFeatures(final JSONWriter.Feature... writerFeature) throws APIException {
        // Appends to existing writer features, keeping earlier ones.
        FastJsonConfigExtend.INSTANCE.addWriterFeatures(writerFeature);
    }

    /**
     * 设置WriterFeatures
     *
     * @param writerFeatures
     * @throws APIException
     */
    public void setWriterFeatures(final JSONWriter.Feature... writerFeatures) throws APIException {
        // Replaces the whole array. Calling add then set loses the added features; set then add
        // keeps both.
        FastJsonConfigExtend.INSTANCE.setWriterFeatures(writerFeatures);
    }

    /**
     * 扩展WriterFilters
     *
     * @param writerFilter
     * @throws APIException
     */
    public void addWriterFilters(final Filter... writerFilter) throws APIException {
        // Appended after any filters already present.
        FastJsonConfigExtend.INSTANCE.addWriterFilters(writerFilter);
    }

    /**
     * 设置WriterFilters
     *
     * @param writerFilters
     * @throws APIException
     */
    public void setWriterFilters(final Filter... writerFilters) throws APIException {
        // Discards previously added writer filters.
        FastJsonConfigExtend.INSTANCE.setWriterFilters(writerFilters);
    }

    /**
     * 扩展ReaderFeatures
     *
     * @param readerFeature
     * @throws APIException
     */
    public void addReaderFeatures(final JSONReader.Feature... readerFeature) throws APIException {
        // Appended to the singleton's reader features.
        FastJsonConfigExtend.INSTANCE.addReaderFeatures(readerFeature);
    }

    /**
     * 设置ReaderFeatures
     *
     * @param readerFeatures
     * @throws APIException
     */
    public void setReaderFeatures(final JSONReader.Feature... readerFeatures) throws APIException {
        // Replaces every reader feature set so far.
        FastJsonConfigExtend.INSTANCE.setReaderFeatures(readerFeatures);
    }

    /**
     * 扩展ReaderFilters
     *
     * @param readerFilter
     * @throws APIException
     */
    public void addReaderFilters(final Filter... readerFilter) throws APIException {
        // Appended after existing reader filters.
        FastJsonConfigExtend.INSTANCE.addReaderFilters(readerFilter);
    }

    /**
     * 设置ReaderFilters
     *
     * @param readerFilters
     * @throws APIException
     */
    public void setReaderFilters(final Filter... readerFilters) throws APIException {
        // Discards previously added reader filters.
        FastJsonConfigExtend.INSTANCE.setReaderFilters(readerFilters);
    }

    /**
     * 设置写入Content-Length
     *
     * @param writeContentLength
     * @throws APIException
     */
    public void setWriteContentLength(final boolean writeContentLength) throws APIException {
        // Forwarded unchanged to the shared config.
        FastJsonConfigExtend.INSTANCE.setWriteContentLength(writeContentLength);
    }

    /**
     * 设置日期格式
     *
     * @param dateFormat
     * @throws APIException
     */
    public void setDateFormat(final String dateFormat) throws APIException {
        // The format string is passed through as given.
        FastJsonConfigExtend.INSTANCE.setDateFormat(dateFormat);
    }

    /**
     * 设置SymbolTable
     *
     * @param names
     * @throws APIException
     */
    public void setSymbolTable(String... names) throws APIException {
        // Forwards the names to fastjson2's own setSymbolTable on the shared instance.
        FastJsonConfigExtend.INSTANCE.setSymbolTable(names);
    }

    public void setCharset(final Charset charset) throws APIException {
        // Applies to the shared config, and so to every user of it.
        FastJsonConfigExtend.INSTANCE.setCharset(charset);
    }

    /**
     * 设置是否使用JSONB格式
     *
     * @param jsonb
     * @throws APIException
     */
    public void setJSONB(boolean jsonb) throws APIException {
        // Stored on the singleton like every other setting.
        FastJsonConfigExtend.INSTANCE.setJSONB(jsonb);
    }

    public FastJsonConfig build() throws APIException {
        // Repeated calls return the identical shared object.
        return FastJsonConfigExtend.INSTANCE;
    }
}
