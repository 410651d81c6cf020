package cn.welnera.common.mapper;

import cn.welnera.common.mapper.example.mapper.ExampleMapper;

/**
 * 整合基础mapper查询实现
 */
public interface AbstrMapper<T> extends BaseMapper<T>, ExampleMapper<T> {

}
