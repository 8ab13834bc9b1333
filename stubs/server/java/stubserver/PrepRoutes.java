package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The lesson preparation endpoints: a lesson's resource list and its files. Data comes from
 * /prep-seed.json (stubs/server/data); the files themselves are /prep-lessons/{lesson}/{name},
 * each named after the MD5 of its bytes. Each server gets its own copy of the state.
 */
public final class PrepRoutes {

    private final JsonObject seed;

    private PrepRoutes() {
        seed = readSeed();
    }

    public static void register(StubServer server) {
        PrepRoutes routes = new PrepRoutes();
        server.route("GET", "teaching/resource/lesson", routes::lessonResources);
        server.route("GET", "teacher/exercise/{courseId}/data/{file}", routes::lessonFile);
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
    private StubReply lessonFile(StubRequest request) throws IOException {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String courseId = request.pathParam("courseId");
        String file = request.pathParam("file");
        JsonElement files = seed.getAsJsonObject("lessons").get(courseId);
        if (files == null || !files.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(file))) {
            return StubReply.error(404, "资源不存在: " + courseId + "/" + file);
        }
        return StubReply.ok(readText("/prep-lessons/" + courseId + "/" + file));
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

    private static String readText(String path) throws IOException {
        try (InputStream in = PrepRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IOException("missing " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
