/*
 * Stand-in for the app's oral-test services (part of the server stand-in): the cities that have
 * oral tests and the teacher's own city, the tests of a city, and a class's results of a test.
 * Data from /oral-seed.json (stubs/server/data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The oral endpoints, all for a logged-in teacher. Areas and tests come in the ApiResponse
 * envelope; a class's results come as they are ({"oral_report": [...], "total_detail": {...}}).
 * A test's year is counted back from this year; its number of tested students is counted from
 * the results.
 */
public final class OralRoutes {

    static final class Area {
        String id;
        String name;
    }

    static final class ClassEntry {
        String teacher;
        long id;
    }

    static final class Test {
        String id;
        String area;
        String name;
        int yearsAgo;
        JsonObject full;
    }

    static final class Result {
        String test;
        long group;
        List<JsonObject> students = new ArrayList<>();
    }

    static final class Seed {
        List<Area> areas = new ArrayList<>();
        Map<String, String> teacherAreas = new LinkedHashMap<>();
        List<ClassEntry> classes = new ArrayList<>();
        List<Test> tests = new ArrayList<>();
        List<Result> results = new ArrayList<>();
    }

    private final Seed seed;

    private OralRoutes(Seed seed) {
        this.seed = seed;
    }

    /** Adds the oral endpoints to the server. */
    public static void register(StubServer server) {
        OralRoutes routes = new OralRoutes(readSeed());
        server.route("GET", "spoken-quiz/area/fetch", routes::areas);
        server.route("POST", "spoken-quiz/quiz/fetch", routes::tests);
        server.route("GET", "report/group/{classId}/oral/{lessonId}", routes::report);
    }

    private static Seed readSeed() {
        InputStream in = OralRoutes.class.getResourceAsStream("/oral-seed.json");
        if (in == null) {
            throw new IllegalStateException("/oral-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /oral-seed.json", e);
        }
    }

    // ---- endpoints

    /** The cities with oral tests, and the teacher's city: {"current": id, "areas": [{id, name}]}. */
    private StubReply areas(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", seed.teacherAreas.get(request.teacher.user_id));
        data.add("areas", StubServer.GSON.toJsonTree(seed.areas));
        return StubReply.data(data);
    }

    /** The tests of the city "area", newest first: [{id, name, year, learned, learnedCount}]. */
    private StubReply tests(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String area = request.query("area");
        if (area == null || area.isEmpty()) {
            return StubReply.error(400, "请选择城市");
        }
        JsonArray list = new JsonArray();
        for (Test test : seed.tests) {
            if (area.equals(test.area)) {
                int tested = testedCount(test.id);
                JsonObject item = new JsonObject();
                item.addProperty("id", test.id);
                item.addProperty("name", test.name);
                item.addProperty("year", String.valueOf(Year.now().getValue() - test.yearsAgo));
                item.addProperty("learned", tested > 0);
                item.addProperty("learnedCount", tested);
                list.add(item);
            }
        }
        return StubReply.data(list);
    }

    /** One class's results of a test; the class must be the teacher's, the test must exist. */
    private StubReply report(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        long group;
        try {
            group = Long.parseLong(request.pathParam("classId"));
        } catch (NumberFormatException e) {
            return StubReply.error(400, "班级不存在");
        }
        if (!isTeachersClass(request.teacher.user_id, group)) {
            return StubReply.error(403, "不是您的班级");
        }
        Test test = test(request.pathParam("lessonId"));
        if (test == null) {
            return StubReply.error(404, "口语测评不存在");
        }
        JsonArray students = new JsonArray();
        for (Result result : seed.results) {
            if (result.test.equals(test.id) && result.group == group) {
                for (JsonObject student : result.students) {
                    students.add(student.deepCopy());
                }
            }
        }
        JsonObject report = new JsonObject();
        report.add("oral_report", students);
        report.add("total_detail", test.full.deepCopy());
        return StubReply.ok(report);
    }

    // ---- helpers

    private int testedCount(String testId) {
        int count = 0;
        for (Result result : seed.results) {
            if (result.test.equals(testId)) {
                for (JsonObject student : result.students) {
                    if ("FINISHED".equals(student.get("status").getAsString())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private boolean isTeachersClass(String teacher, long group) {
        for (ClassEntry entry : seed.classes) {
            if (entry.teacher.equals(teacher) && entry.id == group) {
                return true;
            }
        }
        return false;
    }

    private Test test(String id) {
        for (Test test : seed.tests) {
            if (test.id.equals(id)) {
                return test;
            }
        }
        return null;
    }
}
