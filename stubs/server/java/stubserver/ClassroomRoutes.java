/*
 * Stand-in for the classroom services (teaching service, fish card and open-class servers) that
 * the live classroom calls: class validation, class status and end time, roll call, student
 * counts, absence and error reports. Seeded from /classroom-seed.json; its classes are the ones the
 * class lists show (/tabs-seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * The classroom's endpoints on one StubServer. Every report the app sends (class status, start,
 * absence, error, open-class status) is recorded, in order, and can be read with
 * {@link #of(StubServer)} and {@link #reports()}.
 */
public final class ClassroomRoutes {

    /** One report the app sent: which endpoint, the class or order it was about, and what it said. */
    public static final class Report {
        public final String kind;
        public final String id;
        public final JsonObject content;

        Report(String kind, String id, JsonObject content) {
            this.kind = kind;
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return kind + " " + id + " " + content;
        }
    }

    private static final Map<StubServer, ClassroomRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private final JsonObject seed;
    private final List<Report> reports = new ArrayList<>();
    /** Next roll-call pick per class. */
    private final Map<String, Integer> rollCursors = new HashMap<>();

    private ClassroomRoutes(JsonObject seed) {
        this.seed = seed;
    }

    public static void register(StubServer server) {
        ClassroomRoutes routes = new ClassroomRoutes(readSeed());
        INSTANCES.put(server, routes);
        server.route("GET", "service/teacher/smallclass/{smallClassId}/validate", r -> routes.validate(r, false));
        server.route("GET", "service/teacher/smallclass/{smallClassId}/withoutValidate", r -> routes.validate(r, true));
        server.route("POST", "service/teacher/smallclass/{smallClassId}/status", routes::smallClassStatus);
        server.route("GET", "service/teacher/smallclass/{smallClassId}/onlineStudentCount", routes::smallClassCount);
        server.route("GET", "service/teacher/smallclass/{smallClassId}/selectCandidate", routes::smallClassRoll);
        server.route("GET", "service/teacher/smallclass/candidateInterval", r -> StubReply.data(routes.seed.get("candidateInterval").getAsInt()));
        server.route("GET", "service/student/smallclass/{smallClassId}/autoUnderWheatInterval", routes::autoMicOff);
        server.route("GET", "service/teacher/classFinishedTime/{classId}", routes::classFinishedTime);
        server.route("GET", "teaching/fishcard/validate", routes::validateWorkOrder);
        server.route("POST", "teaching/callback/start_class", r -> routes.record("start_class", r.query("work_order_id"), queryJson(r)));
        server.route("POST", "teaching/callback/absent", r -> routes.record("absent", r.json().has("classId") ? r.json().get("classId").getAsString() : "", r.json()));
        server.route("POST", "teaching/callback/qcloud/error_info", r -> routes.record("error_info", r.query("work_order_id"), queryJson(r)));
        server.route("GET", "alvodex-online-card/classOpen/student/electStudent", routes::famousClassRoll);
        server.route("POST", "alvodex-online-card/classOpen/student/countStudent", routes::famousClassCount);
        server.route("POST", "alvodex-online-card/classOpen/manager/submitClassStatus", r -> routes.record("famous_status", string(r.json(), "classId"), r.json()));
    }

    /** The classroom routes registered on the server. */
    public static ClassroomRoutes of(StubServer server) {
        return INSTANCES.get(server);
    }

    /** The reports received so far, oldest first. */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ---- endpoints

    private StubReply validate(StubRequest request, boolean skipValidation) {
        JsonObject smallClass = smallClass(request.pathParam("smallClassId"));
        if (smallClass == null) {
            return StubReply.error(404, "小班课不存在");
        }
        JsonObject classInfo = new JsonObject();
        classInfo.addProperty("id", smallClass.get("smallClassId").getAsLong());
        classInfo.addProperty("classType", string(smallClass, "classType"));
        classInfo.addProperty("groupId", string(smallClass, "groupId"));
        classInfo.addProperty("chatRoomId", smallClass.get("chatRoomId").getAsLong());
        classInfo.addProperty("courseId", string(smallClass, "courseId"));
        classInfo.addProperty("endTime", beijingTime(endTime(smallClass)));
        JsonObject data = new JsonObject();
        data.addProperty("status", skipValidation ? 30 : smallClass.get("status").getAsInt());
        data.add("classInfo", classInfo);
        return StubReply.data(data);
    }

