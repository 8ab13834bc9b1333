package cn.alvodex.android.framework.event;

/**
 * An event on the app's bus about the word shown while a lesson downloads or a page shows in
 * class: its type (0 a word of the course, 1 a built-in word) and the sound that goes with it.
 * An empty event (no audio) says that nothing is shown any more.
 */
public class BusEvent {

    private int type;
    private String audio;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    @Override
    public String toString() {
        return "BusEvent{type=" + type + ", audio=" + audio + "}";
    }
}
