/*
 * Serializable holder for an API's header and query parameter lists, exposed through plain getters
 * and setters.
 */
package cn.welnera.common.apifox.build;

import java.io.Serializable;
import java.util.List;

public class ApiFoxCollectionParam implements Serializable {

    /**
     * Null until set; nothing in this class creates either list.
     */
    private List<ApiFoxCollectionParamItem> header;

    private List<ApiFoxCollectionParamItem> query;

    public List<ApiFoxCollectionParamItem> getHeader() {
        return header;
    }

    public void setHeader(List<ApiFoxCollectionParamItem> header) {
        this.header = header;
    }

    public List<ApiFoxCollectionParamItem> getQuery() {
        return query;
    }

    public void setQuery(List<ApiFoxCollectionParamItem> query) {
        this.query = query;
    }
}
