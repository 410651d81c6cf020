/*
 * Extends the read contract with insert, update and delete by id, so a single provider type covers
 * every operation on T.
 */
package cn.welnera.common.service.dubbo;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.exception.APIException;

import java.io.Serializable;

public interface BaseWriteProvider<T extends BaseModel> extends BaseReadProvider<T> {

    public T insert(T record) throws APIException;

    public T update(T record) throws APIException;

    public int delete(Serializable id) throws APIException;

}
