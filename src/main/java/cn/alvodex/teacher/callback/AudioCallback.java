package cn.alvodex.teacher.callback;

/**
 * Told while a page's audio plays: after each finished loop, and once when playback completes.
 */
public interface AudioCallback {

    /**
     * @param loops how many loops have been played so far
     */
    void onLoop(int loops);

    void onComplete();
}
