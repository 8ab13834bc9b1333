package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/**
 * The lesson preparation endpoints: a lesson's resource list and its files, the online students'
 * invitations. Data comes from /prep-seed.json (stubs/server/data), times in it relative to now;
 * the lesson files are /prep-lessons/{lesson}/{name}, each named after the MD5 of its bytes (but
 * one, see the seed's comment). Each server gets its own copy of the state, which the requests
 * change.
 */
public final class PrepRoutes {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject seed;

    private PrepRoutes() {
        seed = readSeed();
    }

    public static void register(StubServer server) {
        PrepRoutes routes = new PrepRoutes();
        server.route("GET", "teaching/resource/lesson", routes::lessonResources);
        // One route a lesson: another lesson's path is not found.
        for (String lessonId : routes.seed.getAsJsonObject("lessons").keySet()) {
            server.route("GET", "teacher/exercise/" + lessonId + "/data/{file}", r -> routes.lessonFile(lessonId, r));
        }
        server.route("GET", "service/student/{teacherId}/invitelist/assign", routes::invitedStudents);
        server.route("GET", "service/student/{teacherId}/invitenum/assign", routes::inviteCount);
        server.route("GET", "service/student/{studentId}/invitelist/assign/{teacherId}", routes::studentInvitations);
        server.route("GET", "service/student/{studentId}/invitelist/assign/{teacherId}/check", routes::checkInvitation);
        server.route("POST", "service/student/acceptInvite", routes::acceptInvitation);
        server.route("GET", "teaching/workorder/grab/list", routes::grabOrders);
        server.route("POST", "teaching/workorder/grab", routes::grabOrder);
        server.route("GET", "service/teacher/{teacherId}/schedule/month", routes::scheduleMonths);
        server.route("GET", "service/teacher/{teacherId}/schedule/day", routes::scheduleDay);
        server.route("POST", "course/schedule/add/teacher/time", routes::addTime);
        server.route("PUT", "course/schedule/teacher/cancel", routes::cancelTime);
    }

    // ---- lessons

    /** The names of a lesson's files ("<md5>.<ext>"); an unknown lesson has none. */
    private StubReply lessonResources(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonElement files = seed.getAsJsonObject("lessons").get(String.valueOf(request.query("lesson_id")));
        return StubReply.data(files != null ? files : new JsonArray());
    }

    /** One file of a lesson, as the download screens ask for it (token in the query). */
    private StubReply lessonFile(String courseId, StubRequest request) throws IOException {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String file = request.pathParam("file");
        if (!seed.getAsJsonObject("lessons").getAsJsonArray(courseId).contains(new JsonPrimitive(file))) {
            return StubReply.error(404, "资源不存在: " + courseId + "/" + file);
        }
        return StubReply.ok(readBytes("/prep-lessons/" + courseId + "/" + file));
    }

    // ---- invitations of online students

    /** The teacher's invitations still open (a student with a lesson time not yet accepted). */
    private JsonArray openInvitations(StubRequest request) {
        JsonArray open = new JsonArray();
        JsonElement all = seed.getAsJsonObject("invitations").get(request.teacher.user_id);
        if (all == null) {
            return open;
        }
        for (JsonElement element : all.getAsJsonArray()) {
            for (JsonElement group : element.getAsJsonObject().getAsJsonArray("groups")) {
                if (!group.getAsJsonObject().has("accepted")) {
                    open.add(element);
                    break;
                }
            }
        }
        return open;
    }

