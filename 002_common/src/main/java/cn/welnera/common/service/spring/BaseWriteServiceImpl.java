/*
 * Adds the writes to the read service base, each in a writable transaction. insert and update
 * return the argument record when at least one row is affected, and null otherwise. delete returns
 * the affected row count. The protected example-based helpers let subclasses count, delete or
 * update by condition.
 */
package cn.welnera.common.service.spring;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.AbstrMapper;
import cn.welnera.common.mapper.example.Example;

import java.io.Serializable;

import org.springframework.transaction.annotation.Transactional;

public abstract class BaseWriteServiceImpl<M extends AbstrMapper<T>, T extends BaseModel> extends BaseReadServiceImpl<M, T> implements BaseWriteService<T> {

    public BaseWriteServiceImpl(Class<T> clazz) {
        super(clazz);
    }

    @Override
    @Transactional(readOnly = false)
    public T insert(T record) throws APIException {
        // A return of 0 rows from the mapper becomes null, so callers must test the result.
        if (mBaseMapper.insertSelective(record) > 0) {
            return record;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public T update(T record) throws APIException {
        if (mBaseMapper.updateByPrimaryKeySelective(record) > 0) {
            return record;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public int delete(Serializable id) throws APIException {
        // Returns 0 when no row has the given id.
        return mBaseMapper.deleteByPrimaryKey(id);
    }

    protected long countByExample(Example example) throws APIException {
        return mBaseMapper.selectCountByExample(example);
    }

    protected int deleteByExample(Example example) throws APIException {
        return mBaseMapper.deleteByExample(example);
    }

    /**
     * Returns the record when at least one matching row was updated, and null when none matched.
     */
    protected T updateByExample(T record, Example example) throws APIException {
        if (mBaseMapper.updateByExampleSelective(record, example) > 0) {
            return record;
        }
        return null;
    }

}
