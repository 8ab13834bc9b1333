package cn.alvodex.teacher.util.log;

import android.util.Log;

import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.ui.course.CoursePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's business log: plain lines go to android.util.Log under the tag "AppLog"; events
 * (page clicks, class life-cycle) are also recorded locally through {@link CountlyManager}.
 * The class events take the course presenter and the BookCatalog as plain objects and read
 * their getters (getText, getName, getBookName) by name, so this class does not depend on
 * the screens and beans that log through it.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    /**
     * Records a click or view event on a page, e.g. ("teacher_tab_me", "teacher_home_page").
     */
    public static void trackEvent(String event, String page) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("page", page);
        record(event, segmentation);
    }

    public static void logEvent(String event, String page) {
        trackEvent(event, page);
    }

    public static void log(String event, String page) {
        trackEvent(event, page);
    }

    /**
     * Live-stream start of a class; id is the small-class id, or the work order id when there
     * is none.
     */
    public static void logStart(long id, String lessonToken, String chatRoomId) {
        record("class_stream_start", stream(id, lessonToken, chatRoomId));
    }

    public static void logPause(long id, String lessonToken, String chatRoomId) {
        record("class_stream_pause", stream(id, lessonToken, chatRoomId));
    }

    public static void logStop(long id, String lessonToken, String chatRoomId) {
        record("class_stream_stop", stream(id, lessonToken, chatRoomId));
    }

    public static void logClassBegin(long workOrderId, long chatRoomId, String lessonToken, String courseId,
                                     String catalogName, BookCatalog bookCatalog) {
        record("class_begin", course(workOrderId, chatRoomId, lessonToken, courseId, catalogName, bookCatalog));
    }

    /**
     * Periodic report during a class; carries the presenter's last message round-trip time in
     * milliseconds, or "TIMEOUT".
     */
    public static void logClassProgress(CoursePresenter presenter, long workOrderId, long chatRoomId,
                                        String lessonToken, String courseId, String catalogName,
                                        BookCatalog bookCatalog) {
        Map<String, Object> segmentation = course(workOrderId, chatRoomId, lessonToken, courseId, catalogName,
                bookCatalog);
        segmentation.put("send_result", presenter.getText());
        record("class_progress", segmentation);
    }

    public static void logClassEnd(String reason, long workOrderId, long chatRoomId, String lessonToken,
                                   String courseId, String catalogName, BookCatalog bookCatalog) {
        Map<String, Object> segmentation = course(workOrderId, chatRoomId, lessonToken, courseId, catalogName,
                bookCatalog);
        segmentation.put("reason", reason);
        record("class_end", segmentation);
    }

    public static void logEarlyLeave(long workOrderId, long chatRoomId, String lessonToken, String courseId,
                                     String catalogName, BookCatalog bookCatalog) {
        record("class_early_leave", course(workOrderId, chatRoomId, lessonToken, courseId, catalogName,
                bookCatalog));
    }

    /**
     * The result of a work order check before a class: type, the order and room, the teacher and
     * student, the result code and the course.
     */
    public static void logWorkOrderCheck(int type, String workOrderId, String roomId, String teacherId,
                                         String studentName, String code, String courseId, String courseName) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("check_type", type);
        segmentation.put("service_id", workOrderId);
        segmentation.put("room_id", roomId);
        segmentation.put("room_teacher", teacherId);
        segmentation.put("room_students", studentName);
        segmentation.put("code", code);
        segmentation.put("course_id", courseId);
        segmentation.put("course_name", courseName);
        record("work_order_check", segmentation);
    }

    private static Map<String, Object> stream(long id, String lessonToken, String chatRoomId) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("service_id", String.valueOf(id));
        segmentation.put("lesson_token", lessonToken);
        segmentation.put("room_id", chatRoomId);
        return segmentation;
    }

    private static Map<String, Object> course(long workOrderId, long chatRoomId, String lessonToken,
                                              String courseId, String catalogName, BookCatalog bookCatalog) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("service_id", String.valueOf(workOrderId));
        segmentation.put("room_id", String.valueOf(chatRoomId));
        segmentation.put("lesson_token", lessonToken);
        segmentation.put("course_id", courseId);
        segmentation.put("catalog_name", catalogName);
        if (bookCatalog != null) {
            segmentation.put("course_name", bookCatalog.getName());
            segmentation.put("book_name", bookCatalog.getBookName());
        }
        return segmentation;
    }

    private static void record(String event, Map<String, Object> segmentation) {
        Log.i(TAG, event + " " + segmentation);
        CountlyManager.getInstance().recordEvent("track", event, segmentation);
    }
}
