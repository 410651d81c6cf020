/*
 * Builds a folder tree of ApiFoxCollection nodes from slash-separated group paths, storing every
 * node flat in this concurrent map under a key prefixed with ROOT. addApi normalizes the group
 * path, then getGroup and save create any missing ancestors recursively. Each new node is linked
 * into its parent's items before it is stored. toList returns the root node's children as the
 * top-level folders.
 */
package cn.welnera.common.apifox;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.welnera.common.apifox.build.ApiFoxCollection;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.utils.Assert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApifoxTree extends ConcurrentHashMap<String, ApiFoxCollection> {
    private static final String ROOT = "ROOT";

    public boolean addApi(String groupKey, ApiFoxCollection api) {
        return getGroup(normalizeGroupKey(groupKey)).getItems().add(api);
    }

    /**
     * Example: group "a/b/" becomes "ROOT/a/b/" and, after normalizing and trimming slashes, the
     * key "ROOT/a/b"; a null or empty group becomes "ROOT".
     */
    private static String normalizeGroupKey(String groupKey) throws APIException {
        String path = FileUtil.normalize(prefixRoot(groupKey));
        path = StrUtil.removeSuffix(path, "/");
        path = StrUtil.removePrefix(path, "/");
        return path;
    }

    private static String prefixRoot(String groupKey) throws APIException {
        return (groupKey == null || groupKey.isEmpty()) ? ROOT : (ROOT + "/" + groupKey);
    }

    /**
     * An existing entry is reused only if its items list is non-null. Otherwise a new node, named
     * after the last path segment, is created and saved, which recurses up through getParent until
     * ROOT.
     */
    private ApiFoxCollection getGroup(String groupKey) throws APIException {
        ApiFoxCollection collection = get(Assert.isEmpty(groupKey));
        if (collection != null && collection.getItems() != null) {
            return collection;
        }
        ApiFoxCollection group = new ApiFoxCollection();
        group.setItems(new ArrayList<>());
        group.setName(toName(groupKey));
        return save(groupKey, group);
    }

    /**
     * ROOT has no parent, so it is only put in the map. Every other node is first appended to its
     * parent's items, creating the parent when it is absent.
     */
    private ApiFoxCollection save(String groupKey, ApiFoxCollection collection) {
        if (groupKey != null && !StrUtil.equals(groupKey, ROOT)) {
            getParent(groupKey).getItems().add(collection);
        }
        put(groupKey, collection);
        return collection;
    }

    private ApiFoxCollection getParent(String groupKey) throws APIException {
        return getGroup(StrUtil.subBefore(groupKey, '/', true));
    }

    /**
     * For "ROOT/a/b" the name is "b".
     */
    private static String toName(String groupKey) throws APIException {
        return StrUtil.subAfter(groupKey, '/', true);
    }

    /**
     * Before any addApi call there is no ROOT entry, so an empty list is returned.
     */
    public List<ApiFoxCollection> toList() throws APIException {
        ApiFoxCollection rootNode = get(ROOT);
        if (rootNode != null && rootNode.getItems() != null) {
            return rootNode.getItems();
        }
        return Collections.emptyList();
    }
}
