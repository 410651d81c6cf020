package cn.welnera.common.apifox.build;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the API doc tree: a group whose items are child groups and APIs.
 */
public class ApiFoxCollection implements Serializable {

    private String name;

    private List<ApiFoxCollection> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ApiFoxCollection> getItems() {
        return items;
    }

    public void setItems(List<ApiFoxCollection> items) {
        this.items = items;
    }
}
