/*
 * Stand-in for the services the app calls after class (course evaluation, medals and comment
 * videos with their OSS upload, the class's lesson reports), answered from /after-seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The after-class endpoints of one server, with what they were sent: the lesson ratings, the
 * work orders' evaluations (medals and video addresses) and the uploaded objects.
 */
public final class AfterRoutes {

    /** The bucket the OSS policy names; uploads go to baseUrl/BUCKET/key (path style, as for an IP). */
    static final String BUCKET = "after-oss";

    private static final Map<StubServer, AfterRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer server;
    private final JsonObject seed;
    /** Ratings posted to evaluation/promote/save, oldest first. */
    public final List<JsonObject> ratings = Collections.synchronizedList(new ArrayList<>());
    /** The evaluation posted for each work order (the last one wins). */
    public final Map<Long, JsonObject> evaluations = new ConcurrentHashMap<>();
    /** Uploaded OSS objects by key, with their bytes. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private AfterRoutes(StubServer server) {
        this.server = server;
        InputStream in = AfterRoutes.class.getResourceAsStream("/after-seed.json");
        if (in == null) {
            throw new IllegalStateException("/after-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /after-seed.json", e);
        }
    }

    public static void register(StubServer server) {
        AfterRoutes routes = new AfterRoutes(server);
        ROUTES.put(server, routes);
        server.route("GET", "service/teacher/course_info/{work_order_id}", routes::courseInfo);
        server.route("POST", "alvodex-wudaokou-recommend/evaluation/promote/save", routes::saveRating);
        server.route("GET", "alvodex-wudaokou-recommend/evaluation/promote/last/{student_id}", routes::lastRating);
        server.route("GET", "appraise/{course_id}/getModalList", routes::medals);
        server.route("POST", "appraise/{workOrderId}/reporteEvaluation", routes::reportEvaluation);
        server.route("GET", "online/figure/{studentId}", routes::figure);
        server.route("GET", "osspolicy", routes::ossPolicy);
        server.route("PUT", BUCKET + "/{folder}/{name}", routes::putObject);
        server.route("GET", BUCKET + "/{folder}/{name}", routes::getObject);
        server.route("GET", "report/group/{classId}/lesson/{lessonId}", routes::lessonReport);
        server.route("GET", "event/statistic/lesson", routes::lessonStatistic);
    }

    /** The after-class state of a server started with these routes. */
    public static AfterRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    // ---- course evaluation

    private StubReply courseInfo(StubRequest request) {
        JsonObject order = workOrder(request.pathParam("work_order_id"));
        if (order == null) {
            return StubReply.error(404, "没有这个工单");
        }
        JsonObject data = new JsonObject();
        data.addProperty("workOrderId", order.get("workOrderId").getAsLong());
        data.addProperty("courseId", order.get("courseId").getAsString());
        data.addProperty("courseName", order.get("courseName").getAsString());
        data.addProperty("startTime", startTime(order));
        return StubReply.data(data);
    }

    private StubReply saveRating(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject rating = request.json();
        if (workOrder(text(rating.get("work_order_id"))) == null) {
            return StubReply.error(400, "没有这个工单");
        }
        ratings.add(rating);
        return StubReply.data(rating);
    }

    private StubReply lastRating(StubRequest request) {
        String studentId = request.pathParam("student_id");
        synchronized (ratings) {
            for (int i = ratings.size() - 1; i >= 0; i--) {
                JsonObject order = workOrder(text(ratings.get(i).get("work_order_id")));
                if (order != null && studentId.equals(text(order.get("studentId")))) {
                    return StubReply.data(ratings.get(i));
                }
            }
        }
        return StubReply.data(null);
    }

    // ---- evaluate details

