/*
 * Lists lifecycle hooks (start, resume, pause, stop) and a refresh call.
 */
package cn.alvodex.teacher.ui.view;

public interface ScreenView  {

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void refresh();
}
