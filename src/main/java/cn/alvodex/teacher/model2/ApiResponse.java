package cn.alvodex.teacher.model2;

/**
 * The envelope most services answer with: a return code, a message and the payload. A 200 HTTP
 * status can still carry a failed returnCode, so callers check isSuccess().
 */
public class ApiResponse<T> {

    public int returnCode;
    public String returnMsg;
    public T data;

    public boolean isSuccess() {
        return returnCode == 200;
    }

    @Override
    public String toString() {
        return "ApiResponse{returnCode=" + returnCode + ", returnMsg=" + returnMsg + ", data=" + data + "}";
    }
}
