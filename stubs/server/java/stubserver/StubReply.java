package stubserver;

import com.google.gson.JsonObject;

/**
 * What a route answers: an HTTP status and a body that is serialised to JSON with Gson (a
 * String body is sent as it is).
 */
public final class StubReply {

    public final int status;
    public final Object body;

    public StubReply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with the body as it is (e.g. a bean the app converts directly, like LoginResult). */
    public static StubReply ok(Object body) {
        return new StubReply(200, body);
    }

    /** 200 with the ApiResponse envelope {"returnCode":200,"returnMsg":"成功","data":...}. */
    public static StubReply data(Object data) {
        JsonObject envelope = envelope(200, "成功");
        envelope.add("data", StubServer.GSON.toJsonTree(data));
        return new StubReply(200, envelope);
    }

    /** The status with {"returnCode":status,"returnMsg":message}. */
    public static StubReply error(int status, String message) {
        return new StubReply(status, envelope(status, message));
    }

    /** 401 for a route that needs a logged-in teacher and got none. */
    public static StubReply unauthorized() {
        return error(401, "登录已失效，请重新登录");
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("returnCode", code);
        json.addProperty("returnMsg", message);
        return json;
    }
}
