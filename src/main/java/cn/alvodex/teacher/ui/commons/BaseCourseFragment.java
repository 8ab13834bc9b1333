package cn.alvodex.teacher.ui.commons;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.callback.AudioCallback;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.ui.activity.BCourseActivity;
import cn.alvodex.teacher.util2.AnimUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the classroom's pages, the fragments in the course screen's pager. On top of
 * BaseFragment's hooks a page hears when it becomes the current page (onResumeCourse), stops being
 * it (onPauseCourse), is hidden (onHide) and loses its view (onRelease); a page starts its own
 * media from its set-up once it is active. getPageInfo is the page's data that is sent to the
 * students when the page is shown.
 * <p>
 * Gestures: the page's views feed gestureDetector; a fling reaches onFling, where a fast swipe up
 * shows the page's popup words and a swipe down dismisses them (dismissView); lifting one of two
 * fingers switches the screen mode (toggleState, applyState). Commands for the students go out
 * through sendCommand, on the event bus that the course screen relays to the class.
 */
public abstract class BaseCourseFragment extends BaseFragment {

    /** The page audio; one for all pages, stopped when the page changes. */
    private static MediaPlayer audioPlayer;

    protected GestureDetector gestureDetector;
    /** Whether this page is the current page of the pager. */
    protected boolean active;
    /** The screen mode: the page alone (true) or with its bottom bar. */
    protected boolean expanded;
    protected int screenWidth;
    protected int screenHeight;
    /** The words the page can pop up over itself, from its data's "popup". */
    protected List<String> popupList;
    /** The contrast data of a word page, given after the page was made. */
    protected String contrastInfo;

    private PopupWindow popupWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        screenWidth = CustomApplication.getScreenWidth();
        screenHeight = CustomApplication.getScreenHeight();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2 != null) {
                    BaseCourseFragment.this.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    /**
     * The pager marks its current page visible: the page becomes active and, once it has its view,
     * hears onResumeCourse; the page it leaves hears onPauseCourse.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (active == isVisibleToUser) {
            return;
        }
        active = isVisibleToUser;
        if (getView() == null) {
            return;
        }
        if (active) {
            onResumeCourse();
        } else {
            onPauseCourse();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        }
    }

    @Override
    public void onDestroyView() {
        dismissView();
        onRelease();
        super.onDestroyView();
    }

    /** The page became the current page, or the class came back to it. */
    public void onResumeCourse() {
    }

    /** The page stopped being the current page. */
    public void onPauseCourse() {
    }

    /** The page was hidden. */
    protected void onHide() {
    }

    /** The page's view is going: let go of what it holds. */
    protected void onRelease() {
    }

    /** The page's data as sent to the students when the page is shown; null sends nothing. */
    public String getPageInfo() {
        return null;
    }

    public void setContrastInfo(String contrastInfo) {
        this.contrastInfo = contrastInfo;
    }

    /** Stops the page audio: a page's audio does not go on into the next page. */
    public static void onPageChanged() {
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Plays an audio of the page (a resource name, a URL or a "file://" or "asset:///" address);
     * the callback hears the finished loop and the end. Any audio playing stops first.
     */
    protected void playAudio(String url, @Nullable final AudioCallback callback) {
        onPageChanged();
        String path = ImageUrls.resolveUrl(url);
        if (StringU.isEmpty(path)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        audioPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            if (audioPlayer == mp) {
                onPageChanged();
            }
            if (callback != null) {
                callback.onLoop(1);
                callback.onComplete();
            }
        });
        try {
            if (path.startsWith("asset:///")) {
                AssetFileDescriptor descriptor = context.getAssets().openFd(path.substring("asset:///".length()));
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            } else {
                player.setDataSource(StringU.removeStart(path, "file://"));
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.warn("cannot play audio " + path + ": " + e);
            onPageChanged();
        }
    }

    /** Sends a command of this page to the students, e.g. ("selectTextAnswer", "apple"). */
    protected void sendCommand(String command, Object parameter) {
        EventBus.getInstance().post(new RemoteMessage("command", "page", command, getClass().getSimpleName(), 0, parameter));
    }

    /** Tells the students the page's player started ("play") or paused ("pause"). */
    protected void reportPlayState(String state) {
        sendCommand(state, 0);
    }

    protected void trackEvent(String action, String target) {
        trackEvent(action, target, null);
    }

    /** Records a use of the page, e.g. ("tap", "ShowAnswerSentenceButton"). */
    protected void trackEvent(String action, String target, @Nullable String value) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("page", getClass().getSimpleName());
        segmentation.put("target", target);
        if (value != null) {
            segmentation.put("value", value);
        }
        CountlyManager.getInstance().recordEvent("track", action, segmentation);
    }

    /** An answer of the page was checked: recorded, and told to the students. */
    protected void onAnswerChecked(boolean correct) {
        trackEvent("answer", correct ? "correct" : "incorrect");
        sendCommand("answerChecked", correct ? 1 : 0);
    }

    /**
     * A fling on the page: a fast, mostly vertical swipe up shows the popup words. Pages handle
     * the swipe down (dismissView) before they pass the rest here.
     */
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 150 && Math.abs(velocityY) > 2000 && Math.abs(e1.getX() - e2.getX()) < 150) {
            showPopup(popupList);
        }
    }

    /** Lifting one of two fingers switches the screen mode. */
    protected void switchScreenMode() {
        toggleState();
    }

    /** Flips the screen mode; pages flip expanded and apply it. */
    protected void toggleState() {
        expanded = !expanded;
        applyState(expanded);
    }

    /** Expanded hides the page's bottom bar, so the page shows alone; otherwise it is shown. */
    protected void applyState(boolean expanded) {
        View bar = getView() == null ? null : getView().findViewById(R.id.rl_inc_course_bottombar);
        if (bar != null) {
            bar.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the popup words over the page; nothing when there are none. */
    protected void showPopup(List<String> popupList) {
        if (ListU.isEmpty(popupList)) {
            return;
        }
        trackEvent("tap", "ShowPopup");
        showTextPopup(getString(R.string.popup_words), StringU.join(popupList, "\n"));
    }

    /** Shows a text of the page (its notes) over the page. */
    protected void playSegment(String text, boolean animate) {
        if (StringU.isEmpty(text)) {
            return;
        }
        View content = showTextPopup(getString(R.string.notes), text);
        if (animate && content != null) {
            AnimUtil.animateIn(content);
        }
    }

    /** Dismisses what the page shows over itself. */
    protected void dismissView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private View showTextPopup(String title, String text) {
        if (context == null || getView() == null) {
            return null;
        }
        dismissView();
        View root = LayoutInflater.from(context).inflate(R.layout.popwindow_tips, null);
        View content = root.findViewById(R.id.ll_popwindow_expadandation);
        ((TextView) root.findViewById(R.id.tv_tip_name)).setText(title);
        ((TextView) root.findViewById(R.id.tv_popwindow_expandation)).setText(text);
        popupWindow = new PopupWindow(root, screenWidth, screenHeight);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        root.setOnClickListener(v -> dismissView());
        return content;
    }

    /** The classroom this page is shown in. */
    protected BCourseActivity getCourseActivity() {
        return (BCourseActivity) activity;
    }

    /** Opens the page's full-screen view in the classroom with the given data. */
    protected void showActivity(Bundle bundle) {
        getCourseActivity().onLoadData(bundle);
    }
}
