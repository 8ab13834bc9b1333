/*
 * Stand-in for the homework service (EVALUATION server, "alvodex-wudaokou-homework/homework/..."):
 * the dates homework may be set for, each class's setting, the homework days it gives (pending
 * until released), releasing, deleting and delaying them, homework by unit, and a day's results.
 * Seeded from /homework-seed.json; days and settings are dated relative to today.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The homework endpoints of one server, with the homework they keep per class of the logged-in
 * teacher. A request whose configs name no class means all of the teacher's classes; a class of
 * another teacher is refused.
 */
public final class HomeworkRoutes {

    private static final String BASE = "alvodex-wudaokou-homework/homework/";

    private static final Map<StubServer, HomeworkRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One class's homework on one day. */
    public static final class Day {
        public final long group;
        public String date;
        public final String courseId;
        public boolean released;
        /** The day's results as report items, or null while there are none. */
        public final JsonArray results;

        Day(long group, String date, String courseId, boolean released, JsonArray results) {
            this.group = group;
            this.date = date;
            this.courseId = courseId;
            this.released = released;
            this.results = results;
        }
    }

    static final class ClassEntry {
        String teacher;
        long id;
        String name;
    }

    static final class Student {
        long group;
        long user_id;
        String user_name;
    }

    static final class Course {
        String courseId;
        String courseName;
        String type;
    }

    static final class Unit {
        String name;
        List<Course> courses = new ArrayList<>();
    }

    static final class Book {
        String publication;
        String grade;
        List<Unit> units = new ArrayList<>();
    }

    static final class SeedDay {
        long group;
        int dayOffset;
        String courseId;
        boolean released;
        JsonArray results;
    }

    static final class Seed {
        List<ClassEntry> classes = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        List<SeedDay> homework = new ArrayList<>();
        /** Settings kept from before, their dates as "startOffset" and "endOffset" days from today. */
        List<JsonObject> configs = new ArrayList<>();
    }

    private final Seed seed;
    /** All classes' homework days. */
    public final List<Day> days = new ArrayList<>();
    /** The last setting submitted for each class. */
    public final Map<Long, JsonObject> configs = new LinkedHashMap<>();

    private HomeworkRoutes(Seed seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now();
        for (SeedDay day : seed.homework) {
            days.add(new Day(day.group, today.plusDays(day.dayOffset).toString(), day.courseId, day.released, day.results));
        }
        for (JsonObject seeded : seed.configs) {
            JsonObject config = seeded.deepCopy();
            config.addProperty("startDate", today.plusDays(config.remove("startOffset").getAsLong()).toString());
            config.addProperty("endDate", today.plusDays(config.remove("endOffset").getAsLong()).toString());
            configs.put(config.get("groupId").getAsLong(), config);
        }
    }

    public static void register(StubServer server) {
        HomeworkRoutes routes = new HomeworkRoutes(readSeed());
        ROUTES.put(server, routes);
        server.route("GET", BASE + "range", routes::range);
        server.route("GET", BASE + "today", routes::today);
        server.route("POST", BASE + "config/query", routes::queryConfigs);
        server.route("POST", BASE + "config/submit", routes::submitConfigs);
        server.route("POST", BASE + "config/confirm", routes::confirm);
        server.route("POST", BASE + "config_by_unit/submit", routes::submitByUnit);
        server.route("POST", BASE + "preview_wrapped/query/{startTime}/{endTime}", request -> routes.wrapped(request, false));
        server.route("POST", BASE + "schedule_wrapped/query/{startTime}/{endTime}", request -> routes.wrapped(request, true));
        server.route("POST", BASE + "schedule/delete/all", routes::deleteAll);
        server.route("POST", BASE + "schedule/delete/{date}", routes::deleteDay);
        server.route("POST", BASE + "schedule/postpone/{date}", routes::postpone);
        server.route("GET", BASE + "report/{groupId}/{date}", routes::report);
    }

    /** The homework state of a server started with these routes. */
    public static HomeworkRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    /** The class's homework days, by date. */
    public synchronized List<Day> daysOf(long group) {
        List<Day> list = new ArrayList<>();
        for (Day day : days) {
            if (day.group == group) {
                list.add(day);
            }
        }
        list.sort(Comparator.comparing(day -> day.date));
        return list;
    }

