/*
 * Plays a course video above a list of dialog sentences, with a tips button that first reveals the
 * list and then plays the joined notes. The course JSON arrives as an argument and is parsed into
 * the video course, actor names and sentence items, which initView uses to build the player, list
 * adapter and layout. The ready, paused, stopped and attached flags tie the lifecycle callbacks to
 * the shared player: onStop and onPauseCourse save the playback position, onResume and
 * onResumeCourse seek back to it, and attachVideoView adds the player views to flVideo only when
 * the flags allow. Otto events and gestures switch the video between full and small screen.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.VideoDialogAdapter;
import cn.alvodex.teacher.model.FullScreenEvent;
import cn.alvodex.teacher.model.VideoProgressEvent;
import cn.alvodex.teacher.model.VideoStateEvent;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.ijkplayer.IjkMediaController;
import cn.alvodex.teacher.ijkplayer.IjkVideoPlayer;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.ActorUtil;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.ui.activity.BCourseActivity;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.views.widgets.DragFramLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BLearningVideoDialogFragment extends BaseCourseFragment {

    /**
     * The string is stored under the same key that readArguments reads back; it is a CourseInfo2
     * JSON whose test string holds the course data.
     */
    public static BLearningVideoDialogFragment newInstance(String courseJson) {
        BLearningVideoDialogFragment fragment = new BLearningVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString("courseJson", courseJson);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fl_video)
    DragFramLayout flVideo;
    @BindView(R.id.ray_bg)
    RelativeLayout rayBg;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_tips)
    TextView tvTips;


    @BindView(R.id.ib_popup)
    ImageButton ibPopup;


    /**
     * Fields below stay null when the argument is missing or empty, because readArguments then
     * sets nothing.
     */
    private VideoDialogAdapter adapter;
    private String courseJson;
    private CourseData course;
    private String[] actors;

    private boolean touchEnabled = true; // cleared once the first touch on the list is released

    private boolean fullScreen;
    /**
     * A single player and controller are created in initView and shared by every lifecycle
     * callback below.
     */
    private IjkVideoPlayer player;
    private IjkMediaController mediaController;
    /**
     * Last playback position, saved by onStop and onPauseCourse and used when seeking back.
     */
    private int position;
    /**
     * Gate for onResumeCourse and onPauseCourse: true only between the end of initView and
     * onDestroyView.
     */
    private boolean ready;
    /**
     * True only during a lifecycle pause; it keeps the player views attached and blocks
     * attachVideoView.
     */
    private boolean paused;
    /**
     * Records whether player and controller are children of flVideo, so they are not added twice.
     */
    private boolean attached;
    /**
     * Set by onStop after the player is released, so attachVideoView skips it and onDestroyView
     * does not release it again.
     */
    private boolean stopped;
    List<Sentence> items;

    @BindView(R.id.rl_inc_course_bottombar)
    RelativeLayout rlIncCourseBottombar;

    @Override
    protected void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        String courseInfo = args.getString("courseJson");
        if (StringU.isNotEmpty(courseInfo)) {
            CourseInfo2 courseInfo2 = GsonU.convert(courseInfo, CourseInfo2.class);
            courseJson = courseInfo2.getTestJsonStr();
            // The formatted actor text is split on commas into one name per entry for the adapter.
            actors = StringU.split(ActorUtil.formatActors(courseInfo2.getActors()), ",");
            course = GsonU.convert(courseJson, CourseData.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_video_dialog_new;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void initView() {
        fullScreen = true;
        position = 0;
        paused = false;
        stopped = false;
        attached = false;

        player = new IjkVideoPlayer(activity);
        mediaController = new IjkMediaController(activity);

        // Sentence items come from the "list" key of the course JSON, separately from the typed
        // course object.
        popupList = course.getPopup();
        items = GsonU.getListByKey(courseJson, "list", new TypeToken<List<Sentence>>() {
        }.getType());
        adapter = new VideoDialogAdapter(activity, items, actors);
        lvContent.setAdapter(adapter);
        // Margins depend on the item count, see updateListMargins.
        updateListMargins(items.size());

        // ready must be set before onResumeCourse, which does nothing until it is true.
        // onDestroyView clears it again.
        ready = true;
        onResumeCourse();

        showTips();
        updatePopupVisibility();
    }

    private void updatePopupVisibility() {
        ibPopup.setVisibility(ListU.notEmpty(popupList) ? View.VISIBLE : View.GONE);
    }

    private void showTips() {
        String dialog = getResources().getString(R.string.dialog);
        tvTips.setText(dialog);
        tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Reserves room for a 16:9 video box of width d300: for example, with d300 = 300 px the box
     * height is 300 * 9 / 16 = 168 by integer division. With fewer than 3 items the list's top
     * margin is d19 + 168, placing it below the box; with 3 or more, its top margin is d36 and its
     * right margin is d36 + 300, placing the box beside it.
     */
    public void updateListMargins(int count) {
        int rightTextW = getResources().getDimensionPixelSize(R.dimen.d300);
        int rightTextH = rightTextW * 9 / 16;
        int marginRight = getResources().getDimensionPixelSize(R.dimen.d72);
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.d36);
        int marginVertial = getResources().getDimensionPixelSize(R.dimen.d19);
        if (count < 3) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(marginLeft, marginVertial + rightTextH, marginRight, marginVertial);
            lvContent.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(marginLeft, marginLeft, marginLeft + rightTextW, marginVertial);
            lvContent.setLayoutParams(params);
        }
    }

    @Override
    public void bindListeners() {
        // throttleFirst ignores any further click within 800 ms of an accepted one.
        RxView.clicks(tvTips).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onTipsClicked, ErrorReporter::report);
        // The background consumes every touch; list touches are consumed only while isTouchEnabled
        // returns true, and other touches are left to the list itself.
        RxView.touches(rayBg, ev -> true).subscribe(this::forwardTouchEvent, ErrorReporter::report);
        RxView.touches(lvContent, this::isTouchEnabled).subscribe(this::onListTouch, ErrorReporter::report);
        RxView.clicks(ibPopup).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onPopupClicked, ErrorReporter::report);
    }

    /**
     * A two-stage button. While the label shows the dialog text, a tap reveals the list; then the
     * label switches to the tips text, or, when there are no notes, the button and bottom bar are
     * hidden. Once the tips text is shown, a tap plays the joined notes. Taps are ignored in full
     * screen.
     */
    private void onTipsClicked(Void v) {
        if (fullScreen) {
            return;
        }

        String dialog = getResources().getString(R.string.dialog);
        if (StringU.equals(dialog, tvTips.getText().toString())) {
            trackEvent("tap", "VideoDialogButton");
            lvContent.setVisibility(View.VISIBLE);
            String bNotes = CourseDataHelper.joinNoteTexts(items);
            if (StringU.isNotEmpty(bNotes)) {
                tvTips.setText(getResources().getString(R.string.tips));
            } else {
                tvTips.setVisibility(View.GONE);
                rlIncCourseBottombar.setVisibility(View.GONE);
            }
        } else {
            String bNotes = CourseDataHelper.joinNoteTexts(items);
            playSegment(bNotes, true);
        }
    }

    private Boolean isTouchEnabled(MotionEvent ev) {
        return touchEnabled;
    }

    /**
     * Lifting a second finger toggles the screen mode; other events only feed the gesture
     * detector.
     */
    private void onListTouch(MotionEvent ev) {
        // stop consuming list touches once the first touch is released
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchEnabled = false;
        }
        gestureDetector.onTouchEvent(ev);
        if (ev.getPointerCount() == 2 && ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            switchScreenMode();
        }
    }

    private void forwardTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getPointerCount() == 2 && motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            switchScreenMode();
        }
    }

    private void onPopupClicked(Void v) {
        showPopup(popupList);
    }

    /**
     * The flipped state is passed as smallDisplay, so the expanded state gets a 1 px bottom margin
     * and the collapsed state fills the parent.
     */
    @Override
    protected void toggleState() {
        expanded = !expanded;
        applyState(expanded);
        updateVideoLayout(expanded, 0, 0, 0, 1);
    }

    public void updateVideoLayout(boolean smallDisplay, int left, int top, int right, int bottom) {
        // Only the visible fragment in full screen resizes its video.
        if (!getUserVisibleHint() || !fullScreen) {
            return;
        }
        if (!smallDisplay) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            flVideo.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(left, top, right, bottom);
            flVideo.setLayoutParams(params);
        }
    }

    @Subscribe
    public void videoPlayState(VideoStateEvent event) {
        // Play state is reported only while the course is active, but progress below is forwarded
        // unconditionally.
        if (active) {
            reportPlayState(event.isPlaying() ? "play" : "pause");
        }
    }

    @Subscribe
    public void videoPlayPregress(VideoProgressEvent event) {
        sendCommand("progress", event.getProgress());
    }

    @Subscribe
    public void changeFullScreen(FullScreenEvent event) {
        // Only the visible fragment reacts, since each fragment subscribes to the same events.
        if (!getUserVisibleHint()) {
            return;
        }
        if (event.isFullScreen()) {
            fullScreen = true;
            // 发送fullscreen
            sendCommand("fullscreen", 0);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Clears any translation left on flVideo so the full-screen box starts at the origin.
            flVideo.setTranslationX(0);
            flVideo.setTranslationY(0);
            flVideo.setLayoutParams(params);

            flVideo.setOnTouchListener(new GestureTouchListener());
        } else {
            // Passing false leaves the controller's full-screen button image unchanged.
            setSmallScreen(false);
        }
    }

    /**
     * Shrinks the video to a d300-wide, 16:9 box d18 from the top. With at most 2 items the two
     * horizontal margins are equal; for example, a 1920 px screen and a 600 px box give 660 on
     * each side. With more items the computed right value is passed as the left margin and d30 as
     * the right margin. The bottom margin is half the leftover height.
     */
    private void setSmallScreen(boolean anim) {
        // 发送smallscreen
        sendCommand("smallscreen", 0);

        int dp = getResources().getDimensionPixelSize(R.dimen.d18);
        fullScreen = false;
        if (anim) {
            mediaController.setIbFullSrc(false);
        }

        int width = getResources().getDimensionPixelSize(R.dimen.d300);
        float height = width * 9 / 16;
        float marginLeft = (screenWidth - width) / 2;
        float marginRight = marginLeft;
        float marginBottom = (screenHeight - height) / 2;
        if (items.size() > 2) {
            marginRight = screenWidth - width;
            marginLeft = getResources().getDimensionPixelSize(R.dimen.d30);
        }
        RelativeLayout.LayoutParams smallVLp = new RelativeLayout.LayoutParams(width, (int) height);
        smallVLp.setMargins((int) marginRight, dp, (int) marginLeft, (int) marginBottom);

        flVideo.setLayoutParams(smallVLp);
        // Removing the listener stops small-screen touches from reaching the gesture detector.
        flVideo.setOnTouchListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set before onPauseCourse so that the player views stay attached to flVideo
        // during a plain pause.
        if (active) {
            paused = true;
            onPauseCourse();
        }
    }

    /**
     * Re-prepares the player after onStop released it, seeks to the saved position and resumes
     * only if it was playing before.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (active && player != null) {
            attachVideoView();
            paused = false;
            stopped = false;
            player.prepare();
            player.seekTo(position);
            if (player.wasPlaying) {
                player.start();
            }
        }
    }

    @Override
    public void onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // A downward swipe dismisses the view: for example, down at y=100, up at y=400, vertical
        // speed 2500 and horizontal drift 40 dismisses it. Any other fling goes to the base
        // handling.
        try {
            // 向下收起
            if ((upEvent.getY() - downEvent.getY()) > 150 && Math.abs(velocityY) > 2000 && Math.abs(downEvent.getX() - upEvent.getX()) < 150) {
                dismissView();
            } else {
                super.onFling(downEvent, upEvent, velocityX, velocityY);
            }
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Does nothing until initView has set ready and the course is active. In replay mode under
     * BCourseActivity, playback restarts from 0 and the tips button, bottom bar and a hidden list
     * are shown. Otherwise the list stays hidden while the button still shows the dialog label.
     */
    @Override
    public void onResumeCourse() {
        if (!ready || !active) {
            return;
        }
        attachVideoView();
        if (player != null) {
            seekToStartPosition();
            player.start();

            if (getActivity() instanceof BCourseActivity && CustomApplication.getInstance().isReplayMode()) {
                showTips();
                rlIncCourseBottombar.setVisibility(View.VISIBLE);
                lvContent.setVisibility(View.INVISIBLE);
            } else if (tvTips.getVisibility() == View.VISIBLE && StringU.equals(tvTips.getText().toString(), getResources().getString(R.string.dialog))) {
                lvContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The player is prepared before the seek; replay mode always starts from 0 instead of the
     * saved position.
     */
    private void seekToStartPosition() {
        player.prepare();
        if (getActivity() instanceof BCourseActivity && CustomApplication.getInstance().isReplayMode()) {
            player.seekTo(0);
        } else {
            player.seekTo(position);
        }
    }

    /**
     * Skipped while paused or stopped, when already attached, or without course data. Otherwise it
     * clears flVideo, adds the player and controller, and points the player at the full URL of the
     * course video.
     */
    private void attachVideoView() {
        if (flVideo == null || paused || stopped || attached || course == null) {
            return;
        }

        flVideo.removeAllViews();
        flVideo.addView(player);
        flVideo.addView(mediaController);
        attached = true;
        mediaController.setGravity(Gravity.BOTTOM);
        player.setVideoPath(ImageUrls.getFullUrl(course.getVideo()));
        player.setMediaController(mediaController);
    }

    @Override
    protected void onHide() {

    }

    @Override
    public String getPageInfo() {
        return courseJson;
    }

    @Override
    public void onDestroyView() {
        // Clearing ready stops later onResumeCourse and onPauseCourse calls from touching the
        // player.
        ready = false;
        if (player != null) {
            // onStop already stopped and released the player when stopped is true, so it is
            // released only once.
            if (!stopped) {
                player.stop();
                player.release(true);
            }
            stopped = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (active && player != null) {
            stopped = true;
            // The position is read before stop so onResume can seek back to it.
            position = player.getCurrentPosition();
            player.stop();
            player.release(true);
        }
    }

    /**
     * Saves the position and pauses. Outside a lifecycle pause it also detaches the player views,
     * so the next attachVideoView adds them again.
     */
    @Override
    public void onPauseCourse() {
        if (!ready) {
            return;
        }
        if (player != null) {
            position = player.getCurrentPosition();
            player.pause();
            if (!paused) {
                flVideo.removeAllViews(); // clear video away, but don't clear player
                attached = false;
            }
        }
    }

    /**
     * Installed on flVideo only in full screen; it consumes every touch, and lifting a second
     * finger toggles the screen mode.
     */
    class GestureTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
            return true;
        }
    }
}
