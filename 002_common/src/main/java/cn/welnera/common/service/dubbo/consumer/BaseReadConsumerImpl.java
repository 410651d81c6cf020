/*
 * Caller-side base that implements the read contract by forwarding each call unchanged to the
 * provider that a subclass supplies through baseProvider(). Results and APIExceptions pass back as
 * they are, with no extra handling added here.
 */
package cn.welnera.common.service.dubbo.consumer;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.entity.result.PageResult;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.service.dubbo.BaseReadProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class BaseReadConsumerImpl<S extends BaseReadProvider<T>, T extends BaseModel> implements BaseReadProvider<T> {

    /**
     * Called again on every forwarded request; this class keeps no reference of its own to the
     * provider.
     */
    protected abstract S baseProvider();

    @Override
    public T selectOne(Serializable id) throws APIException {
        return baseProvider().selectOne(id);
    }

    @Override
    public PageResult<?> selectPage(PageParam pageParam) throws APIException {
        return baseProvider().selectPage(pageParam);
    }

    @Override
    public List<? extends T> selectAll(Map<String, Object> param) throws APIException {
        return baseProvider().selectAll(param);
    }

}
