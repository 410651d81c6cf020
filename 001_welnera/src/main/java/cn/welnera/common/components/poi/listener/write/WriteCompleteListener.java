package cn.welnera.common.components.poi.listener.write;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 写入完成
 *
 **/
@FunctionalInterface
public interface WriteCompleteListener {

    /**
     * 方法.
     *
     * @param book 完成后回调回去完整的book对象
     */
    void accept(Workbook book);

}
