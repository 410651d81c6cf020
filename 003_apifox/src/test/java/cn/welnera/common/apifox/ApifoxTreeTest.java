/*
 * Builds an ApifoxTree from slash-separated group paths, then checks the nested collections that
 * toList returns, as shown by their fastjson serialization. Repeated, leading and trailing slashes
 * must not create new or empty groups. A null path must place the API at the root.
 */
package cn.welnera.common.apifox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.welnera.common.apifox.build.ApiFoxCollection;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;

class ApifoxTreeTest {

    /**
     * Builds an API node that has only a name.
     */
    private static ApiFoxCollection api(String name) {
        ApiFoxCollection api = new ApiFoxCollection();
        api.setName(name);
        return api;
    }

    @Test
    void groupsNestOnceAndUngroupedApisSitAtTheRoot() {
        ApifoxTree tree = new ApifoxTree();
        tree.addApi("user/admin", api("login"));
        // Although the path is spelled differently, it must land in the same admin group as login.
        tree.addApi("/user//admin/", api("logout"));
        // Placed directly in user, after the admin group that user already holds.
        tree.addApi("user", api("list"));
        tree.addApi(null, api("ping"));
        List<ApiFoxCollection> root = tree.toList();
        assertEquals(2, root.size());
        // Round-trips through JSON so the serialized shape and the order of items are checked.
        JSONArray json = JSON.parseArray(JSON.toJSONString(root));
        JSONObject user = json.getJSONObject(0);
        assertEquals("user", user.getString("name"));
        JSONArray userItems = user.getJSONArray("items");
        assertEquals(2, userItems.size());
        JSONObject admin = userItems.getJSONObject(0);
        assertEquals("admin", admin.getString("name"));
        assertEquals("login", admin.getJSONArray("items").getJSONObject(0).getString("name"));
        assertEquals("logout", admin.getJSONArray("items").getJSONObject(1).getString("name"));
        assertEquals("list", userItems.getJSONObject(1).getString("name"));
        assertEquals("ping", json.getJSONObject(1).getString("name"));
        // An empty tree yields an empty list.
        assertEquals(List.of(), new ApifoxTree().toList());
    }
}
