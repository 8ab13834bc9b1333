package cn.selvonia.commons.converter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Why a request failed: a non-2xx answer (code is the HTTP status, body the error body) or no
 * usable answer at all (code is NETWORK_ERROR or UNEXPECTED_ERROR, body is null). The message is
 * the body's "returnMsg" when there is one, else the HTTP reason or the exception's message.
 */
public class RetrofitError extends RuntimeException {

    /** No HTTP answer: the connection failed, timed out or broke off. */
    public static final int NETWORK_ERROR = -1;
    /** An answer came but could not be read, e.g. a 2xx body that does not fit the expected type. */
    public static final int UNEXPECTED_ERROR = -2;

    private final int code;
    private final String body;

    public RetrofitError(int code, String message, String body, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public boolean isNetworkError() {
        return code == NETWORK_ERROR;
    }

    @Override
    public String toString() {
        return "RetrofitError{code=" + code + ", message=" + getMessage() + ", body=" + body + "}";
    }

    static RetrofitError fromResponse(Response<?> response) {
        String body = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                body = errorBody.string();
            } catch (IOException e) {
                body = null;
            }
        }
        String message = returnMsgOf(body);
        if (message == null || message.isEmpty()) {
            message = response.message();
        }
        if (message == null || message.isEmpty()) {
            message = "HTTP " + response.code();
        }
        return new RetrofitError(response.code(), message, body, null);
    }

    static RetrofitError fromThrowable(Throwable t) {
        int code = t instanceof IOException ? NETWORK_ERROR : UNEXPECTED_ERROR;
        String message = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
        return new RetrofitError(code, message, null, t);
    }

    private static String returnMsgOf(String body) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonElement msg = ((JsonObject) element).get("returnMsg");
                if (msg != null && msg.isJsonPrimitive()) {
                    return msg.getAsString();
                }
            }
        } catch (RuntimeException notJson) {
            // not JSON: fall back to the HTTP reason
        }
        return null;
    }
}
