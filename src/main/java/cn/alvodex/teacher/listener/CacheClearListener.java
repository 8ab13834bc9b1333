package cn.alvodex.teacher.listener;

/**
 * Told whether clearing the cache removed everything.
 */
public interface CacheClearListener {

    void onSuccess();

    void onFailure();
}
