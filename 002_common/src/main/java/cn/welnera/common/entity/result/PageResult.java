/*
 * Holds one page of a query result together with the numbers and counts that describe that page.
 */
package cn.welnera.common.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询结果
 */
public class PageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list;

    private int pageNum;

    private int pageSize;

    /**
     * Number of pages; for example, five matching rows at two per page give 3.
     */
    private int pages;

    /**
     * Count of all matching rows, or -1 when the query was run without counting.
     */
    private long total;

    /**
     * Number of rows in list; for example, 2 for the second page of five rows at two per page.
     */
    private int size;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
