/*
 * Defines the read contract for a BaseModel type as a local Spring service: a list by parameter
 * map, a page by PageParam, or one record by id.
 */
package cn.welnera.common.service.spring;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.entity.result.PageResult;
import cn.welnera.common.exception.APIException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseReadService<T extends BaseModel> {

    List<? extends T> selectAll(Map<String, Object> param) throws APIException;

    PageResult<?> selectPage(PageParam pageParam) throws APIException;

    T selectOne(Serializable id) throws APIException;

}
