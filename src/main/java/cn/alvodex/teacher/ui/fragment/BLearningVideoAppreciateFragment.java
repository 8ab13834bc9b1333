/*
 * Plays one course video inside a draggable frame, under a title taken from the page JSON.
 * readArguments unwraps two levels: the argument is parsed as CourseInfo2, and its getTestJsonStr
 * result becomes jsonData, which is parsed again as CourseData for the video path. loadData
 * creates the player and controller, sets ready and calls onResumeCourse, which attaches the
 * player, seeks, starts playback and applies the small layout. The flags ready, attached, paused
 * and stopped gate attaching and the pause and resume paths, and savedPosition carries the
 * playback position between them. Otto events switch between full and small screen and forward
 * progress and play state.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model.FullScreenEvent;
import cn.alvodex.teacher.model.VideoProgressEvent;
import cn.alvodex.teacher.model.VideoStateEvent;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.ijkplayer.IjkMediaController;
import cn.alvodex.teacher.ijkplayer.IjkVideoPlayer;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.ui.activity.BCourseActivity;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.views.widgets.DragFramLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

/**
 * 功能描述:欣赏界面
 */

public class BLearningVideoAppreciateFragment extends BaseCourseFragment {

    @BindView(R.id.ray_bg)
    RelativeLayout rayBg;
    @BindView(R.id.fl_video)
    DragFramLayout flVideo;

    @BindView(R.id.tv_appreciate_title)
    TextView tvAppreciateTitle;

    /**
     * Created in loadData, so it is null before that. onStop and onDestroyView release it.
     */
    private IjkVideoPlayer player;
    private IjkMediaController mediaController;

    private String jsonData;
    /**
     * Parsed video data. It is null when the argument JSON is empty, and then attachPlayer never
     * attaches.
     */
    private CourseData videoInfo;

    /**
     * Set at the end of loadData and cleared in onDestroyView. onResumeCourse and onPauseCourse do
     * nothing while it is false.
     */
    private boolean ready;
    /**
     * True while the player and controller sit in flVideo. It stops attachPlayer from adding them
     * twice.
     */
    private boolean attached;
    /**
     * Set by onPause while active, so onPauseCourse keeps the views attached. onResume and
     * loadData clear it.
     */
    private boolean paused;
    /**
     * Set in onStop, where it blocks attachPlayer until onResume clears it.
     */
    private boolean stopped;
    /**
     * Position captured in onPauseCourse and onStop. resetPlayer seeks back to it, and it starts
     * at 0.
     */
    private int savedPosition;

    public static BLearningVideoAppreciateFragment newInstance(String jsonStr) {
        BLearningVideoAppreciateFragment frgInstance = new BLearningVideoAppreciateFragment();
        Bundle args = new Bundle();
        args.putString("learn_video_json", jsonStr);
        frgInstance.setArguments(args);
        return frgInstance;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if(arguments == null) return;
        String json = arguments.getString("learn_video_json");
        if(StringU.isNotEmpty(json)){
            // The unwrapped JSON is used both for the title lookup and as the page info.
            jsonData = GsonU.convert(json, CourseInfo2.class).getTestJsonStr();
            videoInfo = GsonU.convert(jsonData, CourseData.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_video_appreciate;
    }

    @Override
    protected void loadData() {
        // The flags are reset so the freshly created player can be attached by the onResumeCourse
        // call below.
        attached = false;
        paused = false;
        stopped = false;
        player = new IjkVideoPlayer(context);
        mediaController = new IjkMediaController(context);

        String title  = JsonFields.getString(jsonData,"title");
        if(StringU.isNotEmpty(title)){
            tvAppreciateTitle.setText(title);
        }
        // ready must be set before this call, or onResumeCourse returns without doing anything.
        ready = true;
        onResumeCourse();
    }

    @Override
    public void bindListeners() {
        RxView.touches(rayBg, event -> true).subscribe(this::handleTouch, ErrorReporter::report);
    }

    private void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }
    }


