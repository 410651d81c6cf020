/*
 * Adds the write operations on top of the read consumer. insert, update and delete each forward to
 * baseProvider() and return its answer as is, including a null record or a zero count.
 */
package cn.welnera.common.service.dubbo.consumer;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.service.dubbo.BaseWriteProvider;

import java.io.Serializable;

public abstract class BaseWriteConsumerImpl<S extends BaseWriteProvider<T>, T extends BaseModel> extends BaseReadConsumerImpl<S, T> implements BaseWriteProvider<T> {

    @Override
    public T insert(T record) throws APIException {
        return baseProvider().insert(record);
    }

    @Override
    public T update(T record) throws APIException {
        return baseProvider().update(record);
    }

    @Override
    public int delete(Serializable id) throws APIException {
        return baseProvider().delete(id);
    }

}
