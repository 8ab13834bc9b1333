/*
 * Stand-in for the app's book services (part of the server stand-in): the books of a course
 * catalog, a book's catalog (units and lessons), the units and lessons of a unit catalog, a
 * class's and a student's completion of a lesson, and lessons recommended to classes as homework.
 * Data from /books-seed.json (stubs/server/data); completions are counted from the seed's grades
 * and the class's students.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The book endpoints. All need a logged-in teacher; a class ("groupId", a homework config's
 * "groupId") must be one of that teacher's. Recommended lessons are kept in memory per class and
 * date.
 */
public final class BooksRoutes {

    static final String HOMEWORK = "alvodex-wudaokou-homework/homework/";
    /** The grades a lesson's completion is counted in, in the order the app shows them. */
    static final String[] GRADES = {"A_PLUS", "A", "B", "C", "D"};

    static final class ClassEntry {
        String teacher;
        long id;
        String name;
    }

    static final class Student {
        long userId;
        long group;
        String real_name;
        String figure_url;
        String easemob_username;
    }

    static final class Book {
        String id;
        String name;
        long catalog_id;
        String cover;
        long lastModified;
        List<JsonObject> catalogs = new ArrayList<>();
    }

    static final class UnitCatalog {
        long catalog;
        int knowledgeCount;
        List<JsonObject> units = new ArrayList<>();
    }

    static final class Completion {
        long group;
        String lesson;
        String course_name;
        JsonObject knowledge;
        /** Grade to the ids of the students who reached it; the class's others are UNFINISHED. */
        Map<String, List<Long>> grades = new LinkedHashMap<>();
    }

    static final class Achievement {
        long userId;
        String lesson;
        String completion_grade;
        long record_standard;
        long exam_score;
        long record_score;
        long multiword_count;
        long listening_duration;
    }

    static final class Seed {
        List<ClassEntry> classes = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        List<UnitCatalog> units = new ArrayList<>();
        List<Completion> completions = new ArrayList<>();
        List<Achievement> achievements = new ArrayList<>();
    }

    /** A lesson recommended to a class: what the homework service was sent. */
    static final class Recommendation {
        final String courseId;
        final String date;
        final long group;

        Recommendation(String courseId, String date, long group) {
            this.courseId = courseId;
            this.date = date;
            this.group = group;
        }
    }

    private final Seed seed;
    final List<Recommendation> recommendations = new ArrayList<>();

    private BooksRoutes(Seed seed) {
        this.seed = seed;
    }

    /** Adds the book endpoints to the server. */
    public static void register(StubServer server) {
        BooksRoutes routes = new BooksRoutes(readSeed());
        server.route("GET", "book", routes::books);
        server.route("GET", "book/{bookId}", routes::book);
        server.route("GET", "teacher/unit/{catalog}", routes::unitCourses);
        server.route("GET", "report/group/{groupId}/lesson/{lesson}/completion", routes::classCompletion);
        server.route("GET", "report/user/{userId}/lesson/{lesson}/completion", routes::studentCompletion);
        server.route("GET", HOMEWORK + "today", routes::today);
        server.route("POST", HOMEWORK + "schedule/add/{course_id}/{date}", routes::recommend);
    }

    private static Seed readSeed() {
        InputStream in = BooksRoutes.class.getResourceAsStream("/books-seed.json");
        if (in == null) {
            throw new IllegalStateException("/books-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /books-seed.json", e);
        }
    }

    /** The books of course catalog ?catalog_id, without their catalogs: a plain list. */
    private StubReply books(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        long catalogId = parseLong(request.query("catalog_id"));
        JsonArray list = new JsonArray();
        for (Book book : seed.books) {
            if (book.catalog_id == catalogId) {
                JsonObject item = new JsonObject();
                item.addProperty("id", book.id);
                item.addProperty("name", book.name);
                item.addProperty("cover", book.cover);
                item.addProperty("lastModified", book.lastModified);
                list.add(item);
            }
        }
        return StubReply.ok(list);
    }

    /** A book with its catalog; 304 when If-None-Match is the book's lastModified. */
    private StubReply book(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        Book book = findBook(request.pathParam("bookId"));
        if (book == null) {
            return StubReply.error(404, "没有这本书");
        }
        if (String.valueOf(book.lastModified).equals(request.header("If-None-Match"))) {
            return new StubReply(304, null);
        }
        return StubReply.ok(book);
    }

    /** The units and lessons of a unit catalog. */
    private StubReply unitCourses(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        long catalog = parseLong(request.pathParam("catalog"));
        for (UnitCatalog unitCatalog : seed.units) {
            if (unitCatalog.catalog == catalog) {
                return StubReply.ok(unitCatalog);
            }
        }
        return StubReply.error(404, "没有这个单元");
    }