    private StubReply medals(StubRequest request) {
        JsonObject order = workOrder(request.query("workOrderId"));
        if (order == null || !request.pathParam("course_id").equals(text(order.get("courseId")))) {
            return StubReply.error(404, "没有这个工单");
        }
        JsonObject data = new JsonObject();
        data.addProperty("startTime", startTime(order));
        data.add("modals", seed.getAsJsonArray("medals"));
        JsonArray videos = new JsonArray();
        JsonObject evaluation = evaluations.get(order.get("workOrderId").getAsLong());
        for (int i = 1; evaluation != null && i <= 3; i++) {
            videos.add(evaluation.get("comment_video_" + i));
        }
        data.add("videos", videos);
        return StubReply.data(data);
    }

    private StubReply reportEvaluation(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject order = workOrder(request.pathParam("workOrderId"));
        if (order == null) {
            return StubReply.error(404, "没有这个工单");
        }
        evaluations.put(order.get("workOrderId").getAsLong(), request.json());
        return StubReply.data(null);
    }

    private StubReply figure(StubRequest request) {
        for (JsonElement student : seed.getAsJsonArray("students")) {
            if (request.pathParam("studentId").equals(text(student.getAsJsonObject().get("id")))) {
                return StubReply.ok(student);
            }
        }
        return StubReply.error(404, "没有这个学生");
    }

    // ---- OSS

    /** A policy for uploading to this server: its address as the endpoint, BUCKET as the bucket. */
    private StubReply ossPolicy(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        JsonObject oss = new JsonObject();
        oss.addProperty("endpoint", base);
        oss.addProperty("bucket", BUCKET);
        oss.addProperty("accessKeyId", "stub-key");
        oss.addProperty("accessKeySecret", "stub-secret");
        JsonObject policy = new JsonObject();
        policy.add("oss", oss);
        policy.addProperty("preview", base + "/" + BUCKET + "/");
        policy.addProperty("service", "oss");
        return StubReply.ok(policy);
    }

    private StubReply putObject(StubRequest request) {
        objects.put(request.pathParam("folder") + "/" + request.pathParam("name"), request.bytes);
        return StubReply.ok("");
    }

    /** An uploaded object as it was put (the app shows an uploaded avatar from here). */
    private StubReply getObject(StubRequest request) {
        byte[] object = objects.get(request.pathParam("folder") + "/" + request.pathParam("name"));
        return object == null ? StubReply.error(404, "没有这个文件") : StubReply.ok(object);
    }

    // ---- lesson reports

    /**
     * The class's report of a lesson: tabs of student scores (or taught words), with a version
     * ("etag"); a request whose If-None-Match carries that version gets 304.
     */
    private StubReply lessonReport(StubRequest request) {
        JsonObject report = find("lessonReports", request.pathParam("classId"), request.pathParam("lessonId"));
        if (report == null) {
            return StubReply.error(404, "没有这节课的报告");
        }
        String etag = Integer.toHexString(report.toString().hashCode());
        if (etag.equals(request.header("If-None-Match"))) {
            return new StubReply(304, null);
        }
        JsonObject data = report.deepCopy();
        data.addProperty("etag", etag);
        return StubReply.data(data);
    }

    private StubReply lessonStatistic(StubRequest request) {
        JsonObject statistic = find("lessonStatistics", request.query("groupId"), request.query("lesson"));
        return statistic == null ? StubReply.error(404, "没有这节课的统计") : StubReply.data(statistic);
    }

    // ---- data

    private JsonObject workOrder(String id) {
        for (JsonElement order : seed.getAsJsonArray("workOrders")) {
            if (text(order.getAsJsonObject().get("workOrderId")).equals(id)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject find(String section, String groupId, String lessonId) {
        for (JsonElement item : seed.getAsJsonArray(section)) {
            JsonObject object = item.getAsJsonObject();
            if (text(object.get("groupId")).equals(groupId) && text(object.get("lessonId")).equals(lessonId)) {
                return object;
            }
        }
        return null;
    }

    /** The class's start in Beijing time, "yyyy-MM-dd HH:mm:ss", startMinutesAgo before now. */
    private static String startTime(JsonObject order) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(System.currentTimeMillis() - order.get("startMinutesAgo").getAsLong() * 60_000L));
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
