package cn.alvodex.teacher.live.core;

/**
 * Why the live room was left: the code and message the live service gave.
 */
public class LiveQuitResult {

    private final int code;
    private final String message;

    public LiveQuitResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LiveQuitResult{code=" + code + ", message=" + message + "}";
    }
}