    /**
     * A class's completion of a lesson: {course_id, course_name, knowledge, completion_grade,
     * completion: {grade: [student]}, pie_chart: {grade: count}}; students with no grade are
     * UNFINISHED. A lesson the class has not met has every student UNFINISHED.
     */
    private StubReply classCompletion(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        long group = parseLong(request.pathParam("groupId"));
        if (!isTeachersClass(request, group)) {
            return StubReply.error(403, "这不是您的班级");
        }
        String lesson = request.pathParam("lesson");
        Completion completion = null;
        for (Completion candidate : seed.completions) {
            if (candidate.group == group && candidate.lesson.equals(lesson)) {
                completion = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("course_id", lesson);
        JsonObject grades = new JsonObject();
        JsonObject pie = new JsonObject();
        JsonArray gradeNames = new JsonArray();
        List<Long> graded = new ArrayList<>();
        for (String grade : GRADES) {
            List<Long> ids = completion == null || completion.grades.get(grade) == null
                    ? new ArrayList<>() : completion.grades.get(grade);
            JsonArray students = new JsonArray();
            for (Long id : ids) {
                Student student = findStudent(id);
                if (student != null && student.group == group) {
                    students.add(study(student, true));
                    graded.add(id);
                }
            }
            grades.add(grade, students);
            pie.addProperty(grade, students.size());
            gradeNames.add(grade);
        }
        JsonArray unfinished = new JsonArray();
        for (Student student : seed.students) {
            if (student.group == group && !graded.contains(student.userId)) {
                unfinished.add(study(student, false));
            }
        }
        grades.add("UNFINISHED", unfinished);
        pie.addProperty("UNFINISHED", unfinished.size());
        gradeNames.add("UNFINISHED");
        if (completion != null) {
            answer.addProperty("course_name", completion.course_name);
            answer.add("knowledge", completion.knowledge);
        }
        answer.add("completion_grade", gradeNames);
        answer.add("completion", grades);
        answer.add("pie_chart", pie);
        return StubReply.ok(answer);
    }

    /** A student's completion of a lesson: the card the app shows; UNFINISHED when not done. */
    private StubReply studentCompletion(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        Student student = findStudent(parseLong(request.pathParam("userId")));
        if (student == null || !isTeachersClass(request, student.group)) {
            return StubReply.error(404, "没有这个学生");
        }
        String lesson = request.pathParam("lesson");
        JsonObject answer = new JsonObject();
        for (Achievement achievement : seed.achievements) {
            if (achievement.userId == student.userId && achievement.lesson.equals(lesson)) {
                answer = StubServer.GSON.toJsonTree(achievement).getAsJsonObject();
            }
        }
        if (!answer.has("completion_grade")) {
            answer.addProperty("completion_grade", "UNFINISHED");
        }
        answer.remove("userId");
        answer.remove("lesson");
        answer.addProperty("real_name", student.real_name);
        answer.addProperty("figure_url", student.figure_url);
        answer.addProperty("easemob_username", student.easemob_username);
        return StubReply.ok(answer);
    }

    /** The homework service's today: {"today": "yyyy-MM-dd"}, as the homework area answers it. */
    private StubReply today(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", 200);
        answer.addProperty("returnMsg", "成功");
        answer.addProperty("today", LocalDate.now().toString());
        return StubReply.ok(answer);
    }

    /**
     * Puts lesson course_id on the homework of the classes of {"homeworkConfigs": [{groupId}]}
     * for date; every class must be the teacher's, and there must be at least one.
     */
    private synchronized StubReply recommend(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String courseId = request.pathParam("course_id");
        String date = request.pathParam("date");
        JsonElement configs = request.json().get("homeworkConfigs");
        if (configs == null || !configs.isJsonArray() || configs.getAsJsonArray().size() == 0) {
            return StubReply.error(400, "请选择班级");
        }
        List<Long> groups = new ArrayList<>();
        for (JsonElement config : configs.getAsJsonArray()) {
            long group = config.getAsJsonObject().has("groupId") ? config.getAsJsonObject().get("groupId").getAsLong() : 0;
            if (!isTeachersClass(request, group)) {
                return StubReply.error(403, "这不是您的班级");
            }
            groups.add(group);
        }
        for (Long group : groups) {
            recommendations.add(new Recommendation(courseId, date, group));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", 200);
        answer.addProperty("returnMsg", "已布置给" + groups.size() + "个班级");
        return StubReply.ok(answer);
    }

    private boolean isTeachersClass(StubRequest request, long group) {
        for (ClassEntry entry : seed.classes) {
            if (entry.id == group && entry.teacher.equals(request.teacher.user_id)) {
                return true;
            }
        }
        return false;
    }

    private Book findBook(String id) {
        for (Book book : seed.books) {
            if (book.id.equals(id)) {
                return book;
            }
        }
        return null;
    }

    private Student findStudent(long userId) {
        for (Student student : seed.students) {
            if (student.userId == userId) {
                return student;
            }
        }
        return null;
    }

    private static JsonObject study(Student student, boolean finished) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", student.userId);
        item.addProperty("real_name", student.real_name);
        item.addProperty("figure_url", student.figure_url);
        item.addProperty("finished", finished);
        return item;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
