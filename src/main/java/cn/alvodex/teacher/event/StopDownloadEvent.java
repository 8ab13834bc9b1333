/*
 * An immutable event with one flag, fixed at construction and read through isStop().
 */
package cn.alvodex.teacher.event;

public class StopDownloadEvent {
    private final boolean stop;

    public StopDownloadEvent(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
