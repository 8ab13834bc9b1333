/*
 * Two callbacks, one for a start and one for an end.
 */
package cn.alvodex.teacher.views.drawview;

public interface DrawListener {
    void onStart();

    void onEnd();
}
