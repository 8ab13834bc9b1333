package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's in-memory data: the seed read from /stub-seed.json (stubs/server/data) and the
 * access tokens handed out since start. Each server has its own copy, so tests do not share state.
 */
public final class StubState {

    /** A teacher of the seed; the fields are named as in the login answer, plus the password. */
    public static final class Teacher {
        public String user_id;
        public String username;
        public String password;
        public String nickname;
        public String mobile;
        public String figure_url;
        public String qcloud_identifier;
        public String qcloud_sign;
        public String serverDBName;
        public String easemob_username;
        public String easemob_password;
    }

    /** The seed's top-level sections; later endpoints may read their own sections from here. */
    private static final class Seed {
        List<Teacher> teachers = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The whole seed as JSON, for sections that have no typed field here. */
    public final JsonObject seed;
    public final List<Teacher> teachers;
    private final Map<String, Teacher> tokens = new ConcurrentHashMap<>();

    StubState(Gson gson) {
        InputStream in = StubState.class.getResourceAsStream("/stub-seed.json");
        if (in == null) {
            throw new IllegalStateException("/stub-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /stub-seed.json", e);
        }
        Seed typed = gson.fromJson(seed, Seed.class);
        teachers = typed.teachers != null ? typed.teachers : new ArrayList<>();
    }

    public Teacher teacherByUsername(String username) {
        for (Teacher teacher : teachers) {
            if (teacher.username != null && teacher.username.equals(username)) {
                return teacher;
            }
        }
        return null;
    }

    public Teacher teacherById(String userId) {
        for (Teacher teacher : teachers) {
            if (teacher.user_id != null && teacher.user_id.equals(userId)) {
                return teacher;
            }
        }
        return null;
    }

    /** A new random access token for the teacher; earlier tokens stay valid. */
    public String issueToken(Teacher teacher) {
        String token = randomToken();
        tokens.put(token, teacher);
        return token;
    }

    /** The teacher the token was issued to, or null. */
    public Teacher teacherByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    public static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
