package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's endpoints: the teacher's profile (user/me), the famous-class (classOpen) and
 * small-class (classSmall) schedules and histories in time windows, the check-in of a class, and
 * the lesson content that is fetched before a class (course, challenge, classroom). The classes
 * come from /tabs-seed.json, dated relative to the time this server started.
 */
public final class TabsRoutes {

    private static final String PREFIX = "alvodex-online-card/";
    private static final long MINUTE = 60_000L;

    private final StubServer server;
    private final JsonObject seed;
    /** "classOpen" / "classSmall" to its classes as the app reads them, with the seed's extras. */
    private final Map<String, List<JsonObject>> classes = new LinkedHashMap<>();

    private TabsRoutes(StubServer server) {
        this.server = server;
        InputStream in = TabsRoutes.class.getResourceAsStream("/tabs-seed.json");
        if (in == null) {
            throw new IllegalStateException("/tabs-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /tabs-seed.json", e);
        }
        long now = System.currentTimeMillis() / MINUTE * MINUTE;
        for (String kind : new String[]{"classOpen", "classSmall"}) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray(kind)) {
                list.add(dated(element.getAsJsonObject(), now));
            }
            classes.put(kind, list);
        }
    }

    public static void register(StubServer server) {
        TabsRoutes routes = new TabsRoutes(server);
        server.route("GET", "user/me", routes::me);
        for (String kind : routes.classes.keySet()) {
            server.route("POST", PREFIX + kind + "/teacher/getFutureSchedule", request -> routes.schedule(request, kind, false));
            server.route("POST", PREFIX + kind + "/teacher/getHistorySchedule", request -> routes.schedule(request, kind, true));
        }
        // the check-in of both kinds of class
        server.route("POST", PREFIX + "classOpen/teacher/confirmClassInfo", routes::confirm);
        server.route("GET", "teacher/exercise/{courseId}", request -> routes.content(request, "lessons"));
        server.route("GET", "bebase/lesson/{courseId}/challenge", request -> routes.content(request, "challenges"));
        server.route("GET", "course/{courseId}/classroom", request -> routes.content(request, "classrooms"));
    }

    /** A seed class with its times, course and teacher filled in, as a schedule item. */
    private JsonObject dated(JsonObject entry, long now) {
        JsonObject item = entry.deepCopy();
        long start = now + entry.get("startInMinutes").getAsLong() * MINUTE;
        long end = start + entry.get("minutes").getAsLong() * MINUTE;
        item.addProperty("startTime", start);
        item.addProperty("endTime", end);
        item.addProperty("deadTime", end + entry.get("deadMinutes").getAsLong() * MINUTE);
        item.add("courseInfo", seed.getAsJsonObject("courses").get(entry.get("courseId").getAsString()));
        StubState.Teacher teacher = server.state().teacherById(entry.get("teacherId").getAsString());
        JsonObject teacherInfo = new JsonObject();
        teacherInfo.addProperty("userId", Long.parseLong(teacher.user_id));
        teacherInfo.addProperty("userName", teacher.username);
        teacherInfo.addProperty("nickName", teacher.nickname);
        teacherInfo.addProperty("realName", teacher.nickname);
        teacherInfo.addProperty("avatars", teacher.figure_url);
        item.add("teacherInfo", teacherInfo);
        return item;
    }

    // ---- endpoints

    private StubReply me(StubRequest request) {
        StubState.Teacher teacher = request.teacher;
        if (teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", teacher.user_id);
        user.addProperty("username", teacher.username);
        user.addProperty("nickname", teacher.nickname);
        user.addProperty("mobile", teacher.mobile);
        user.addProperty("figure_url", teacher.figure_url);
        user.addProperty("qcloud_identifier", teacher.qcloud_identifier);
        user.addProperty("qcloud_sign", teacher.qcloud_sign);
        return StubReply.ok(user);
    }

    /**
     * The teacher's classes of the kind whose end lies in [startTimestamp, endTimestamp), grouped
     * by their day in the request's zone: {"list": [{"date", "classSchedule": {"list": [...]}}]},
     * the days in time order (latest first for the history).
     */
    private StubReply schedule(StubRequest request, String kind, boolean history) {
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
        for (JsonObject item : classes.get(kind)) {
            long end = item.get("endTime").getAsLong();
            boolean finished = end <= now;
            if (request.teacher.user_id.equals(item.get("teacherId").getAsString())
                    && end >= from && end < to && finished == history) {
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
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject schedule = new JsonObject();
            schedule.add("list", day.getValue());
            JsonObject group = new JsonObject();
            group.addProperty("date", day.getKey());
            group.add("classSchedule", schedule);
            list.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return StubReply.ok(answer);
    }

    /**
     * The check-in of a class: CLASS_NOT_FOUND for an unknown class, CLASS_FORBIDDEN for another
     * teacher's class, CLASS_FINISHED after its dead time, CLASS_STARTED from its start on,
     * otherwise CLASS_NOT_START; with the server time, the time left until the dead time and the
     * minutes after which the teacher is put offline.
     */
    private StubReply confirm(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String classId = request.json().has("classId") ? request.json().get("classId").getAsString() : null;
        JsonObject item = null;
        for (List<JsonObject> list : classes.values()) {
            for (JsonObject candidate : list) {
                if (candidate.get("classId").getAsString().equals(classId)) {
                    item = candidate;
                }
            }
        }
        long now = System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        answer.addProperty("systemTime", now);
        if (item == null) {
            answer.addProperty("status", "CLASS_NOT_FOUND");
            answer.addProperty("message", "课程不存在");
            return StubReply.ok(answer);
        }
        long deadTime = item.get("deadTime").getAsLong();
        answer.addProperty("millisecondToDeadTime", Math.max(0, deadTime - now));
        answer.addProperty("minutesForceOffline", item.get("minutesForceOffline").getAsLong());
        if (!request.teacher.user_id.equals(item.get("teacherId").getAsString())) {
            answer.addProperty("status", "CLASS_FORBIDDEN");
            answer.addProperty("message", "这不是你的课程");
        } else if (now > deadTime) {
            answer.addProperty("status", "CLASS_FINISHED");
            answer.addProperty("message", "课程已结束");
        } else if (now >= item.get("startTime").getAsLong()) {
            answer.addProperty("status", "CLASS_STARTED");
            answer.addProperty("message", "课程已开始");
        } else {
            answer.addProperty("status", "CLASS_NOT_START");
            answer.addProperty("message", "课程还未开始，请在开课前5分钟进入教室");
        }
        return StubReply.ok(answer);
    }

    /**
     * The seed section's entry of the course, as it is; 404 when it has none, except the challenge
     * of a listed course, which is then one without items.
     */
    private StubReply content(StubRequest request, String section) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String courseId = request.pathParam("courseId");
        JsonElement content = seed.getAsJsonObject(section).get(courseId);
        if (content == null && "challenges".equals(section) && seed.getAsJsonObject("courses").has(courseId)) {
            JsonObject empty = new JsonObject();
            empty.add("lesson", new JsonArray());
            empty.add("datas", new JsonArray());
            content = empty;
        }
        return content == null ? StubReply.error(404, "课程内容不存在") : StubReply.ok(content);
    }
}
