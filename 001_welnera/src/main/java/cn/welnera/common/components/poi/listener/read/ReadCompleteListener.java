package cn.welnera.common.components.poi.listener.read;

import cn.welnera.common.components.poi.read.RowValue;

import java.util.List;

/**
 * 读取完成后
 *
 **/
@FunctionalInterface
public interface ReadCompleteListener {

    /**
     * 方法.
     *
     * @param rows 读取的行
     */
    void accept(List<RowValue> rows);

}
