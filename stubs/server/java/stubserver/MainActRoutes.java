/*
 * Stand-in for the services of the older main screen and the two-teacher class: the online
 * (two-teacher) classes and their check-in, the class's reading material files, the class state
 * reports and the lesson consumption, the class management page; answered from /mainact-seed.json.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

    private final JsonObject seed;
    private final long startedAt = System.currentTimeMillis() / MINUTE * MINUTE;
    /** Student user id to the lessons the student has left. */
    private final Map<String, Integer> lessonsLeft = new LinkedHashMap<>();
    /** The consumptions recorded, by record id. */
    public final Map<String, JsonObject> consumptions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The class states reported, oldest first. */
    public final List<JsonObject> classStates = Collections.synchronizedList(new ArrayList<>());

    private MainActRoutes() {
        seed = readSeed();
        for (JsonElement student : seed.getAsJsonArray("students")) {
            JsonObject s = student.getAsJsonObject();
            lessonsLeft.put(s.get("userId").getAsString(), s.get("lessons").getAsInt());
        }
    }

    public static void register(StubServer server) {
        MainActRoutes routes = new MainActRoutes();
        ROUTES.put(server, routes);
        server.route("POST", ONLINE + "getFutureSchedule", routes::futureClasses);
        server.route("POST", ONLINE + "confirmClassInfo", routes::confirmClass);
        server.route("GET", "student/publication/data/data/{name}", routes::publicationFile);
        server.route("POST", "scoreboard/log/class/state", routes::classState);
        server.route("POST", "ray/order/consume/{businessType}", routes::consume);
        server.route("GET", "classManagement.html", routes::classPage);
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
     * The asking teacher's online classes starting in [startTimestamp, endTimestamp), grouped by
     * day as {"list":[{"date":..., "classSchedule":{"list":[items]}}]}.
     */
    private StubReply futureClasses(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        long start = body.has("startTimestamp") ? body.get("startTimestamp").getAsLong() : 0L;
        long end = body.has("endTimestamp") ? body.get("endTimestamp").getAsLong() : Long.MAX_VALUE;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject item : classesOf(request.teacher.user_id)) {
            long startTime = item.get("startTime").getAsLong();
            if (startTime >= start && startTime < end) {
                days.computeIfAbsent(day.format(new Date(startTime)), d -> new JsonArray()).add(item);
            }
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
     * The check-in of one of the teacher's online classes: CLASS_NOT_START before its start,
     * CLASS_STARTED until its end plus its dead time, CLASS_FINISHED after; CLASS_NOT_FOUND for a
     * class that is not the teacher's.
     */
    private StubReply confirmClass(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String classId = request.json().has("classId") ? request.json().get("classId").getAsString() : null;
        long now = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        result.addProperty("systemTime", now);
        result.addProperty("minutesForceOffline", 3);
        for (JsonObject item : classesOf(request.teacher.user_id)) {
            if (!item.get("classId").getAsString().equals(classId)) {
                continue;
            }
            long start = item.get("startTime").getAsLong();
            long dead = item.get("deadTime").getAsLong();
            result.addProperty("millisecondToDeadTime", Math.max(0L, dead - now));
            if (now < start) {
                result.addProperty("status", "CLASS_NOT_START");
                result.addProperty("message", "课程还未开始");
            } else if (now <= dead) {
                result.addProperty("status", "CLASS_STARTED");
                result.addProperty("message", "课程已开始");
            } else {
                result.addProperty("status", "CLASS_FINISHED");
                result.addProperty("message", "课程已结束");
            }
            return StubReply.ok(result);
        }
        result.addProperty("status", "CLASS_NOT_FOUND");
        result.addProperty("message", "没有这节课");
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

    /** A file of the class's reading material (its question video), from /mainact-data/{name}. */
    private StubReply publicationFile(StubRequest request) throws IOException {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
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