    private StubReply smallClassStatus(StubRequest request) {
        return record("class_status", request.pathParam("smallClassId"), request.json());
    }

    private StubReply smallClassCount(StubRequest request) {
        JsonObject smallClass = smallClass(request.pathParam("smallClassId"));
        if (smallClass == null) {
            return StubReply.error(404, "小班课不存在");
        }
        return StubReply.data(smallClass.getAsJsonArray("students").size());
    }

    private StubReply smallClassRoll(StubRequest request) {
        JsonObject smallClass = smallClass(request.pathParam("smallClassId"));
        if (smallClass == null) {
            return StubReply.error(404, "小班课不存在");
        }
        return StubReply.data(nextStudent("small:" + request.pathParam("smallClassId"), smallClass.getAsJsonArray("students")));
    }

    private StubReply autoMicOff(StubRequest request) {
        JsonObject smallClass = smallClass(request.pathParam("smallClassId"));
        if (smallClass == null) {
            return StubReply.error(404, "小班课不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("autoUnderWheatInterval", smallClass.get("autoUnderWheatInterval").getAsInt());
        return StubReply.data(data);
    }

    /** The time left until the class must end: its end time plus ten minutes' overtime. */
    private StubReply classFinishedTime(StubRequest request) {
        JsonObject smallClass = smallClass(request.pathParam("classId"));
        if (smallClass == null) {
            return StubReply.error(404, "课程不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxFinishedTime", Math.max(0L, endTime(smallClass) + 10 * 60 * 1000L - System.currentTimeMillis()));
        return StubReply.data(data);
    }

    private StubReply validateWorkOrder(StubRequest request) {
        for (JsonElement id : seed.getAsJsonArray("workOrders")) {
            if (id.getAsString().equals(request.query("work_order_id"))) {
                return done("工单校验通过");
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "工单不存在");
        return new StubReply(404, body);
    }

    private StubReply famousClassRoll(StubRequest request) {
        JsonObject famousClass = famousClass(request.query("classId"));
        if (famousClass == null) {
            return StubReply.error(404, "课程不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("identify", nextStudent("famous:" + request.query("classId"), famousClass.getAsJsonArray("students")));
        return StubReply.ok(body);
    }

    private StubReply famousClassCount(StubRequest request) {
        JsonObject famousClass = famousClass(string(request.json(), "classId"));
        if (famousClass == null) {
            return StubReply.error(404, "课程不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("amount", famousClass.getAsJsonArray("students").size());
        return StubReply.ok(body);
    }

    // ---- state

    private synchronized StubReply record(String kind, String id, JsonObject content) {
        reports.add(new Report(kind, id, content));
        return done("成功");
    }

    private synchronized String nextStudent(String key, JsonArray students) {
        if (students.size() == 0) {
            return "";
        }
        int cursor = rollCursors.getOrDefault(key, 0);
        rollCursors.put(key, cursor + 1);
        return students.get(cursor % students.size()).getAsString();
    }

    private JsonObject smallClass(String id) {
        for (JsonElement element : seed.getAsJsonArray("smallClasses")) {
            if (element.getAsJsonObject().get("smallClassId").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject famousClass(String id) {
        for (JsonElement element : seed.getAsJsonArray("famousClasses")) {
            if (element.getAsJsonObject().get("classId").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** 200 with {"returnCode":200,"returnMsg":message}. */
    private static StubReply done(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("returnCode", 200);
        body.addProperty("returnMsg", message);
        return StubReply.ok(body);
    }

    private static long endTime(JsonObject smallClass) {
        return System.currentTimeMillis() + smallClass.get("endMinutesFromNow").getAsLong() * 60 * 1000L;
    }

    /** "yyyy-MM-dd HH:mm:ss" in Beijing time, as the services send times. */
    private static String beijingTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    private static JsonObject queryJson(StubRequest request) {
        JsonObject json = new JsonObject();
        for (Entry<String, List<String>> entry : request.query.entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
        }
        return json;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static JsonObject readSeed() {
        InputStream in = ClassroomRoutes.class.getResourceAsStream("/classroom-seed.json");
        if (in == null) {
            throw new IllegalStateException("/classroom-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /classroom-seed.json", e);
        }
    }
}
