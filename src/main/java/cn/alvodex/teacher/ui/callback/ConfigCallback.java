/*
 * Receives a name, a configuration made of several strings and boolean flags, and start and end
 * signals.
 */
package cn.alvodex.teacher.ui.callback;

public interface ConfigCallback {
    void setName(String name);
    void configure(String oss, String title, boolean actsel, boolean isauthed, String host_url, boolean searchable, boolean cdnVersion);

    void onEnd();

    void onStart();
}
