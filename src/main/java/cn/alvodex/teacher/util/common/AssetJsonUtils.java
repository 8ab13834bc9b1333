package cn.alvodex.teacher.util.common;

import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the JSON arrays shipped in the assets (staticres/preference/...) into lists of the
 * preference beans. The beans are named, not imported, so this class does not depend on them.
 */
public class AssetJsonUtils {

    static final String OPTION_ITEM = "cn.alvodex.teacher.model.OptionItem";
    static final String RELATION_BOOK = "cn.alvodex.teacher.model.RelationBook";

    /**
     * The OptionItem list of an asset such as "staticres/preference/level_teacher.json"; null
     * when the asset is missing or unreadable.
     */
    public static <T> List<T> readOptions(String path) {
        return readList(path, OPTION_ITEM);
    }

    /**
     * The RelationBook list of an asset such as
     * "staticres/preference/teacher_relation_book_v2.json"; null when missing or unreadable.
     */
    public static <T> List<T> readRelationBooks(String path) {
        return readList(path, RELATION_BOOK);
    }

    /**
     * The asset's JSON array read as a list of the named class; null when the asset is missing or
     * unreadable.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> readList(String path, String itemClassName) {
        String json = ImageUrls.readAsset(path);
        if (StringU.isBlank(json)) {
            return null;
        }
        try {
            Class<?> itemClass = Class.forName(itemClassName);
            return (List<T>) GsonU.convert(json, TypeToken.getParameterized(List.class, itemClass).getType());
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
