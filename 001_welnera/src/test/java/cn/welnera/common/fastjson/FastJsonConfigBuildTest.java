/*
 * Tests two ways of making a fastjson2 FastJsonConfig. FastJsonConfigBuild writes into the shared
 * FastJsonConfigExtend.INSTANCE, so changes made through any Build object show up in every config
 * it returned; FastJsonConfigBuilder collects settings and copies them into the config it builds.
 */
package cn.welnera.common.fastjson;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.filter.ValueFilter;
import com.alibaba.fastjson2.support.config.FastJsonConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FastJsonConfigBuildTest {

    @Test
    void addAppendsSetReplacesOnTheSharedInstance() {
        FastJsonConfigBuild build = new FastJsonConfigBuild();
        // A second Build object returns the same instance, which is why calls on build below are
        // visible through config.
        FastJsonConfig config = new FastJsonConfigBuild().build();
        assertSame(FastJsonConfigExtend.INSTANCE, config);
        // set replaces the whole array and add appends to it, giving WriteNulls then PrettyFormat
        // in that order.
        build.setWriterFeatures(JSONWriter.Feature.WriteNulls);
        build.addWriterFeatures(JSONWriter.Feature.PrettyFormat);
        assertArrayEquals(new JSONWriter.Feature[]{JSONWriter.Feature.WriteNulls, JSONWriter.Feature.PrettyFormat},
                config.getWriterFeatures());
        build.setReaderFeatures(JSONReader.Feature.SupportSmartMatch);
        build.addReaderFeatures(JSONReader.Feature.AllowUnQuotedFieldNames);
        assertEquals(2, config.getReaderFeatures().length);
        ValueFilter filter = (o, n, v) -> v;
        // Called with no filters, set empties the writer filters, so the single add leaves exactly
        // one.
        build.setWriterFilters();
        build.addWriterFilters(filter);
        build.addReaderFilters(filter);
        assertArrayEquals(new Filter[]{filter}, config.getWriterFilters());
        // Reader filters are not reset first and the shared instance may already carry some, so
        // only the last entry is checked; the set call below then replaces them all.
        assertEquals(filter, config.getReaderFilters()[config.getReaderFilters().length - 1]);
        build.setReaderFilters(filter);
        assertArrayEquals(new Filter[]{filter}, config.getReaderFilters());
    }

    @Test
    void builderHandsItsSettingsToTheBuiltConfig() {
        FastJsonConfigBuilder builder = new FastJsonConfigBuilder();
        ValueFilter filter = (o, n, v) -> v;
        builder.setCharset(StandardCharsets.ISO_8859_1);
        builder.setDateFormat("yyyy");
        builder.setWriteContentLength(false);
        builder.addReaderFeatures(JSONReader.Feature.SupportSmartMatch);
        builder.addWriterFeatures(JSONWriter.Feature.PrettyFormat);
        builder.addWriterFilters(filter);
        // Each feature and filter list of the built config holds only what was added here.
        FastJsonConfig config = builder.build();
        assertEquals(StandardCharsets.ISO_8859_1, config.getCharset());
        assertEquals("yyyy", config.getDateFormat());
        assertEquals(false, config.isWriteContentLength());
        assertEquals(Arrays.asList(JSONReader.Feature.SupportSmartMatch), Arrays.asList(config.getReaderFeatures()));
        assertEquals(Arrays.asList(JSONWriter.Feature.PrettyFormat), Arrays.asList(config.getWriterFeatures()));
        assertArrayEquals(new Filter[]{filter}, config.getWriterFilters());
    }
}
