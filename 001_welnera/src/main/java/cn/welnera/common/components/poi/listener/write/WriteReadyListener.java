package cn.welnera.common.components.poi.listener.write;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 写入准备
 *
 **/
@FunctionalInterface
public interface WriteReadyListener {

    /**
     * 方法.
     *
     * @param sheet 工作簿对象
     * @return 是否终止该次操作
     */
    boolean apply(Sheet sheet);

}
