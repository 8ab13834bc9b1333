package cn.alvodex.teacher.live.info;

/**
 * Why entering the live room failed: the failing module (login or room), its code and message.
 */
public class EnterRoomError {

    private final String module;
    private final int code;
    private final String message;

    public EnterRoomError(String module, int code, String message) {
        this.module = module;
        this.code = code;
        this.message = message;
    }

    public String getModule() {
        return module;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "EnterRoomError{module=" + module + ", code=" + code + ", message=" + message + "}";
    }
}
