/*
 * Stand-in for the app's teaching-sync services (part of the server stand-in): the publications
 * (textbook editions) of each grade, the teacher's grade and publication, and the books of a
 * grade's publication or of a course. Data from /teaching-sync-seed.json (stubs/server/data);
 * the preferences change with the requests.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The teaching-sync endpoints, all for a logged-in teacher, in the ApiResponse envelope. A
 * preference is {grade, book, bookText}: the grade's value, the publication's value and name.
 */
public final class TeachingSyncRoutes {

    static final class Publication {
        String value;
        String text;
    }

    static final class GradeEntry {
        String grade;
        List<String> publications = new ArrayList<>();
    }

    static final class Choice {
        String grade;
        String book;
    }

    static final class Book {
        long id;
        String name;
        String grade;
        String book;
        Long course;
    }

    static final class Seed {
        List<Publication> publications = new ArrayList<>();
        List<GradeEntry> grades = new ArrayList<>();
        Map<String, Choice> preferences = new ConcurrentHashMap<>();
        List<Book> books = new ArrayList<>();
    }

    private final Seed seed;

    private TeachingSyncRoutes(Seed seed) {
        this.seed = seed;
    }

    /** Adds the teaching-sync endpoints to the server. */
    public static void register(StubServer server) {
        TeachingSyncRoutes routes = new TeachingSyncRoutes(readSeed());
        server.route("GET", "teacher/textbook/publication", routes::publications);
        server.route("GET", "teacher/textbook/preference", routes::preference);
        server.route("POST", "teacher/textbook/preference", routes::savePreference);
        server.route("GET", "teacher/textbook/books", routes::books);
    }

    private static Seed readSeed() {
        InputStream in = TeachingSyncRoutes.class.getResourceAsStream("/teaching-sync-seed.json");
        if (in == null) {
            throw new IllegalStateException("/teaching-sync-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = StubServer.GSON.fromJson(reader, Seed.class);
            seed.preferences = new ConcurrentHashMap<>(seed.preferences);
            return seed;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /teaching-sync-seed.json", e);
        }
    }

    // ---- endpoints

    /** Each grade with its publications: [{grade, publications: [{text, value}]}]. */
    private StubReply publications(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray list = new JsonArray();
        for (GradeEntry entry : seed.grades) {
            JsonArray publications = new JsonArray();
            for (String value : entry.publications) {
                Publication publication = publicationByValue(value);
                JsonObject item = new JsonObject();
                item.addProperty("text", publication.text);
                item.addProperty("value", publication.value);
                publications.add(item);
            }
            JsonObject grade = new JsonObject();
            grade.addProperty("grade", entry.grade);
            grade.add("publications", publications);
            list.add(grade);
        }
        return StubReply.data(list);
    }

    /** The teacher's grade and publication; data is null when they have chosen none. */
    private StubReply preference(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        Choice choice = seed.preferences.get(request.teacher.user_id);
        return StubReply.data(choice == null ? null : preferenceOf(choice));
    }

    /** Saves the grade ("grade") and publication (by its name, "publication") offered for it. */
    private StubReply savePreference(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String grade = request.form("grade");
        String name = request.form("publication");
        GradeEntry entry = gradeEntry(grade);
        if (entry == null) {
            return StubReply.error(400, "请选择年级");
        }
        Publication publication = null;
        for (String value : entry.publications) {
            Publication candidate = publicationByValue(value);
            if (candidate.text.equals(name)) {
                publication = candidate;
            }
        }
        if (publication == null) {
            return StubReply.error(400, grade + "没有" + name + "教材");
        }
        Choice choice = new Choice();
        choice.grade = grade;
        choice.book = publication.value;
        seed.preferences.put(request.teacher.user_id, choice);
        return StubReply.data(preferenceOf(choice));
    }

    /** The books of a grade's publication ("grade", "book") or of a course ("course_id"). */
    private StubReply books(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String course = request.query("course_id");
        String grade = request.query("grade");
        String book = request.query("book");
        JsonArray list = new JsonArray();
        for (Book item : seed.books) {
            boolean matches = course != null
                    ? item.course != null && course.equals(String.valueOf(item.course))
                    : grade != null && grade.equals(item.grade) && book != null && book.equals(item.book);
            if (matches) {
                JsonObject json = new JsonObject();
                json.addProperty("id", item.id);
                json.addProperty("name", item.name);
                list.add(json);
            }
        }
        return StubReply.data(list);
    }

    // ---- helpers

    private JsonObject preferenceOf(Choice choice) {
        JsonObject json = new JsonObject();
        json.addProperty("grade", choice.grade);
        json.addProperty("book", choice.book);
        json.addProperty("bookText", publicationByValue(choice.book).text);
        return json;
    }

    private GradeEntry gradeEntry(String grade) {
        for (GradeEntry entry : seed.grades) {
            if (entry.grade.equals(grade)) {
                return entry;
            }
        }
        return null;
    }

    private Publication publicationByValue(String value) {
        for (Publication publication : seed.publications) {
            if (publication.value.equals(value)) {
                return publication;
            }
        }
        throw new IllegalStateException("no publication " + value + " in /teaching-sync-seed.json");
    }
}
