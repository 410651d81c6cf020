/*
 * Collects charset, date format and content-length settings straight into one FastJsonConfig,
 * while reader features, writer features and writer filters gather in sets that build() copies
 * into that config as arrays. Callers set or add values first and call build() last. build()
 * returns the same config instance each time, so later setter calls still change it.
 */
package cn.welnera.common.fastjson;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.support.config.FastJsonConfig;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public class FastJsonConfigBuilder {
  /**
   * Shared by every call; the charset, date format and content-length setters write here at once,
   * not at build time.
   */
  private FastJsonConfig config = new FastJsonConfig();

  /**
   * Null until set or first added to; while null, build() leaves the config's reader features
   * untouched.
   */
  private Set<JSONReader.Feature> readerFeatures;

  private Set<JSONWriter.Feature> writerFeatures;

  private Set<Filter> writerFilters;

  public Charset getCharset() {
    return config.getCharset();
  }

  public void setCharset(Charset charset) {
    config.setCharset(charset);
  }

  public String getDateFormat() {
    return config.getDateFormat();
  }

  public void setDateFormat(String dateFormat) {
    config.setDateFormat(dateFormat);
  }

  public Set<JSONReader.Feature> getReaderFeatures() {
    return readerFeatures;
  }

  public void setReaderFeatures(Set<JSONReader.Feature> readerFeatures) {
    this.readerFeatures = readerFeatures;
  }

  /**
   * Creates a HashSet on first use, so duplicates collapse and order is not kept; after
   * setReaderFeatures, the feature goes into the caller's own set.
   */
  public void addReaderFeatures(JSONReader.Feature readerFeature) {
    if (this.readerFeatures == null) {
      this.readerFeatures = new HashSet<>();
    }
    this.readerFeatures.add(readerFeature);
  }

  public Set<JSONWriter.Feature> getWriterFeatures() {
    return writerFeatures;
  }

  public void setWriterFeatures(Set<JSONWriter.Feature> writerFeatures) {
    this.writerFeatures = writerFeatures;
  }

  public void addWriterFeatures(JSONWriter.Feature writerFeature) {
    if (this.writerFeatures == null) {
      this.writerFeatures = new HashSet<>();
    }
    this.writerFeatures.add(writerFeature);
  }

  public Set<Filter> getWriterFilters() {
    return writerFilters;
  }

  public void setWriterFilters(Set<Filter> writerFilters) {
    this.writerFilters = writerFilters;
  }

  public void addWriterFilters(Filter writerFilter) {
    if (this.writerFilters == null) {
      this.writerFilters = new HashSet<>();
    }
    this.writerFilters.add(writerFilter);
  }

  public boolean isWriteContentLength() {
    return config.isWriteContentLength();
  }

  public void setWriteContentLength(boolean writeContentLength) {
    config.setWriteContentLength(writeContentLength);
  }

  /**
   * Copies only non-null sets; for example, after a single addWriterFeatures call, only the writer
   * features are set on the config.
   */
  public FastJsonConfig build() {
    if (readerFeatures != null) {
      config.setReaderFeatures(readerFeatures.toArray(new JSONReader.Feature[0]));
    }
    if (writerFeatures != null) {
      config.setWriterFeatures(writerFeatures.toArray(new JSONWriter.Feature[0]));
    }
    if (writerFilters != null) {
      config.setWriterFilters(writerFilters.toArray(new Filter[0]));
    }
    return config;
  }
}
