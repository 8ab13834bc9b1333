/*
 * Immutable event that carries whether a video is playing; the value is fixed when the event is
 * built and can only be read afterwards.
 */
package cn.alvodex.teacher.model;

public class VideoStateEvent {
    private final boolean playing;

    public VideoStateEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
