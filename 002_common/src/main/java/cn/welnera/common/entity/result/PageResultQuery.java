package cn.welnera.common.entity.result;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.entity.param.PageParamUtil;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.util.Util;
import cn.welnera.common.utils.Assert;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 分页搜索回调
 */
public class PageResultQuery implements AutoCloseable {

    private final PageParam param;

    private PageResultQuery(PageParam pageParam) {
        this.param = Assert.isNull(pageParam);

    }

    /**
     * 分页查询
     *
     * @param param 分页查询对象参数
     * @param fun   执行搜索回调函数
     * @param <R>   搜索结果
     * @return PageResult
     */
    public static <R> PageResult<R> selectPage(PageParam param, Function<PageResultQuery, List<R>> fun) {
        return selectPage(param, fun, list -> list);
    }


    /**
     * 分页查询
     *
     * @param param 分页查询对象参数
     * @param fun   执行搜索回调函数
     * @param <R>   搜索结果
     * @param <T>   结果格式化前对象
     * @return PageResult
     */
    public static <R, T> PageResult<R> selectPage(PageParam param, Function<PageResultQuery, List<T>> fun, Function<List<T>, List<R>> format) {
        try (PageResultQuery query = new PageResultQuery(param)) {
            Integer pageSize = ObjectUtil.defaultIfNull(param.getPageSize(), 20);
            Integer pageNum = ObjectUtil.defaultIfNull(param.getPageNum(), 1);
            Page<?> page = PageMethod.startPage(pageNum, pageSize);
            page.setCount(ObjectUtil.defaultIfNull(param.isCount(), true));
            page.setOrderBy(StrUtil.emptyIfNull(param.getOrderBy()));
            // 执行查询参数
            PageResult<R> result = new PageResult<>();
            PageInfo<T> pageInfo = PageInfo.of(fun.apply(query));
            result.setList(format.apply(pageInfo.getList()));
            result.setPageSize(pageInfo.getPageSize());
            result.setPageNum(pageInfo.getPageNum());
            result.setPages(pageInfo.getPages());
            result.setTotal(pageInfo.getTotal());
            result.setSize(pageInfo.getSize());
            return result;
        }
    }

    /**
     * 获取查询参数对象
     */
    public Map<String, Object> params() throws APIException {
        return param != null ? param.getParams() : null;
    }

    /**
     * 查询参数对象中是否包含指定特征参数
     *
     * @param key 指定特征名称
     * @return 是否存在
     */
    public boolean containsParam(String key) throws APIException {
        Map<String, Object> paramMap = this.param.getParams();
        if (paramMap != null && !paramMap.isEmpty()) {
            return Util.isNotEmpty(paramMap.get(key));
        }
        return false;
    }

    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public Object criteriaEqual(String key) throws APIException {
        return PageParamUtil.criteriaEqual(params(), key);
    }

    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public Object criteriaEqual(String key, Object def) throws APIException {
        return PageParamUtil.criteriaEqual(params(), key, def);
    }

    /**
     * 从param.getParams()取出指定代码名称搜索条件
     * 并加入模糊查询条件
     *
     * @param key 搜索参数key
     * @return 搜索参数value
     */
    public String criteriaLike(String key) throws APIException {
        return PageParamUtil.criteriaLike(params(), key);
    }

    /**
     * 从param.getParams()取出指定代码名称搜索条件
     * 并加入模糊查询条件
     *
     * @param key 搜索参数key
     * @return 条件对象
     */
    public String criteriaLike(String key, String def) throws APIException {
        return PageParamUtil.criteriaLike(params(), key, def);
    }

    /**
     * 从param.getParams()取出指定代码名称搜索条件
     * 并加入模糊查询条件
     *
     * @param key 搜索参数key
     * @return 条件对象
     */
    public String criteriaStart(String key) throws APIException {
        return PageParamUtil.criteriaStart(params(), key);
    }

    /**
     * 从param.getParams()取出指定代码名称搜索条件
     * 并加入模糊查询条件
     *
     * @param key 搜索参数key
     * @return 条件对象
     */
    public String criteriaStart(String key, String def) throws APIException {
        return PageParamUtil.criteriaStart(params(), key, def);
    }

    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public String criteriaEnd(String key) throws APIException {
        return PageParamUtil.criteriaEnd(params(), key);
    }

    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public String criteriaEnd(String key, String def) throws APIException {
        return PageParamUtil.criteriaEnd(params(), key, def);
    }

    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public Iterable<Object> criteriaIn(String key) throws APIException {
        return PageParamUtil.criteriaIn(params(), key);
    }


    /**
     * 从param.params取值
     *
     * @param key 变量名
     * @return var value
     * @throws APIException 异常
     */
    public Iterable<Object> criteriaIn(String key, Object def) throws APIException {
        return PageParamUtil.criteriaIn(params(), key, def);
    }


    @Override
    public void close() throws APIException {
        PageMethod.clearPage();
    }
}
