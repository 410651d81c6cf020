/*
 * Extends the read service contract with insert, update and delete by id, so one service type
 * covers every operation on T.
 */
package cn.welnera.common.service.spring;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.exception.APIException;

import java.io.Serializable;

public interface BaseWriteService<T extends BaseModel> extends BaseReadService<T> {

    public T insert(T record) throws APIException;

    public T update(T record) throws APIException;

    public int delete(Serializable id) throws APIException;

}
