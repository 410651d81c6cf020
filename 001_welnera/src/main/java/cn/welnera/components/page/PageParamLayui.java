/*
 * Turns a servlet request's "page" and "limit" values into a paging parameter; the static factory
 * is the public entry point, since both constructors are protected.
 */
package cn.welnera.components.page;

import cn.welnera.common.RequestUtil;
import cn.welnera.common.entity.param.PageParam;

import javax.servlet.http.HttpServletRequest;

public class PageParamLayui extends PageParam {

    private static final long serialVersionUID = 1L;

    protected PageParamLayui(HttpServletRequest request) {
        // 1 and 10 are passed to the request reader as the defaults.
        setPageNum(RequestUtil.getValueInt(request, "page", 1));
        setPageSize(RequestUtil.getValueInt(request, "limit", 10));
    }

    protected PageParamLayui(int pageNum, int pageSize) {
        super(pageNum, pageSize);
    }

    public static PageParamLayui of(HttpServletRequest request) {
        return new PageParamLayui(request);
    }
}