    @Override
    protected void toggleState() {
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(active){
            // paused is set first, so the onPauseCourse call pauses and saves the position but
            // leaves the views attached.
            paused = true;
            onPauseCourse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeks back to the start or the saved position. Playback restarts here only when
        // player.wasPlaying is set.
        if(active && player != null){
            attachPlayer();
            // These flags are cleared only after attachPlayer has run, so that call sees the
            // values left by onPause or onStop.
            paused = false;
            stopped = false;
            resetPlayer();
            if(player.wasPlaying) player.start();
        }
    }

    @Subscribe
    public void changeFullScreen(FullScreenEvent event){
        // Only the fragment with the user-visible hint reacts, since the event goes to every
        // subscriber.
        if(getUserVisibleHint()){
            if(event.isFullScreen()){
                sendCommand("fullscreen",0);
                RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Translation is reset so the frame fills the parent from its origin. The new
                // listener then handles touches on the full-screen video.
                flVideo.setTranslationX(0);
                flVideo.setTranslationY(0);
                flVideo.setLayoutParams(lytp);
                flVideo.setOnTouchListener(new FullScreenTouchListener());
            }else{
                applySmallScreen(false);
            }
        }
    }

    // centers a 16:9 video frame of fixed width on the screen
    private void applySmallScreen(boolean b){
        // b is true on course resume, where the controller's full-screen button is also reset. A
        // full-screen event passes false.
        sendCommand("smallscreen", 0);
        if(b){
            mediaController.setIbFullSrc(false);
        }
        int width = getResources().getDimensionPixelSize(R.dimen.d300);
        // Example: with a width of 300 px the height is 9*300/16 = 168 (integer division). On a
        // 1920x1080 screen that gives side margins of 810 and top and bottom margins of 456.
        int height = 9 * width /16;
        float pl = (screenWidth  - width) / 2F;
        float pt = (screenHeight - height) / 2F;
        RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(width, height);
        lytp.setMargins((int) pl, (int) pt, (int) pl, (int) pt);
        flVideo.setLayoutParams(lytp);
        // Drops the full-screen touch listener.
        flVideo.setOnTouchListener(null);
    }

    @Subscribe
    public void videoPlayPregress(VideoProgressEvent event){
        // Passes the event's progress value on as a "progress" command.
        sendCommand("progress", event.getProgress());
    }

    @Subscribe
    public void videoPlayState(VideoStateEvent event){
        // Maps the playing flag to "play" or "pause".
        reportPlayState(event.isPlaying() ? "play" : "pause");
    }

    class FullScreenTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            if (motionEvent.getPointerCount() == 2) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    switchScreenMode();
                }
            }
            // Returning true consumes every touch on the full-screen frame.
            return true;
        }
    }

    @Override
    public void onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        try {
            // a fast, mostly vertical swipe down dismisses the page
            if ((motionEvent1.getY() - motionEvent.getY()) > 150
                    && Math.abs(v1) > 4000 && Math.abs(motionEvent.getX() - motionEvent1.getX()) < 150) {
                // The speed threshold here is 4000, not 2000. A 200 px straight downward fling at
                // speed 3000 therefore falls through to super.onFling on this page.
                dismissView();
                return;
            }
            super.onFling(motionEvent, motionEvent1, v, v1);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResumeCourse(){
        // Nothing happens before loadData or while the page is inactive. Each resume restarts
        // playback without checking wasPlaying and returns to the small layout.
        if(ready && active){
            attachPlayer();
            if(player != null){
                resetPlayer();
                player.start();
            }
            applySmallScreen(true);
        }
    }

    private void resetPlayer() {
        // Inside a BCourseActivity in replay mode the video restarts from 0. In every other case
        // it resumes at savedPosition.
        player.reset();
        if(getActivity() instanceof BCourseActivity){
            if (CustomApplication.getInstance().isReplayMode()) {
                player.seekTo(0);
            } else {
                player.seekTo(savedPosition);
            }
        } else {
            player.seekTo(savedPosition);
        }
    }

    private void attachPlayer(){
        // All five conditions must hold. The attached check keeps the same player from being added
        // again.
        if(flVideo != null && !paused && !stopped && !attached && videoInfo != null){
            // Clearing first leaves only the player and then the controller in the frame.
            flVideo.removeAllViews();
            flVideo.addView(player);
            flVideo.addView(mediaController);
            attached = true;
            mediaController.setGravity(Gravity.BOTTOM);
            player.setVideoPath(ImageUrls.resolveUrl(videoInfo.getVideo()));
            player.setMediaController(mediaController);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so later course pause or resume calls are ignored.
        ready = false;
        if(player != null){
            stopped = false;
            player.release(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(active && player != null){
            stopped = true;
            // The position is read before stop and release, so onResume can seek back to it.
            savedPosition = player.getCurrentPosition();
            player.stop();
            player.release(true);
        }
    }

    @Override
    public void onPauseCourse() {
        if(ready && player != null) {
            // The position is saved before pausing, so the next resetPlayer returns here.
            savedPosition = player.getCurrentPosition();
            player.pause();
            // On a course-level pause (paused false) the views are detached and attached is
            // cleared, so the next onResumeCourse adds them again.
            if(!paused) {
                flVideo.removeAllViews();
                attached = false;
            }
        }
    }

    @Override
    public String getPageInfo() {
        return jsonData;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void onHide() {

    }



}
