/*
 * Carries one flag, fixed when created: true for full screen, false otherwise.
 */
package cn.alvodex.teacher.model;

public class FullScreenEvent {
    private final boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
