/*
 * Fills the creation and update timestamps of models handed to MyBatis write statements before
 * they run. intercept finds the MappedStatement among the Executor.update arguments to learn the
 * SQL command type. It then gathers every BaseModel from the other arguments, whether passed
 * directly, inside a collection, or as a value of a parameter map. It sets only the timestamp
 * fields that are still null, using one shared clock reading, and then lets the statement proceed.
 */
package cn.welnera.common.mapper.mybatis;

import cn.hutool.core.collection.CollUtil;
import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.exception.APIException;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * Executor.update(MappedStatement, Object) is the single entry point for inserts, updates and
 * deletes alike, so the command type must be checked inside intercept.
 */
@Intercepts({@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})})
public class ModelOperTimeInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement statement = getMappedStatement(invocation);
        // 自动填写创建时间和修改时间
        LocalDateTime dateTime = LocalDateTime.now();
        for (BaseModel obj : getModelList(invocation)) {
            // On insert a model that already carries either timestamp keeps it; only null fields
            // are filled.
            if (eq(statement, SqlCommandType.INSERT)) {
                if (obj.getUpdateTime() == null) {
                    obj.setUpdateTime(dateTime);
                }
                if (obj.getCreateTime() == null) {
                    obj.setCreateTime(dateTime);
                }
            }
            // On update only updateTime is touched, and again only when null, so a model that
            // still holds an old updateTime keeps that value unchanged.
            if (eq(statement, SqlCommandType.UPDATE) && obj.getUpdateTime() == null) {
                obj.setUpdateTime(dateTime);
            }
        }
        // Proceeding after the loop lets the SQL see the fields just set; deletes and other types
        // pass through with no models changed.
        return invocation.proceed();
    }

    // Returns false when no MappedStatement was found, which leaves every model untouched.
    private static boolean eq(MappedStatement statement, SqlCommandType type) {
        return statement != null && type.equals(statement.getSqlCommandType());
    }

    // Scans the arguments and the collections among a parameter map's values, as MyBatis wraps a
    // list of models in one; equal models are kept once in the set.
    private static Collection<BaseModel> getModelList(Invocation invocation) {
        Collection<BaseModel> answer = new HashSet<>();
        for (Object item : invocation.getArgs()) {
            // Map values are searched one level deep: a map found inside a map is handled by add,
            // and add drops anything that is not a BaseModel.
            if (item instanceof Map) {
                addMap(answer, (Map<?, ?>) item);
            } else {
                addItem(answer, item);
            }
        }
        return answer;
    }

    // Null and non-model values are ignored; the boolean result is not used by the callers here.
    private static boolean add(Collection<BaseModel> coll, Object obj) {
        if (obj instanceof BaseModel) {
            return coll.add((BaseModel) obj);
        }
        return false;
    }

    private static void addMap(Collection<BaseModel> coll, Map<?, ?> obj) {
        CollUtil.forEach(obj.values(), (item, index) -> addItem(coll, item));
    }

    // A collection gives each of its models; any other value is taken as one model.
    private static void addItem(Collection<BaseModel> coll, Object item) {
        if (item instanceof Collection) {
            addColl(coll, (Collection<?>) item);
        } else {
            add(coll, item);
        }
    }

    private static void addColl(Collection<BaseModel> coll, Collection<?> obj) {
        // Elements are only tested as models, so a collection nested inside a collection is
        // skipped.
        CollUtil.forEach(obj, (item, index) -> add(coll, item));
    }

    // Returns the first MappedStatement in argument order, or null when there is none.
    private static MappedStatement getMappedStatement(Invocation invocation) throws APIException {
        for (Object obj : invocation.getArgs()) {
            if (obj instanceof MappedStatement) {
                return (MappedStatement) obj;
            }
        }
        return null;
    }

}