    private static Seed readSeed() {
        InputStream in = HomeworkRoutes.class.getResourceAsStream("/homework-seed.json");
        if (in == null) {
            throw new IllegalStateException("/homework-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /homework-seed.json", e);
        }
    }

    // ---- endpoints

    /** Homework may be set from tomorrow for 120 days: {"startDate", "endDate"} ("yyyy-MM-dd"). */
    private StubReply range(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        LocalDate start = LocalDate.now().plusDays(1);
        JsonObject range = new JsonObject();
        range.addProperty("startDate", start.toString());
        range.addProperty("endDate", start.plusDays(120).toString());
        return StubReply.ok(range);
    }

    private StubReply today(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject answer = ok("成功");
        answer.addProperty("today", LocalDate.now().toString());
        return StubReply.ok(answer);
    }

    /** The settings of the classes named: {"homeworkConfigs": [...]}. */
    private synchronized StubReply queryConfigs(StubRequest request) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        JsonArray list = new JsonArray();
        for (Long group : groups) {
            if (configs.containsKey(group)) {
                list.add(configs.get(group));
            }
        }
        JsonObject answer = ok("成功");
        answer.add("homeworkConfigs", list);
        return StubReply.ok(answer);
    }

    /**
     * A setting per class: from its start date the class's homework is replaced by one course a
     * day on the days of its rate up to the end date, taken in order from the book's units from
     * the start unit on, pending until released.
     */
    private synchronized StubReply submitConfigs(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray list = array(request.json(), "homeworkConfigs");
        if (list.size() == 0) {
            return StubReply.error(400, "请选择要布置作业的班级");
        }
        for (JsonElement element : list) {
            JsonObject config = element.getAsJsonObject();
            if (classOf(request, config.get("groupId").getAsLong()) == null) {
                return StubReply.error(400, "不是您的班级");
            }
            LocalDate start = date(config, "startDate");
            LocalDate end = date(config, "endDate");
            if (start == null || end == null || end.isBefore(start)) {
                return StubReply.error(400, "作业的开始和结束日期不对");
            }
            if (book(config) == null) {
                return StubReply.error(400, "没有这本教材的作业");
            }
        }
        for (JsonElement element : list) {
            JsonObject config = element.getAsJsonObject();
            long group = config.get("groupId").getAsLong();
            LocalDate start = date(config, "startDate");
            configs.put(group, config);
            days.removeIf(day -> day.group == group && !LocalDate.parse(day.date).isBefore(start));
            List<Course> courses = coursesFrom(book(config), text(config, "startUnit"));
            LocalDate day = start;
            for (Course course : courses) {
                day = onRate(day, text(config, "rate"));
                if (day.isAfter(date(config, "endDate"))) {
                    break;
                }
                days.add(new Day(group, day.toString(), course.courseId, false, null));
                day = day.plusDays(1);
            }
        }
        return StubReply.ok(ok("作业设置成功"));
    }

    /** Releases the pending homework of the classes named. */
    private synchronized StubReply confirm(StubRequest request) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        for (Day day : days) {
            if (groups.contains(day.group)) {
                day.released = true;
            }
        }
        return StubReply.ok(ok("作业发布成功"));
    }

    /**
     * Homework by unit: {"courses": {"single": [{"courseId"}]}, "groupIds", "rate", "startDate"};
     * the courses go one a day on the rate's days from the start date, released at once.
     */
    private synchronized StubReply submitByUnit(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject body = request.json();
        JsonArray groupIds = array(body, "groupIds");
        JsonArray courses = body.has("courses") && body.get("courses").isJsonObject()
                ? array(body.getAsJsonObject("courses"), "single") : new JsonArray();
        LocalDate start = date(body, "startDate");
        if (groupIds.size() == 0) {
            return StubReply.error(400, "请选择要布置作业的班级");
        }
        if (courses.size() == 0 || start == null) {
            return StubReply.error(400, "请选择单元的课程");
        }
        for (JsonElement id : groupIds) {
            if (classOf(request, id.getAsLong()) == null) {
                return StubReply.error(400, "不是您的班级");
            }
        }
        for (JsonElement id : groupIds) {
            long group = id.getAsLong();
            LocalDate day = start;
            for (JsonElement course : courses) {
                day = onRate(day, text(body, "rate"));
                long sameGroup = group;
                String date = day.toString();
                days.removeIf(existing -> existing.group == sameGroup && existing.date.equals(date));
                days.add(new Day(group, date, text(course.getAsJsonObject(), "courseId"), true, null));
                day = day.plusDays(1);
            }
        }
        return StubReply.ok(ok("单元作业布置成功"));
    }

    /** {"homeworkSchedulesWrapped": [{"homeworkSchedules": [...]}]}: one entry per day and course. */
    private synchronized StubReply wrapped(StubRequest request, boolean released) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        String from = request.pathParam("startTime");
        String to = request.pathParam("endTime");
        Map<String, JsonArray> rows = new LinkedHashMap<>();
        List<Day> sorted = new ArrayList<>(days);
        sorted.sort(Comparator.comparing((Day day) -> day.date).thenComparing(day -> day.group));
        for (Day day : sorted) {
            if (day.released != released || !groups.contains(day.group)
                    || day.date.compareTo(from) < 0 || day.date.compareTo(to) > 0) {
                continue;
            }
            rows.computeIfAbsent(day.date + " " + day.courseId, key -> new JsonArray()).add(schedule(request, day));
        }
        JsonArray wrapped = new JsonArray();
        for (JsonArray schedules : rows.values()) {
            JsonObject row = new JsonObject();
            row.add("homeworkSchedules", schedules);
            wrapped.add(row);
        }
        JsonObject answer = ok("成功");
        answer.add("homeworkSchedulesWrapped", wrapped);
        return StubReply.ok(answer);
    }

    /** Deletes all homework and the settings of the classes named. */
    private synchronized StubReply deleteAll(StubRequest request) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        days.removeIf(day -> groups.contains(day.group));
        configs.keySet().removeAll(groups);
        return StubReply.ok(ok("作业已全部删除"));
    }

    private synchronized StubReply deleteDay(StubRequest request) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        String date = request.pathParam("date");
        if (!days.removeIf(day -> groups.contains(day.group) && day.date.equals(date))) {
            return StubReply.error(404, "这天没有作业");
        }
        return StubReply.ok(ok("作业已删除"));
    }

    /**
     * Delays the day: each homework day of the class from that date on moves to the next one's
     * date, and the last to the next day of the class's rate after it.
     */
    private synchronized StubReply postpone(StubRequest request) {
        Set<Long> groups = new LinkedHashSet<>();
        StubReply refused = groupsOf(request, groups);
        if (refused != null) {
            return refused;
        }
        String date = request.pathParam("date");
        boolean moved = false;
        for (Long group : groups) {
            List<Day> later = new ArrayList<>();
            for (Day day : daysOf(group)) {
                if (day.date.compareTo(date) >= 0) {
                    later.add(day);
                }
            }
            if (later.isEmpty() || !later.get(0).date.equals(date)) {
                continue;
            }
            JsonObject config = configs.get(group);
            String rate = config == null ? null : text(config, "rate");
            Day last = later.get(later.size() - 1);
            String after = onRate(LocalDate.parse(last.date).plusDays(1), rate).toString();
            for (int i = 0; i < later.size(); i++) {
                later.get(i).date = i + 1 < later.size() ? later.get(i + 1).date : after;
            }
            moved = true;
        }
        return moved ? StubReply.ok(ok("作业已推迟")) : StubReply.error(404, "这天没有作业");
    }

    /**
     * A class's results of a day: {"group_name", "percent", "items"} as an ApiResponse's data;
     * percent is the share of the class's students with a score. 404 while there are none.
     */
    private synchronized StubReply report(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        ClassEntry entry = classOf(request, Long.parseLong(request.pathParam("groupId")));
        if (entry == null) {
            return StubReply.error(400, "不是您的班级");
        }
        String courseId = request.query("course_id");
        for (Day day : days) {
            if (day.group == entry.id && day.date.equals(request.pathParam("date"))
                    && (courseId == null || courseId.isEmpty() || courseId.equals(day.courseId))) {
                if (day.results == null) {
                    break;
                }
                JsonObject data = new JsonObject();
                data.addProperty("group_name", entry.name);
                data.addProperty("percent", percent(entry.id, day.results));
                data.add("items", day.results.deepCopy());
                return StubReply.data(data);
            }
        }
        return StubReply.error(404, "还没有这天的作业数据");
    }

    // ---- data

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", 200);
        answer.addProperty("returnMsg", message);
        return answer;
    }

    /**
     * Fills groups with the classes the body's "homeworkConfigs" name, or all of the teacher's when
     * it names none; a refusal when there is no teacher or a class is not the teacher's.
     */
    private StubReply groupsOf(StubRequest request, Set<Long> groups) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        for (JsonElement element : array(request.json(), "homeworkConfigs")) {
            long group = element.getAsJsonObject().get("groupId").getAsLong();
            if (classOf(request, group) == null) {
                return StubReply.error(400, "不是您的班级");
            }
            groups.add(group);
        }
        if (groups.isEmpty()) {
            for (ClassEntry entry : seed.classes) {
                if (entry.teacher.equals(request.teacher.user_id)) {
                    groups.add(entry.id);
                }
            }
        }
        return null;
    }

    private ClassEntry classOf(StubRequest request, long group) {
        for (ClassEntry entry : seed.classes) {
            if (entry.id == group && entry.teacher.equals(request.teacher.user_id)) {
                return entry;
            }
        }
        return null;
    }

    private JsonObject schedule(StubRequest request, Day day) {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("groupId", day.group);
        schedule.addProperty("groupName", classOf(request, day.group).name);
        schedule.addProperty("homeworkDate", day.date);
        JsonObject course = new JsonObject();
        Course known = course(day.courseId);
        course.addProperty("courseId", day.courseId);
        course.addProperty("courseName", known != null ? known.courseName : day.courseId);
        course.addProperty("type", known != null ? known.type : "");
        course.addProperty("cover", "");
        schedule.add("course", course);
        return schedule;
    }

    private Course course(String courseId) {
        for (Book book : seed.books) {
            for (Unit unit : book.units) {
                for (Course course : unit.courses) {
                    if (course.courseId.equals(courseId)) {
                        return course;
                    }
                }
            }
        }
        return null;
    }

    private Book book(JsonObject config) {
        for (Book book : seed.books) {
            if (book.publication.equals(text(config, "publication")) && book.grade.equals(text(config, "grade"))) {
                return book;
            }
        }
        return null;
    }

    /** The book's courses from the unit of that name on (from the first unit if none matches). */
    private static List<Course> coursesFrom(Book book, String unitName) {
        int first = 0;
        for (int i = 0; i < book.units.size(); i++) {
            if (book.units.get(i).name.equals(unitName)) {
                first = i;
            }
        }
        List<Course> courses = new ArrayList<>();
        for (int i = first; i < book.units.size(); i++) {
            courses.addAll(book.units.get(i).courses);
        }
        return courses;
    }

    /** The first day from day on that the rate gives homework (every day without a rate). */
    static LocalDate onRate(LocalDate day, String rate) {
        while (!onRateDay(day.getDayOfWeek(), rate)) {
            day = day.plusDays(1);
        }
        return day;
    }

    private static boolean onRateDay(DayOfWeek weekday, String rate) {
        if (rate == null || rate.isEmpty() || rate.equals("EVERYDAY")) {
            return true;
        }
        return rate.contains(weekday.name());
    }

    private String percent(long group, JsonArray results) {
        Set<Long> students = new LinkedHashSet<>();
        for (Student student : seed.students) {
            if (student.group == group) {
                students.add(student.user_id);
            }
        }
        Set<Long> finished = new LinkedHashSet<>();
        for (JsonElement item : results) {
            for (JsonElement score : array(item.getAsJsonObject(), "scores")) {
                JsonObject object = score.getAsJsonObject();
                if (object.get("score").getAsInt() >= 0) {
                    finished.add(object.get("user_id").getAsLong());
                }
            }
        }
        finished.retainAll(students);
        return students.isEmpty() ? "0" : String.valueOf((double) finished.size() / students.size());
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static LocalDate date(JsonObject object, String name) {
        try {
            String text = text(object, name);
            return text == null ? null : LocalDate.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
