package cn.welnera.common.components.poi.listener.write;

import java.util.Map;

/**
 * 格式化每行数据
 *
 **/
@FunctionalInterface
public interface WriteFormatListener {

    /**
     * 方法.
     *
     * @param value 每一行数据
     * @return 写入时的列名
     */
    String apply(Map<String, Object> value);

}
