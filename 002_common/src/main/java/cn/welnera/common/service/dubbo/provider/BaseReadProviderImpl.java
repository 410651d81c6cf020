/*
 * Mapper-backed base for read operations, where each public read runs in a read-only Spring
 * transaction. selectPage passes PageResultQuery a callback that calls doPageQuery, and
 * doPageQuery by default calls selectAll with query.params(). A subclass changes what a page
 * contains by overriding doPageQuery or selectAll. It can use fill0 and fill1 to add conditions to
 * an ExampleCriteria.
 */
package cn.welnera.common.service.dubbo.provider;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.entity.result.PageResult;
import cn.welnera.common.entity.result.PageResultQuery;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.AbstrMapper;
import cn.welnera.common.mapper.example.Example;
import cn.welnera.common.mapper.example.ExampleCriteria;
import cn.welnera.common.service.dubbo.BaseReadProvider;
import cn.welnera.common.utils.Assert;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public abstract class BaseReadProviderImpl<M extends AbstrMapper<T>, T extends BaseModel> implements BaseReadProvider<T> {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set once by the constructor; this class never reads it.
     */
    protected final Class<T> clazz;
    @Autowired
    protected M mBaseMapper;

    public BaseReadProviderImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * The param map is not read: an empty Example is used, so the default returns every row of the
     * table.
     */
    @Override
    @Transactional(readOnly = true)
    public List<? extends T> selectAll(Map<String, Object> param) {
        return mBaseMapper.selectByExample(Example.newInstance());
    }

    @Override
    @Transactional(readOnly = true)
    public T selectOne(Serializable id) throws APIException {
        // The mapper returns an Optional, and an absent row becomes null for the caller.
        return mBaseMapper.selectByPrimaryKey(id).orElse(null);
    }

    @Override
    @Transactional(readOnly = true)
    public PageResult<?> selectPage(PageParam param) throws APIException {
        // PageResultQuery drives the paging around the callback; the lambda captures param so that
        // doPageQuery sees the original request.
        return PageResultQuery.selectPage(param, query -> doPageQuery(query, param));
    }

    /**
     * 查询单条的方法
     */
    protected T selectItem(Example example) throws APIException {
        return mBaseMapper.selectOneByExample(example);
    }

    protected List<?> doPageQuery(PageResultQuery query, PageParam param) throws APIException {
        return selectAll(query.params());
    }

    /**
     * fill0 runs v through Assert.isEmpty with the message 参数为空 before the condition is added,
     * while fill1 adds the condition with v exactly as given.
     */
    protected ExampleCriteria fill0(ExampleCriteria ec, String c, Object v) {
        return ec.andCondition(c, Assert.isEmpty(v, "参数为空"));
    }

    protected ExampleCriteria fill1(ExampleCriteria ec, String c, Object v) {
        return ec.andCondition(c, v);
    }

}
