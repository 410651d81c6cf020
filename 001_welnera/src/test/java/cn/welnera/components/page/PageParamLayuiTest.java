/*
 * Checks that PageParamLayui reads the page number from "page" and the page size from "limit".
 */
package cn.welnera.components.page;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class PageParamLayuiTest {

    @Test
    void readsPageAndLimitWithDefaults() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("page", "3");
        request.setParameter("limit", "20");
        PageParamLayui param = PageParamLayui.of(request);
        assertEquals(3, param.getPageNum());
        assertEquals(20, param.getPageSize());
        // Text that is not a number and a missing parameter both fall back to the defaults, page 1
        // and size 10.
        request.setParameter("page", "x");
        request.removeParameter("limit");
        param = PageParamLayui.of(request);
        assertEquals(1, param.getPageNum());
        assertEquals(10, param.getPageSize());
    }
}
