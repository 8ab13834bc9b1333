package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's profile and settings endpoints: the teacher's authentication, avatar, nickname,
 * password and phone (with the SMS codes it "sends"), the app's version information and update
 * package, and the teaching preference. Seeded from /profile-seed.json; the teachers themselves are
 * StubState's. The avatar and certificate photos go up through AfterRoutes' OSS policy and upload.
 */
public final class ProfileRoutes {

    private static final Map<StubServer, ProfileRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final JsonObject seed;
    /** The authentication of each teacher by user id: status, school, img_path, book_id. */
    private final Map<String, JsonObject> authentications = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile number. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private volatile String lastCode;
    /** The saved teaching preference of each teacher by user id. */
    private final Map<String, JsonObject> preferences = new ConcurrentHashMap<>();

    private ProfileRoutes(StubServer server) {
        this.server = server;
        InputStream in = ProfileRoutes.class.getResourceAsStream("/profile-seed.json");
        if (in == null) {
            throw new IllegalStateException("/profile-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /profile-seed.json", e);
        }
        JsonObject seeded = seed.getAsJsonObject("authentications");
        for (String userId : seeded.keySet()) {
            authentications.put(userId, seeded.getAsJsonObject(userId).deepCopy());
        }
    }

    public static void register(StubServer server) {
        ProfileRoutes routes = new ProfileRoutes(server);
        ROUTES.put(server, routes);
        server.route("GET", "authentication", routes::authentication);
        server.route("POST", "authentication", routes::submitAuthentication);
        server.route("POST", "user/profile", routes::changeFigure);
        server.route("POST", "user/changeNickname", routes::changeNickname);
        server.route("POST", "user/changePassword", routes::changePassword);
        server.route("GET", "user/mobile/verify", routes::verifyMobile);
        server.route("POST", "mobile/send", routes::sendCode);
        server.route("GET", "mobile/check", routes::checkCode);
        server.route("POST", "user/mobile", routes::bindMobile);
        server.route("GET", "app/version", routes::appVersion);
        server.route("GET", "app/{file}", routes::appPackage);
        server.route("POST", "teacher/preference", routes::savePreference);
    }

    /** The routes registered on that server. */
    public static ProfileRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    /** The last SMS code sent to the mobile number, or null. */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** The code of the last SMS sent, to any number, or null. */
    public String lastSentCode() {
        return lastCode;
    }

    /** The teacher's authentication record (a copy), or null. */
    public JsonObject authenticationOf(String userId) {
        JsonObject record = authentications.get(userId);
        return record == null ? null : record.deepCopy();
    }

    /** The teacher's saved teaching preference (a copy), or null. */
    public JsonObject preferenceOf(String userId) {
        JsonObject preference = preferences.get(userId);
        return preference == null ? null : preference.deepCopy();
    }

    // ---- authentication

    private StubReply authentication(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonObject record = authentications.get(request.teacher.user_id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("status", 0);
        }
        return ok("成功", record);
    }

    private StubReply submitAuthentication(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String imgPath = request.form("img_path");
        String school = request.form("school");
        if (isEmpty(imgPath)) {
            return StubReply.error(400, "请上传教师资格证照片");
        }
        if (isEmpty(school)) {
            return StubReply.error(400, "请填写任教学校");
        }
        JsonObject record = new JsonObject();
        record.addProperty("status", 1);
        record.addProperty("img_path", imgPath);
        record.addProperty("school", school);
        if (request.form("book_id") != null) {
            record.addProperty("book_id", Long.parseLong(request.form("book_id")));
        }
        authentications.put(request.teacher.user_id, record);
        return ok("提交成功，请等待审核", record);
    }

    // ---- account

    private StubReply changeFigure(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String figure = request.form("figure");
        if (isEmpty(figure)) {
            return StubReply.error(400, "头像地址为空");
        }
        request.teacher.figure_url = figure;
        JsonObject data = new JsonObject();
        data.addProperty("figure_url", figure);
        return ok("头像修改成功", data);
    }

