package cn.welnera.common.components.poi.listener.read;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 读取准备监听
 *
 **/
@FunctionalInterface
public interface ReadReadyListener {

    /**
     * 方法.
     *
     * @param sheet 工作簿
     * @return 是否忽略改工作簿
     */
    boolean apply(Sheet sheet);

}
