package cn.welnera.common.components.poi.listener.read;

import cn.welnera.common.components.poi.read.RowValue;

/**
 * 读取行数据后事件
 *
 **/
@FunctionalInterface
public interface ReadLoadListener {

    /**
     * 方法.
     *
     * @param value 当前行结果
     * @return 忽略改行数据
     */
    boolean apply(RowValue value);

}
