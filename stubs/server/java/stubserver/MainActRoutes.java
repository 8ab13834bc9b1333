/*
 * Stand-in for the services of the older main screen and the two-teacher class: the teacher's
 * preference and its course, the main-course catalogs, the home data, the start advertisement,
 * notifications, work orders' courses and gems; the online (two-teacher) classes, finished ones
 * and their check-in, the class's reading material files, the class state reports and the lesson
 * consumption; the class management page. Answered from /mainact-seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The state of one server: the students' lessons left (a consumption charges one), the
 * consumptions recorded (one per record id, so a resent request is not charged twice) and the
 * class states reported, oldest first.
 */
public final class MainActRoutes {

    private static final String ONLINE = "alvodex-online-card/classOnline/teacher/";
    private static final long MINUTE = 60_000L;
    /** The business type of a lesson consumption. */
    static final String ORDER_CONSUME = "order_consume";

    private static final Map<StubServer, MainActRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer server;
    private final JsonObject seed;
    private final long startedAt = System.currentTimeMillis() / MINUTE * MINUTE;
    /** Student user id to the lessons the student has left. */
    private final Map<String, Integer> lessonsLeft = new LinkedHashMap<>();
    /** The consumptions recorded, by record id. */
    public final Map<String, JsonObject> consumptions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The class states reported, oldest first. */
    public final List<JsonObject> classStates = Collections.synchronizedList(new ArrayList<>());
    /** The notifications (ids, or types for all of a type) the teachers confirmed, oldest first. */
    public final List<String> confirmedNotifications = Collections.synchronizedList(new ArrayList<>());
    /** The gems uploaded ({"teacher", "type", "amount"}), oldest first. */
    public final List<JsonObject> gems = Collections.synchronizedList(new ArrayList<>());

    private MainActRoutes(StubServer server) {
        this.server = server;
        seed = readSeed();
        for (JsonElement student : seed.getAsJsonArray("students")) {
            JsonObject s = student.getAsJsonObject();
            lessonsLeft.put(s.get("userId").getAsString(), s.get("lessons").getAsInt());
        }
    }

    public static void register(StubServer server) {
        MainActRoutes routes = new MainActRoutes(server);
        ROUTES.put(server, routes);
        server.route("POST", ONLINE + "getFutureSchedule", request -> routes.schedule(request, false));
        server.route("POST", ONLINE + "getHistorySchedule", request -> routes.schedule(request, true));
        server.route("POST", ONLINE + "confirmClassInfo", routes::confirmClass);
        server.route("GET", "student/publication/data/data/{name}", routes::publicationFile);
        server.route("POST", "scoreboard/log/class/state", routes::classState);
        server.route("POST", "ray/order/consume/{businessType}", routes::consume);
        server.route("GET", "classManagement.html", routes::classPage);
        server.route("GET", "teacher/preference", routes::preference);
        server.route("GET", "teacher/course", routes::preferenceCourse);
        server.route("GET", "course/catalog", request -> routes.section(request, "catalogs"));
        server.route("GET", "course/catalog/count", request -> routes.section(request, "catalogCounts"));
        server.route("GET", "teacher/home", request -> routes.section(request, "home"));
        server.route("GET", "advertisement", routes::advertisement);
        server.route("GET", "advertisement/image/{name}", routes::advertisementImage);
        server.route("GET", "notification/unread", routes::unreadNotices);
        server.route("POST", "notification/{notificationId}/confirm", routes::confirmNotification);
        server.route("GET", "teaching/workorder/{workOrderId}/course", routes::workOrderCourse);
        server.route("POST", "user/gem", routes::gem);
    }

    /** The state of a server started with these routes. */
    public static MainActRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    /** The lessons the student has left, or -1 for an unknown student. */
    public synchronized int lessonsLeft(String studentId) {
        Integer left = lessonsLeft.get(studentId);
        return left == null ? -1 : left;
    }

    // ---- online classes

