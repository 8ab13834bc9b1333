package cn.alvodex.teacher.ui.fragment;

import android.view.Gravity;
import android.view.ViewGroup;

import cn.alvodex.teacher.ijkplayer.IjkMediaController;
import cn.alvodex.teacher.ijkplayer.IjkVideoPlayer;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.StringU;

/**
 * The video pages' player: the lesson item's video in the page's video frame with its control
 * bar. It plays while the page is the current page and pauses when the page is left; the player
 * is let go with the page's view.
 */
public abstract class BLearningVideoPageFragment extends BaseCourseFragment {

    protected IjkVideoPlayer player;
    protected IjkMediaController mediaController;

    /** Puts the video (a resource name, URL or address) into the frame; plays it if the page is current. */
    protected void attachPlayer(ViewGroup frame, String video) {
        if (frame == null || StringU.isEmpty(video)) {
            return;
        }
        player = new IjkVideoPlayer(context);
        mediaController = new IjkMediaController(context);
        frame.removeAllViews();
        frame.addView(player);
        frame.addView(mediaController);
        mediaController.setGravity(Gravity.BOTTOM);
        mediaController.setIvFullVisible(false);
        player.setVideoPath(ImageUrls.resolveUrl(video));
        player.setMediaController(mediaController);
        if (active) {
            player.start();
        }
    }

    @Override
    public void onResumeCourse() {
        if (player != null) {
            player.start();
            reportPlayState("play");
        }
    }

    @Override
    public void onPauseCourse() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onRelease() {
        if (player != null) {
            player.stop();
            player.release(true);
            player = null;
        }
    }
}