    private JsonObject invitation(StubRequest request, long studentId) {
        for (JsonElement element : openInvitations(request)) {
            if (element.getAsJsonObject().get("studentId").getAsLong() == studentId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int unread(JsonArray invitations) {
        int unread = 0;
        for (JsonElement element : invitations) {
            if (!"yes".equals(element.getAsJsonObject().get("isRead").getAsString())) {
                unread++;
            }
        }
        return unread;
    }

    /** A page (size, page from 0) of the students who invited the teacher. */
    private StubReply invitedStudents(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray open = openInvitations(request);
        int size = Integer.parseInt(request.query("size"));
        int page = Integer.parseInt(request.query("page"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(open.size(), (page + 1) * size); i++) {
            JsonObject student = open.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"studentId", "studentName", "studentImg", "isRead"}) {
                row.add(key, student.get(key));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", open.size());
        data.add("list", list);
        JsonObject result = new JsonObject();
        result.addProperty("unreadCount", unread(open));
        result.add("page", data);
        return StubReply.data(result);
    }

    private StubReply inviteCount(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject result = new JsonObject();
        result.addProperty("unreadCount", unread(openInvitations(request)));
        return StubReply.data(result);
    }

    /** Whether the student's invitation can still be answered; asking marks it read. */
    private StubReply checkInvitation(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject student = invitation(request, Long.parseLong(request.pathParam("studentId")));
        if (student == null) {
            return StubReply.error(404, "邀请不存在");
        }
        student.addProperty("isRead", "yes");
        JsonObject answer = new JsonObject();
        if (student.get("expiresInHours").getAsInt() <= 0) {
            answer.addProperty("returnCode", 410);
            answer.addProperty("returnMsg", "邀请已超时");
        } else {
            answer.addProperty("returnCode", 200);
            answer.addProperty("returnMsg", "成功");
        }
        return StubReply.ok(answer);
    }

    /** The lesson times one student asks the teacher for, with their dates from now. */
    private StubReply studentInvitations(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject student = invitation(request, Long.parseLong(request.pathParam("studentId")));
        JsonObject detail = new JsonObject();
        JsonArray groups = new JsonArray();
        if (student != null) {
            detail.add("studentId", student.get("studentId"));
            detail.add("studentName", student.get("studentName"));
            detail.add("studentImg", student.get("studentImg"));
            for (JsonElement element : student.getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("inviteId", group.get("inviteId"));
                row.add("lessonName", group.get("lessonName"));
                row.addProperty("startTime", LocalDateTime.now().plusDays(group.get("startInDays").getAsInt())
                        .withHour(group.get("hour").getAsInt()).withMinute(0).format(MINUTE));
                row.addProperty("accepted", group.has("accepted"));
                groups.add(row);
            }
        }
        detail.add("groups", groups);
        return StubReply.data(detail);
    }

    /** The teacher takes some of a student's lesson times. */
    private StubReply acceptInvitation(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        JsonObject student = invitation(request, body.get("studentId").getAsLong());
        if (student == null) {
            return StubReply.error(404, "邀请不存在");
        }
        if (student.get("expiresInHours").getAsInt() <= 0) {
            return StubReply.error(410, "邀请已超时");
        }
        for (JsonElement id : body.getAsJsonArray("inviteIds")) {
            for (JsonElement group : student.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("inviteId").getAsLong() == id.getAsLong()) {
                    group.getAsJsonObject().addProperty("accepted", true);
                }
            }
        }
        return StubReply.data(null);
    }

    // ---- work orders to grab

    /** The work orders no teacher has grabbed yet, open to every teacher. */
    private StubReply grabOrders(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray open = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("grabOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.has("teacherId")) {
                JsonObject row = new JsonObject();
                row.add("workorderId", order.get("workorderId"));
                row.addProperty("startTime", LocalDateTime.now().plusHours(order.get("startInHours").getAsInt())
                        .withMinute(0).withSecond(0).format(SECOND));
                open.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.add("workOrderIds", open);
        return StubReply.data(info);
    }

    /** The first teacher to grab an order gets it (code 0); later ones get code 1. */
    private synchronized StubReply grabOrder(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        long id = request.json().get("workorderId").getAsLong();
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        for (JsonElement element : seed.getAsJsonArray("grabOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("workorderId").getAsLong() == id && !order.has("teacherId")) {
                order.addProperty("teacherId", request.teacher.user_id);
                result.addProperty("code", 0);
            }
        }
        return StubReply.ok(result);
    }

    // ---- the teacher's schedule

    /** The teacher's days ({dayOffset from today, slots}), changed by adding and cancelling. */
    private JsonArray scheduleDays(StubRequest request) {
        JsonObject schedule = seed.getAsJsonObject("schedule");
        if (!schedule.has(request.teacher.user_id)) {
            schedule.add(request.teacher.user_id, new JsonArray());
        }
        return schedule.getAsJsonArray(request.teacher.user_id);
    }

    private static LocalDate dateOf(JsonObject day) {
        return LocalDate.now().plusDays(day.get("dayOffset").getAsInt());
    }

    private JsonObject scheduleDay(StubRequest request, LocalDate date, boolean create) {
        JsonArray days = scheduleDays(request);
        for (JsonElement element : days) {
            if (dateOf(element.getAsJsonObject()).equals(date)) {
                return element.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject day = new JsonObject();
        day.addProperty("dayOffset", java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), date));
        day.add("slots", new JsonArray());
        days.add(day);
        return day;
    }

    /**
     * The days with times in count months from this one, or in the month yearMonth ("yyyyMM"),
     * and whether there are days before them.
     */
    private StubReply scheduleMonths(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String yearMonth = request.query("yearMonth");
        YearMonth first = yearMonth != null ? YearMonth.of(Integer.parseInt(yearMonth.substring(0, 4)),
                Integer.parseInt(yearMonth.substring(4))) : YearMonth.now();
        YearMonth end = first.plusMonths(yearMonth != null ? 1 : Integer.parseInt(request.query("count")));
        JsonArray days = new JsonArray();
        boolean earlier = false;
        for (JsonElement element : scheduleDays(request)) {
            JsonObject day = element.getAsJsonObject();
            JsonArray slots = day.getAsJsonArray("slots");
            YearMonth month = YearMonth.from(dateOf(day));
            if (slots.size() == 0) {
                continue;
            }
            earlier |= month.isBefore(first);
            if (month.isBefore(first) || !month.isBefore(end)) {
                continue;
            }
            int lessons = 0;
            for (JsonElement slot : slots) {
                lessons += "OPEN".equals(slot.getAsJsonObject().get("status").getAsString()) ? 0 : 1;
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", dateOf(day).toString());
            row.addProperty("lessonCount", lessons);
            row.addProperty("hasSchedule", true);
            row.addProperty("locked", false);
            days.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("hasMoreHistory", earlier);
        result.add("days", days);
        return StubReply.data(result);
    }

    /** The times of one date ("yyyy-MM-dd"). */
    private StubReply scheduleDay(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject day = scheduleDay(request, LocalDate.parse(request.query("date")), false);
        return StubReply.data(day != null ? day.getAsJsonArray("slots") : new JsonArray());
    }

    /** Opens a half-hour time on a date for students to book. */
    private synchronized StubReply addTime(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        JsonArray slots = scheduleDay(request, LocalDate.parse(body.get("date").getAsString()), true).getAsJsonArray("slots");
        LocalTime start = LocalTime.parse(body.get("startTime").getAsString());
        for (JsonElement slot : slots) {
            if (LocalTime.parse(slot.getAsJsonObject().get("startTime").getAsString()).equals(start)) {
                return StubReply.ok(result(409, "该时间已开放"));
            }
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("slotId", nextSlotId++);
        slot.addProperty("startTime", start.toString());
        slot.addProperty("endTime", start.plusMinutes(30).toString());
        slot.addProperty("status", "OPEN");
        slots.add(slot);
        return StubReply.ok(result(200, "成功"));
    }

    private long nextSlotId = 9500;

    /** Withdraws an open time, or with no slot id every open time of the date. */
    private synchronized StubReply cancelTime(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        JsonObject day = scheduleDay(request, LocalDate.parse(body.get("date").getAsString()), false);
        long slotId = body.has("slotId") ? body.get("slotId").getAsLong() : 0;
        if (day == null) {
            return StubReply.ok(result(200, "成功"));
        }
        JsonArray kept = new JsonArray();
        for (JsonElement element : day.getAsJsonArray("slots")) {
            JsonObject slot = element.getAsJsonObject();
            boolean chosen = slotId == 0 || slot.get("slotId").getAsLong() == slotId;
            if (chosen && slotId != 0 && !"OPEN".equals(slot.get("status").getAsString())) {
                return StubReply.ok(result(409, "已有学生预约，不能取消"));
            }
            if (!chosen || !"OPEN".equals(slot.get("status").getAsString())) {
                kept.add(slot);
            }
        }
        day.add("slots", kept);
        return StubReply.ok(result(200, "成功"));
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        result.addProperty("returnMsg", message);
        return result;
    }

    // ---- data

    private static JsonObject readSeed() {
        try (InputStream in = PrepRoutes.class.getResourceAsStream("/prep-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/prep-seed.json is not on the class path (it is in stubs/server/data)");
            }
            return StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /prep-seed.json", e);
        }
    }

    private static byte[] readBytes(String path) throws IOException {
        try (InputStream in = PrepRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IOException("missing " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