    /**
     * The asking teacher's online classes ending in [startTimestamp, endTimestamp): the ones not
     * finished yet (soonest first) or, for the history, the finished ones (latest first), grouped
     * by day as {"list":[{"date":..., "classSchedule":{"list":[items]}}]}.
     */
    private StubReply schedule(StubRequest request, boolean history) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        if (!body.has("startTimestamp") || !body.has("endTimestamp")) {
            return StubReply.error(400, "缺少时间范围");
        }
        long from = body.get("startTimestamp").getAsLong();
        long to = body.get("endTimestamp").getAsLong();
        ZoneId zone = body.has("zoneId") ? ZoneId.of(body.get("zoneId").getAsString()) : ZoneId.systemDefault();
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : classesOf(request.teacher.user_id)) {
            long end = item.get("endTime").getAsLong();
            if (end >= from && end < to && (end <= now) == history) {
                found.add(item);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(item -> item.get("startTime").getAsLong());
        found.sort(history ? byStart.reversed() : byStart);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject item : found) {
            String date = Instant.ofEpochMilli(item.get("startTime").getAsLong()).atZone(zone).toLocalDate().toString();
            days.computeIfAbsent(date, d -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", entry.getKey());
            JsonObject schedule = new JsonObject();
            schedule.add("list", entry.getValue());
            group.add("classSchedule", schedule);
            list.add(group);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return StubReply.ok(result);
    }

    /**
     * The check-in of an online class: CLASS_NOT_START before its start, CLASS_STARTED until its
     * end plus its dead time, CLASS_FINISHED after; CLASS_FORBIDDEN for another teacher's class and
     * CLASS_NOT_FOUND for an unknown one.
     */
    private StubReply confirmClass(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String classId = request.json().has("classId") ? request.json().get("classId").getAsString() : null;
        long now = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        result.addProperty("systemTime", now);
        for (JsonElement element : seed.getAsJsonArray("classOnline")) {
            String teacherId = element.getAsJsonObject().get("teacherId").getAsString();
            for (JsonObject item : classesOf(teacherId)) {
                if (!item.get("classId").getAsString().equals(classId)) {
                    continue;
                }
                long dead = item.get("deadTime").getAsLong();
                result.addProperty("millisecondToDeadTime", Math.max(0L, dead - now));
                result.addProperty("minutesForceOffline", 3);
                if (!teacherId.equals(request.teacher.user_id)) {
                    result.addProperty("status", "CLASS_FORBIDDEN");
                    result.addProperty("message", "这不是你的课程");
                } else if (now > dead) {
                    result.addProperty("status", "CLASS_FINISHED");
                    result.addProperty("message", "课程已结束");
                } else if (now >= item.get("startTime").getAsLong()) {
                    result.addProperty("status", "CLASS_STARTED");
                    result.addProperty("message", "课程已开始");
                } else {
                    result.addProperty("status", "CLASS_NOT_START");
                    result.addProperty("message", "课程还未开始，请在开课前5分钟进入教室");
                }
                return StubReply.ok(result);
            }
        }
        result.addProperty("status", "CLASS_NOT_FOUND");
        result.addProperty("message", "课程不存在");
        return StubReply.ok(result);
    }

    /** The seed's online classes of the teacher, dated from this server's start. */
    private List<JsonObject> classesOf(String teacherId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("classOnline")) {
            JsonObject c = element.getAsJsonObject();
            if (!teacherId.equals(c.get("teacherId").getAsString())) {
                continue;
            }
            long start = startedAt + c.get("startInMinutes").getAsLong() * MINUTE;
            long end = start + c.get("minutes").getAsLong() * MINUTE;
            JsonObject item = new JsonObject();
            item.addProperty("classId", c.get("classId").getAsString());
            item.addProperty("classType", c.get("classType").getAsString());
            item.addProperty("classGroupId", c.get("classGroupId").getAsString());
            item.addProperty("classRoomId", c.get("classRoomId").getAsInt());
            item.addProperty("startTime", start);
            item.addProperty("endTime", end);
            item.addProperty("deadTime", end + c.get("deadMinutes").getAsLong() * MINUTE);
            JsonObject teacher = new JsonObject();
            teacher.addProperty("userId", Long.parseLong(teacherId));
            item.add("teacherInfo", teacher);
            JsonObject student = student(c.get("studentId").getAsString());
            JsonObject studentInfo = new JsonObject();
            studentInfo.addProperty("userId", Long.parseLong(student.get("userId").getAsString()));
            studentInfo.addProperty("nickName", student.get("nickName").getAsString());
            item.add("studentInfo", studentInfo);
            item.add("courseInfo", c.get("courseInfo"));
            items.add(item);
        }
        return items;
    }

    private JsonObject student(String userId) {
        for (JsonElement element : seed.getAsJsonArray("students")) {
            if (userId.equals(element.getAsJsonObject().get("userId").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no student " + userId + " in /mainact-seed.json");
    }

    // ---- the two-teacher class

    /**
     * A published file, from /mainact-data/{name}: a class's reading material (its question video)
     * or a course's cover, which the class lists ask for without a token.
     */
    private StubReply publicationFile(StubRequest request) throws IOException {
        byte[] bytes = resource("/mainact-data/" + request.pathParam("name"));
        return bytes == null ? StubReply.error(404, "没有这个文件") : StubReply.ok(bytes);
    }

    /** A class state report (teacherId, userId, courseId, groupId, state) is kept as it came. */
    private StubReply classState(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject state = request.json();
        if (!state.has("state") || !state.has("groupId")) {
            return StubReply.error(400, "缺少上课状态");
        }
        classStates.add(state);
        return StubReply.data(null);
    }

    /**
     * Charges the student one lesson of the class group and records it under its record id. A
     * record id seen before is answered with its record and charged no more. A student who is not
     * in the group, or has no lessons left, is not charged.
     */
    private synchronized StubReply consume(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        if (!ORDER_CONSUME.equals(request.pathParam("businessType"))) {
            return StubReply.error(400, "不支持的业务类型");
        }
        JsonObject order = request.json();
        String recordId = text(order.get("recordId"));
        String groupId = text(order.get("groupId"));
        String studentId = text(order.get("userId"));
        if (recordId == null || groupId == null || studentId == null) {
            return StubReply.error(400, "参数不完整");
        }
        JsonObject recorded = consumptions.get(recordId);
        if (recorded != null) {
            return StubReply.data(recorded);
        }
        if (!lessonsLeft.containsKey(studentId) || !inGroup(studentId, groupId)) {
            return StubReply.error(400, "学生不在这个班级");
        }
        int left = lessonsLeft.get(studentId);
        if (left <= 0) {
            return StubReply.error(400, "学生课时不足");
        }
        lessonsLeft.put(studentId, left - 1);
        order.addProperty("lessonsLeft", left - 1);
        consumptions.put(recordId, order);
        return StubReply.data(order);
    }

    private boolean inGroup(String studentId, String groupId) {
        for (JsonElement element : seed.getAsJsonArray("classOnline")) {
            JsonObject c = element.getAsJsonObject();
            if (studentId.equals(c.get("studentId").getAsString()) && groupId.equals(c.get("classGroupId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- class management

    /** The class management page (/mainact-data/classManagement.html) for a logged-in teacher. */
    private StubReply classPage(StubRequest request) throws IOException {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        return StubReply.ok(resource("/mainact-data/classManagement.html"));
    }

    // ---- the older main screen

    /**
     * The teacher's teaching preference as the preference wizard saved it (ProfileRoutes), with
     * its book ("relation_material") as "book" and its grade ("fit_grade") as "grade"; data null
     * before one is saved.
     */
    private StubReply preference(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        ProfileRoutes profile = ProfileRoutes.of(server);
        JsonObject saved = profile == null ? null : profile.preferenceOf(request.teacher.user_id);
        if (saved == null) {
            return StubReply.data(null);
        }
        saved.add("book", saved.get("relation_material"));
        saved.add("grade", saved.get("fit_grade"));
        return StubReply.data(saved);
    }

    /** The course taught with the book of a preference. */
    private StubReply preferenceCourse(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String book = request.query("book");
        JsonObject courses = seed.getAsJsonObject("preferenceCourses");
        if (book == null || !courses.has(book)) {
            return StubReply.error(404, "没有这本教材的课程");
        }
        return StubReply.data(courses.get(book));
    }

    /** A section of the seed as it is, for a logged-in teacher. */
    private StubReply section(StubRequest request, String name) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        return StubReply.data(seed.get(name));
    }

    /** The start advertisement, its picture at this server. */
    private StubReply advertisement(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject ad = seed.getAsJsonObject("advertisement").deepCopy();
        ad.addProperty("image_url", server.baseUrl() + "advertisement/image/" + ad.remove("image").getAsString());
        return StubReply.data(ad);
    }

    /** An advertisement's picture, public like the advertisement pages. */
    private StubReply advertisementImage(StubRequest request) throws IOException {
        byte[] bytes = resource("/mainact-data/" + request.pathParam("name"));
        return bytes == null ? StubReply.error(404, "没有这张图片") : StubReply.ok(bytes);
    }

    /**
     * The teacher's notices not confirmed yet: their count and the ones to be confirmed
     * ({"id", "message"}).
     */
    private StubReply unreadNotices(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray verify = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (request.teacher.user_id.equals(notice.get("teacherId").getAsString())
                    && !confirmedNotifications.contains(notice.get("id").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("id", notice.get("id"));
                item.add("message", notice.get("message"));
                verify.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", verify.size());
        data.add("verify", verify);
        return StubReply.data(data);
    }

    private StubReply confirmNotification(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        confirmedNotifications.add(request.pathParam("notificationId"));
        return StubReply.data(null);
    }

    /** The live course of a work order of the seed. */
    private StubReply workOrderCourse(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject orders = seed.getAsJsonObject("workOrders");
        String id = request.pathParam("workOrderId");
        return orders.has(id) ? StubReply.data(orders.get(id)) : StubReply.error(404, "没有这个工单");
    }

    private StubReply gem(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject gem = new JsonObject();
        gem.addProperty("teacher", request.teacher.user_id);
        gem.addProperty("type", request.form("type"));
        gem.addProperty("amount", request.form("amount"));
        gems.add(gem);
        return StubReply.data(null);
    }

    // ---- helpers

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static byte[] resource(String path) throws IOException {
        try (InputStream in = MainActRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = MainActRoutes.class.getResourceAsStream("/mainact-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/mainact-seed.json is not on the class path (it is in stubs/server/data)");
            }
            return StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /mainact-seed.json", e);
        }
    }
}
