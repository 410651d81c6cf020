/*
 * Carries the paging input of a query: page number and size, whether to count total rows, an
 * order-by text and free-form extra parameters. Every field is a nullable wrapper, so anything not
 * set stays null instead of zero, and the two-int constructor fills only number and size.
 */
package cn.welnera.common.entity.param;

import java.io.Serializable;
import java.util.Map;

/**
 * 分页查询参数
 */
public class PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum;

    private Integer pageSize;

    /**
     * Boolean rather than boolean, so isCount returns null when no choice was made; unboxing it
     * without a check throws.
     */
    private Boolean count;

    private String orderBy;

    private Map<String, Object> params;

    public PageParam() {
    }

    public PageParam(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean isCount() {
        return count;
    }

    public void setCount(Boolean count) {
        this.count = count;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
