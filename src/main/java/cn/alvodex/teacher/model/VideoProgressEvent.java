/*
 * Carries one progress number, fixed at construction; its range is never checked.
 */
package cn.alvodex.teacher.model;

public class VideoProgressEvent {
    private final int progress;

    public VideoProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
