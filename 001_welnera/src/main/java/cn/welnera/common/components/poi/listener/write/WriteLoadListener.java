package cn.welnera.common.components.poi.listener.write;

import java.util.List;
import java.util.Map;

/**
 * 装载listener
 *
 **/
@FunctionalInterface
public interface WriteLoadListener {

    /**
     * 方法.
     *
     * @param index 当前分页
     * @return 如果该行数据不写，return null;
     */
    List<Map<String, Object>> apply(Integer index);

}
