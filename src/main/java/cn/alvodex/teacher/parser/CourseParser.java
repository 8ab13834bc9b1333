package cn.alvodex.teacher.parser;

import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.CoursePaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.selvonia.commons.tools.StringU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a lesson's content, as the server sends it, into the course's folder
 * (CoursePaths.getCourseDir), where the classroom and the file check read it: each part as its
 * JSON array in "&lt;part&gt;.bf" (exercises.bf, listening.bf, lesson.bf), and the names of the
 * resource files the parts use in "datas.bf" (each name is the file's MD5 plus its extension).
 */
public class CourseParser {

    private static final String DATAS = "datas";

    /**
     * The course answer: {"exercises": [...], "listening": [...], "datas": [...]}. True when a
     * part was saved. Text that is not a JSON object throws IllegalArgumentException.
     */
    public static Boolean parseCourse(String json, String courseId) {
        return save(json, courseId, "exercises", "listening");
    }

    /**
     * The challenge answer of a course without exercises: {"lesson": [...], "datas": [...]}.
     */
    public static Boolean parseLesson(String json, String courseId) {
        return save(json, courseId, "lesson");
    }

    private static boolean save(String json, String courseId, String... parts) {
        JSONObject content;
        try {
            content = new JSONObject(StringU.isEmpty(json) ? "{}" : json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("course " + courseId + " is not a JSON object", e);
        }
        String dir = CoursePaths.getCourseDir(courseId);
        FileUtil.ifNotExistCreateDir(dir);
        boolean saved = false;
        for (String part : parts) {
            JSONArray array = content.optJSONArray(part);
            if (array != null) {
                write(dir, part, array.toString());
                saved = true;
            }
        }
        JSONArray names = content.optJSONArray(DATAS);
        if (names != null) {
            write(dir, DATAS, merge(dir, names).toString());
        }
        AppLog.log("课程解析 " + courseId + " saved=" + saved);
        return saved;
    }

    /** The names already in datas.bf followed by the new ones it lacks. */
    private static JSONArray merge(String dir, JSONArray names) {
        JSONArray merged;
        try {
            String old = FileUtil.readFile(dir + File.separator + DATAS + ".bf");
            merged = StringU.isEmpty(old) ? new JSONArray() : new JSONArray(old);
        } catch (JSONException e) {
            merged = new JSONArray();
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            boolean known = false;
            for (int j = 0; j < merged.length() && !known; j++) {
                known = name.equals(merged.optString(j));
            }
            if (StringU.isNotEmpty(name) && !known) {
                merged.put(name);
            }
        }
        return merged;
    }

    private static void write(String dir, String part, String text) {
        try (OutputStream out = new FileOutputStream(dir + File.separator + part + ".bf")) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + part + " of " + dir, e);
        }
    }
}