    private StubReply changeNickname(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String name = request.form("name");
        if (isEmpty(name)) {
            return StubReply.error(400, "昵称不能为空");
        }
        if (name.trim().length() > 16) {
            return StubReply.error(400, "昵称不能超过16个字");
        }
        request.teacher.nickname = name.trim();
        JsonObject data = new JsonObject();
        data.addProperty("nickname", request.teacher.nickname);
        return ok("昵称修改成功", data);
    }

    private StubReply changePassword(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String password = request.form("password");
        String newPassword = request.form("newPassword");
        if (password == null || !password.equals(request.teacher.password)) {
            return StubReply.error(400, "原密码错误");
        }
        if (newPassword == null || newPassword.length() < 6) {
            return StubReply.error(400, "新密码至少6位");
        }
        request.teacher.password = newPassword;
        return ok("密码修改成功", null);
    }

    // ---- phone

    private StubReply verifyMobile(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String mobile = request.query("mobile");
        if (mobile == null || !mobile.equals(request.teacher.mobile)) {
            return StubReply.error(400, "原手机号不正确");
        }
        return ok("验证成功", null);
    }

    private StubReply sendCode(StubRequest request) {
        String mobile = request.query("mobile");
        if (!isMobile(mobile)) {
            return StubReply.error(400, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        lastCode = code;
        // No SMS is sent here: the code is only printed to standard output and kept in codes and
        // lastCode, which tests read through sentCode and lastSentCode. The service this stands in
        // for delivers the code to the phone.
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private StubReply checkCode(StubRequest request) {
        return codeMatches(request.query("mobile"), request.query("code"))
                ? ok("验证成功", null) : StubReply.error(400, "验证码错误");
    }

    private StubReply bindMobile(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String mobile = request.query("mobile");
        if (!codeMatches(mobile, request.query("code"))) {
            return StubReply.error(400, "验证码错误");
        }
        codes.remove(mobile);
        request.teacher.mobile = mobile;
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return ok("手机号绑定成功", data);
    }

    private boolean codeMatches(String mobile, String code) {
        String sent = mobile == null ? null : codes.get(mobile);
        return sent != null && code != null && sent.equals(code.trim());
    }

    // ---- app update

    /** The version information, one object per package: new_version, message and "<channel>_url". */
    private StubReply appVersion(StubRequest request) {
        JsonObject version = seed.getAsJsonObject("app_version").deepCopy();
        int newVersion = version.get("new_version").getAsInt();
        version.addProperty("alvodex_url", server.baseUrl() + "app/teacher-" + newVersion + ".apk");
        JsonObject info = new JsonObject();
        info.add(seed.get("package").getAsString(), version);
        return StubReply.ok(info.toString());
    }

    private StubReply appPackage(StubRequest request) {
        String file = request.pathParam("file");
        int newVersion = seed.getAsJsonObject("app_version").get("new_version").getAsInt();
        if (!("teacher-" + newVersion + ".apk").equals(file)) {
            return StubReply.error(404, "文件不存在");
        }
        // The body is a short line of text, not an installable package. Only the one file name
        // built from the seeded new_version is answered.
        return StubReply.ok("stand-in update package " + file);
    }

    // ---- preference

    private StubReply savePreference(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String grade = request.form("fit_grade");
        List<String> difficulties = request.formValues("difficulties");
        if (isEmpty(grade)) {
            return StubReply.error(400, "请选择年级");
        }
        if (difficulties.isEmpty()) {
            return StubReply.error(400, "请选择难度");
        }
        JsonObject preference = new JsonObject();
        preference.addProperty("fit_grade", grade);
        preference.addProperty("relation_material", request.form("relation_material"));
        JsonArray levels = new JsonArray();
        for (String level : difficulties) {
            levels.add(level);
        }
        preference.add("difficulties", levels);
        preferences.put(request.teacher.user_id, preference);
        return StubReply.ok(preference);
    }

    // ---- helpers

    private static StubReply ok(String message, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("returnCode", 200);
        json.addProperty("returnMsg", message);
        if (data != null) {
            json.add("data", data);
        }
        return StubReply.ok(json);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
