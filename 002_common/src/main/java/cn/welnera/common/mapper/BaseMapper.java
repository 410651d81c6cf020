package cn.welnera.common.mapper;

import io.mybatis.mapper.base.EntityMapper;

import java.io.Serializable;

/**
 * 基础mapper：按主键的增删改查
 */
public interface BaseMapper<T> extends EntityMapper<T, Serializable> {

}
