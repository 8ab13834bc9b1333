package cn.alvodex.teacher.util.common;

import java.util.List;

/**
 * The school grades a teacher can choose, from the asset "staticres/preference/grade_teacher.json".
 */
public class GradeUtils {

    private static final String GRADES_ASSET = "staticres/preference/grade_teacher.json";
    private static final String GRADE = "cn.alvodex.teacher.bean.Grade";

    /**
     * The grades as OptionItem preference options; null when the asset is missing or unreadable.
     */
    public static <T> List<T> getGrades() {
        return AssetJsonUtils.readList(GRADES_ASSET, AssetJsonUtils.OPTION_ITEM);
    }

    /**
     * The grades as Grade beans; null when the asset is missing or unreadable.
     */
    public static <T> List<T> getGradeList() {
        return AssetJsonUtils.readList(GRADES_ASSET, GRADE);
    }
}
