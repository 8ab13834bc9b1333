package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.model2.CourseInfo2;
import cn.selvonia.commons.tools.GsonU;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small lesson's items (lesson-sample.json, in the form of the lesson's data files), given to
 * the pages as CoursePresenter gives them: the item JSON itself, or the item as a CourseInfo2.
 */
final class LessonSample {

    private LessonSample() {
    }

    /** The item's own JSON. */
    static String item(int index) {
        try (InputStream in = LessonSample.class.getResourceAsStream("lesson-sample.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(scanner.next()).getJSONObject(index).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item as CoursePresenter hands it to most pages: a CourseInfo2 as JSON. */
    static String courseInfo(int index) {
        try {
            JSONObject item = new JSONObject(item(index));
            CourseInfo2 info = new CourseInfo2();
            info.setType(item.optString("type"));
            info.setSubtype(item.optString("subtype"));
            info.setTypeString(item.optString("type_string", null));
            info.setActors(item.optString("actors", null));
            info.setTestJsonStr(item.toString());
            return GsonU.string(info);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
