package cn.alvodex.teacher.callback;

/**
 * Result of logging in to the live service, told on the main thread.
 */
public interface LoginCallback {

    void onSuccess();

    void onFailure();
}
