package cn.welnera.common.init;

import java.util.Map;

/**
 * 初始化过程函数方法
 */
@FunctionalInterface
public interface InitExecutorInter {
    /**
     * 计算结果
     *
     * @param rs 输入参数
     * @return 处理结果
     */
    String apply(Map<String, Object> rs);
}
