/*
 * Runs the teacher's side of a live two-teacher lesson: it reads the lesson material and room
 * details from the launch bundle, builds a tabbed pager of up to four pages (words, dialogue,
 * passage, question video or image), joins a live video room, and shows the student's video beside
 * the teacher's. Each page change, item step, praise tap and media action sends a numbered command
 * through LiveSender so the student's screen follows. Billing starts through the presenter only
 * once both a fee notice and the student's first video frame have arrived, in either order.
 * Leaving goes through checkGroupAndLeave, which sends the end command, clears the stored
 * countdown, quits the room, posts a MicroClassOverEvent and finishes. pageTypes and the adapter's
 * pageTypeMap are built by the same rules, so a tab's key minus one is always its pager position.
 */
package com.alvodex.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.ijkplayer.IjkMediaController;
import cn.alvodex.teacher.live.LiveSender;
import cn.alvodex.teacher.live.callback.LiveRoomListener;
import cn.alvodex.teacher.live.cache.ClassCache;
import cn.alvodex.teacher.live.core.LiveClient;
import cn.alvodex.teacher.live.core.LiveQuitResult;
import cn.alvodex.teacher.model.VideoProgressEvent;
import cn.alvodex.teacher.model.VideoStateEvent;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.utils.tools.DataUrlUtils;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util.common.RandomUtil;
import cn.alvodex.teacher.util2.ScreenWakeLock;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.download.TaskManager;
import cn.selvonia.commons.download.interfaces.ProgressListener;
import cn.selvonia.commons.download.model.DLTask;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.event.MicroClassOverEvent;
import com.alvodex.teacher.model.ClassStateMessage;
import com.alvodex.teacher.model.ReadingMaterial;
import com.alvodex.teacher.model.RoomInfo;
import com.alvodex.teacher.ui.listener.InfoView;
import com.alvodex.teacher.ui.presenter.ClassStatusPresenter;
import com.alvodex.teacher.views.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.ilivesdk.view.VideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 双师课
 */
public class SchoolClassActivity extends BaseActivity implements LiveRoomListener {
    /**
     * Live SDK root view. initRoomView registers it with ILiveRoomManager and sets up the
     * small-view area; index 0 shows the student and index 1 shows the teacher.
     */
    @BindView(R.id.av_root_view)
    AVRootView mRootView;
    /**
     * Created in initRoomView with this activity as both context and LiveRoomListener. Every
     * command to the student side goes through it, so it stays null if initViews returned early.
     */
    private LiveSender liveSender;
    /**
     * Backed by ClassStatusPresenter. showInfoFields starts the deduction in tryDeduct, and
     * showInfo carries the ClassStateMessage built by sendStateCmd.
     */
    private InfoView feeManager;

    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_student_not_come)
    TextView tvStudentNotCome;
    @BindView(R.id.rl_class_is_almost_over)
    View rlClassIsAlmostOver;
    @BindView(R.id.tv_have_a_break)
    TextView tvHaveAbreak;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    @BindView(R.id.tv_passage)
    TextView tvPassage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_excellent)
    ImageView ivExcellent;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.iv_keep_trying)
    ImageView ivKeepTrying;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(com.alvodex.teacher.master.R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.iv_encourage)
    ImageView ivEncourage;
    @BindView(R.id.tv_encourage)
    TextView tvEncourage;
    @BindView(R.id.ll_encourage)
    LinearLayout llEncourage;

    @BindView(R.id.ll_viewpager_title)
    LinearLayout llViewPagerTitle;
    private ClassPagerAdapter pagerAdapter;
    /**
     * Maps a 1-based tab number to "word", "dialog", "passage" or "video". Only sections that are
     * present get a key, so the keys run 1..n with no gaps.
     */
    Map<Integer, String> pageTypes;

    private final int initialStatus = 0;
    /**
     * Status copied into the MicroClassOverEvent when leaving. It is set to 5 when entering the
     * room fails and to 3 in onClassOver, and checkGroupAndLeave sends state "3100" only when it
     * is 1.
     */
    int currentStatus;

    private String studentNickname;
    /**
     * 需要复习时长
     */
    private int reviewClassTime;
    /**
     * 双师课资料
     */
    private ReadingMaterial problems;
    /**
     * Supplies the course name, teacher and student ids, room id and course id. Many methods
     * dereference it without a check once initViews has run.
     */
    private RoomInfo roomInfo;
    /**
     * 是否进入过教室
     */
    private boolean inRoom = false;

    /**
     * 是否收到扣费信息
     */
    private boolean hasFeeNotice;
    /**
     * 是否收到学生第一祯画面
     */
    private boolean hasStudentFirstFrame;

    /**
     * 视频资源文件
     */
    private String currentResource;

    /**
     * 鼓励图片
     */
    int[][] encourageImages = new int[][]{{R.drawable.iv_excellent1, R.drawable.iv_excellent2}, {R.drawable.iv_good1, R.drawable.iv_good2}, {R.drawable.iv_keep_trying1}};

    /**
     * Taken from roomInfo. It is stored in preferences and ClassCache, and sent with the deduction
     * request and with every state message.
     */
    private String groupId;

    /**
     * Set back to 30 each time initViews runs.
     */
    private int countdownSeconds = 30;
    /**
     * Set once the student's first video frame arrives.
     */
    private boolean studentVideoReady = false;
    /**
     * Both timer subscriptions are unsubscribed when leaving the class and again in onDestroy, so
     * either path stops them.
     */
    private Subscription timerSubscription;
    private Subscription timerSubscription2;

    /**
     * Created in initViews and cleared in onDestroy through clearSubscriptions. It is null if
     * initViews returned before creating it.
     */
    private CompositeSubscription subscriptions;
    /**
     * Number of question videos queued by downloadQuestionVideo, which is 0 or 1. playVideo
     * compares it with the loaded and failed counts to decide whether playback may start.
     */
    private int questionVideoCount;
    /**
     * Incremented by the download listener on success.
     */
    private int loadedVideoCount;
    /**
     * 下载失败个数
     */
    private int failedVideoCount;

    @Override
    public int getLayoutId() {
        return R.layout.school_class_activity;
    }

    /**
     * Keys "tq_problems", "room_info" and "review_class_time" must match what the launching code
     * puts in the bundle. With a null bundle, problems stays null and initViews does nothing.
     */
    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            problems = (ReadingMaterial) bundle.getSerializable("tq_problems");
            roomInfo = (RoomInfo) bundle.getSerializable("room_info");
            //默认为24小时
            reviewClassTime = bundle.getInt("review_class_time", 86400);
            // The nickname and group id are only copied when room info is present; otherwise both
            // stay null.
            if (roomInfo != null) {
                studentNickname = roomInfo.getStudentNickname();
                groupId = roomInfo.getGroupId();
            }
        }
    }

    @Override
    protected void initViews() {
        // All of the screen's setup depends on the material, so with no problems nothing is
        // created: no pager, live sender, presenter or subscriptions.
        if (problems == null) {
            return;
        }
        countdownSeconds = 30;
        AppLog.log("老师初始化双师课页面");
        // Must be created before anything that later adds to it or clears it in onDestroy.
        subscriptions = new CompositeSubscription();
        feeManager = new ClassStatusPresenter();

        // The pager has at most four pages, so a limit of 3 keeps every page alive once created.
        // That lets the adapter's per-page index fields stay in step with their views.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new ClassPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tvCourseName.setText(roomInfo.getCourseName());
        tvStudentName.setText(studentNickname);

        // Must exist before initTabs fills it. updateTabState(0) then disables the first visible
        // tab to mark it as the current one.
        pageTypes = new HashMap<>();
        initTabs();
        updateTabState(0);

        //房间view
        initRoomView();
        // Starts the question-video download early, so it may be ready by the time the teacher
        // taps play.
        downloadQuestionVideo();
        // Keeps the screen on for the whole lesson; onDestroy releases it.
        ScreenWakeLock.keepScreenOn(this);

    }

    /**
     * Shows a tab only for a section that has content and gives it the next number. Example: with
     * words and a passage but no dialogue or question, the result is word=1, passage=2, with the
     * dialog and video tabs hidden.
     */
    private void initTabs() {
        int index = 0;
        if (problems == null || !ListU.notEmpty(problems.getWord_sentence())) {
            tvWords.setVisibility(View.GONE);
        } else {
            index++;
            pageTypes.put(index, "word");
            tvWords.setVisibility(View.VISIBLE);
        }
        if (problems == null || !ListU.notEmpty(problems.getDialogue())) {
            tvDialog.setVisibility(View.GONE);
        } else {
            index++;
            pageTypes.put(index, "dialog");
            tvDialog.setVisibility(View.VISIBLE);
        }
        if (problems == null || !ListU.notEmpty(problems.getPassage())) {
            tvPassage.setVisibility(View.GONE);
        } else {
            index++;
            pageTypes.put(index, "passage");
            tvPassage.setVisibility(View.VISIBLE);
        }

        // The video tab is shown whenever a question object exists, even if it has neither a video
        // nor an image. createVideoPage then hides the media area.
        if (problems == null || problems.getQuestion() == null) {
            tvVideo.setVisibility(View.GONE);

        } else {
            index++;
            pageTypes.put(index, "video");
            tvVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the selected tab by disabling it and enabling the others. position is the 0-based
     * pager position, so tab number position+1 is looked up.
     */
    private void updateTabState(int position) {
        String type = pageTypes.get(position + 1);
        // If there is no tab at this position, the tab states are left unchanged.
        if (!StringU.isNotEmpty(type)) {
            return;
        }
        switch (type) {
            case "word":
                tvWords.setEnabled(false);
                tvDialog.setEnabled(true);
                tvPassage.setEnabled(true);
                tvVideo.setEnabled(true);
                break;
            case "dialog":
                tvDialog.setEnabled(false);
                tvPassage.setEnabled(true);
                tvWords.setEnabled(true);
                tvVideo.setEnabled(true);
                break;
            case "passage":
                tvPassage.setEnabled(false);
                tvDialog.setEnabled(true);
                tvWords.setEnabled(true);
                tvVideo.setEnabled(true);
                break;
            case "video":
                tvVideo.setEnabled(false);
                tvWords.setEnabled(true);
                tvDialog.setEnabled(true);
                tvPassage.setEnabled(true);
                break;
        }
    }

    /**
     * Queues a background download of the question video and counts its outcome. playVideo reads
     * these counts and calls this again to retry after a failure.
     */
    private void downloadQuestionVideo() {
        // The counters are reset first so a retry starts from zero. Example: after one failure
        // (1/0/1), a retry leaves them at 1/0/0 once the video is queued again.
        questionVideoCount = 0;
        loadedVideoCount = 0;
        failedVideoCount = 0;
        // With no question or no video name, all counters stay 0, which playVideo reads as
        // "everything loaded".
        if (problems == null || problems.getQuestion() == null) {
            return;
        }
        String name = problems.getQuestion().getQuestion_video();
        if (!StringU.isNotEmpty(name)) {
            return;
        }
        // Counted before the task is queued, so playVideo sees a pending download as soon as this
        // returns.
        questionVideoCount++;
        String fileName = FileUtil.getFileName(name);
        // The request URL combines the API base, the stored file name, the access token and the
        // current time in milliseconds, so each call produces a different URL.
        String url = CustomApplication.getServerConfig().getApiUrl() + "/student/publication/data/data/" + name + "?access_token=" + CustomApplication.getAccessToken() + "&timestamp=" + System.currentTimeMillis();
        // The local target is the app download directory plus the file name taken from the remote
        // name.
        String file = AppPaths.getDownloadDir() + fileName;
        //监听
        DLTask dlTask = new DLTask();
        // Progress updates are ignored; only the final success or failure changes the counters
        // that playVideo checks.
        dlTask.setListener(new ProgressListener() {
            @Override
            public void update(long downloadSize, long totalSize) {
            }

            @Override
            public void success(DLTask task) {
                AppLog.log("微课资源下载成功");
                // Once this equals questionVideoCount, playVideo allows playback.
                loadedVideoCount++;
            }

            @Override
            public void fail(DLTask task, String info) {
                // Counted so playVideo can tell a finished-but-failed download from one still in
                // progress and start a retry.
                failedVideoCount++;
                AppLog.log("download failed |" + task.toString() + "|" + info);
            }
        });
        // Passed the full file path, not just the directory.
        dlTask.setSaveDir(file);
        dlTask.setUrl(url);
        dlTask.setBaseUrl(CustomApplication.getServerConfig().getApiUrl());
        // Runs on the download library's shared pool, so this method returns before the download
        // finishes.
        TaskManager.getPoolProxy().execute(dlTask);
    }

    /**
     * Each button reacts only to the first click in any 800 ms window, so a double tap does not
     * send the same command to the student twice. Errors in the handlers go to ErrorReporter.
     */
    @Override
    public void bindListeners() {
        //鼓励学生
        RxView.clicks(ivExcellent).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onExcellentClick(aVoid);
        }, ErrorReporter::report);
        //鼓励学生
        RxView.clicks(ivGood).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onGoodClick(aVoid);
        }, ErrorReporter::report);
        //鼓励学生
        RxView.clicks(ivKeepTrying).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onKeepTryingClick(aVoid);
        }, ErrorReporter::report);
        //结束双师课
        RxView.clicks(ivClose).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onCloseClick(aVoid);
        }, ErrorReporter::report);
        //阅读材料
        RxView.clicks(tvPassage).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.jumpToPassage(aVoid);
        }, ErrorReporter::report);
        //对话资料
        RxView.clicks(tvDialog).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.jumpToDialog(aVoid);
        }, ErrorReporter::report);
        //单词句子
        RxView.clicks(tvWords).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.jumpToWords(aVoid);
        }, ErrorReporter::report);
        //视频资料
        RxView.clicks(tvVideo).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.jumpToVideo(aVoid);
        }, ErrorReporter::report);
        //页面切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs for swipes and for the tab jumps, since those only call setCurrentItem. Any
            // playing question video is paused, the tab state is refreshed and the student's pager
            // is told the new position.
            @Override
            public void onPageSelected(int position) {
                // The tag "videoView0" is only set in playVideo. Before the first play the lookup
                // finds nothing and nothing is paused.
                if (viewPager != null) {
                    TextureVideoView mCurrentVideoView =
                            (TextureVideoView) viewPager.findViewWithTag("videoView" + 0);
                    if (mCurrentVideoView != null && mCurrentVideoView.isPlaying()) {
                        mCurrentVideoView.pause();
                    }
                }
                updateTabState(position);
                // Command 2098 carries the 0-based page position as text, e.g. "2" for the third
                // page.
                liveSender.sendCommand(2098, position + "", new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!isActive()) {
                            return;
                        }
                        AppLog.log("sendCmd->success:2098|" + position);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        AppLog.log("sendCmd->failed:2098|" + position + module + errCode + " | " + errMsg);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 我先休息一下
        RxView.clicks(tvHaveAbreak).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onHaveABreakClick(aVoid);
        }, ErrorReporter::report);
        // Does the same slide-out as the break button, but without writing to the log.
        RxView.clicks(tvOk).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SchoolClassActivity.this.onOkClick(aVoid);
        }, ErrorReporter::report);
    }

    /**
     * 鼓励-excellent
     */
    private void onExcellentClick(Void aVoid) {
        // Chooses which of the two "excellent" images to show. Only results 0 and 1 are handled,
        // and each sends its own payload ("30" or "31"); any other value sends nothing.
        int imageIndex = RandomUtil.randomInt(0, 2);
        if (imageIndex == 0) {
            liveSender.sendCommand(2079, "30", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    // The overlay is shown only after the command succeeds, and only while
                    // isActive() holds, so what the teacher sees matches what was sent.
                    AppLog.log("sendCmd->success:2079|30");
                    llEncourage.setVisibility(View.VISIBLE);
                    ivEncourage.setImageResource(encourageImages[0][imageIndex]);
                    tvEncourage.setText("EXCELLENT!");
                    // Hides the overlay after two seconds using a Handler created on the calling
                    // thread.
                    new Handler().postDelayed(() -> hideEncourage(), 2000);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }

                private void hideEncourage() {
                    llEncourage.setVisibility(View.GONE);
                }

            });
        } else if (imageIndex == 1) {
            // Same as the branch above, but with the second excellent image and payload "31".
            liveSender.sendCommand(2079, "31", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    AppLog.log("sendCmd->success:2079|31");
                    llEncourage.setVisibility(View.VISIBLE);
                    ivEncourage.setImageResource(encourageImages[0][imageIndex]);
                    tvEncourage.setText("EXCELLENT!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEncourage.setVisibility(View.GONE);
                        }
                    }, 2000);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * 鼓励-good
     */
    private void onGoodClick(Void aVoid) {
        // Same scheme as onExcellentClick, using row 1 of encourageImages: 0 sends "20" and 1
        // sends "21".
        int imageIndex = RandomUtil.randomInt(0, 2);
        if (imageIndex == 0) {
            liveSender.sendCommand(2079, "20", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    AppLog.log("sendCmd->success:2079|20");
                    llEncourage.setVisibility(View.VISIBLE);
                    ivEncourage.setImageResource(encourageImages[1][imageIndex]);
                    tvEncourage.setText("GOOD!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llEncourage.setVisibility(View.GONE);
                        }
                    }, 2000);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        } else if (imageIndex == 1) {
            // Second "good" image, payload "21".
            liveSender.sendCommand(2079, "21", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    AppLog.log("sendCmd->success:2079|21");
                    llEncourage.setVisibility(View.VISIBLE);
                    ivEncourage.setImageResource(encourageImages[1][imageIndex]);
                    tvEncourage.setText("GOOD!");
                    new Handler().postDelayed(() -> hideEncourage(), 2000);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }

                private void hideEncourage() {
                    llEncourage.setVisibility(View.GONE);
                }

            });
        }
    }

    /**
     * 鼓励-keep trying
     */
    private void onKeepTryingClick(Void aVoid) {
        // There is only one "keep trying" image, so no random choice is made; payload "10" always
        // goes with encourageImages[2][0].
        liveSender.sendCommand(2079, "10", new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isActive()) {
                    return;
                }
                AppLog.log("sendCmd->success:2079|10");
                llEncourage.setVisibility(View.VISIBLE);
                ivEncourage.setImageResource(encourageImages[2][0]);
                tvEncourage.setText("KEEP TRYING!");
                new Handler().postDelayed(() -> hideEncourage(), 2000);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }

            private void hideEncourage() {
                llEncourage.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 结束双师课
     */
    private void onCloseClick(Void aVoid) {
        // Asks for confirmation first. Only the positive button reaches onExitConfirmed.
        showConfirmDialog(
                getString(R.string.tip),
                getString(R.string.confirm_exit_class),
                getString(R.string.ok),
                getString(R.string.cancel),
                sweetAlertDialog -> {
                    onExitConfirmed(sweetAlertDialog);
                });
    }

    /**
     * 结束课程
     */
    private void onExitConfirmed(SweetAlertDialog sweetAlertDialog) {
        if (liveSender != null) {
            // Sends the end command with no payload. onClassOver then sends 2058 again with its
            // own payload inside checkGroupAndLeave.
            liveSender.sendCommand(2058);
        }
        // Goes through the same exit path as a class ended by the other side.
        onClassOver();
    }

    /**
     * 跳转到阅读材料
     */
    private void jumpToPassage(Void aVoid) {
        // Finds the tab key for "passage" and converts it to a pager position. onPageSelected then
        // updates the tabs and notifies the student.
        if (pageTypes != null) {
            for (Map.Entry<Integer, String> entry : pageTypes.entrySet()) {
                if (StringU.equals(entry.getValue(), "passage")) {
                    Integer key = entry.getKey();
                    // Keys are 1-based, so key 3 selects pager position 2.
                    viewPager.setCurrentItem(key - 1);
                }
            }
        }
    }

    /**
     * 跳转到对话
     */
    private void jumpToDialog(Void aVoid) {
        // Same lookup as jumpToPassage, for "dialog".
        if (pageTypes != null) {
            for (Map.Entry<Integer, String> entry : pageTypes.entrySet()) {
                if (StringU.equals(entry.getValue(), "dialog")) {
                    Integer key = entry.getKey();
                    viewPager.setCurrentItem(key - 1);
                }
            }
        }
    }

    /**
     * 跳转到单词、句子页面
     */
    private void jumpToWords(Void aVoid) {
        // Same lookup as jumpToPassage, for "word".
        if (pageTypes != null) {
            for (Map.Entry<Integer, String> entry : pageTypes.entrySet()) {
                if (StringU.equals(entry.getValue(), "word")) {
                    Integer key = entry.getKey();
                    viewPager.setCurrentItem(key - 1);
                }
            }
        }
    }

    /**
     * 跳转到视频资料页面
     */
    private void jumpToVideo(Void aVoid) {
        // Same lookup as jumpToPassage, for "video".
        if (pageTypes != null) {
            for (Map.Entry<Integer, String> entry : pageTypes.entrySet()) {
                if (StringU.equals(entry.getValue(), "video")) {
                    Integer key = entry.getKey();
                    viewPager.setCurrentItem(key - 1);
                }
            }
        }
    }

    /**
     * 我先休息一下-双师课 即将下课
     */
    private void onHaveABreakClick(Void aVoid) {
        // Slides the tip left by its own width plus 20 px, so it ends fully off screen. Example: a
        // 300 px wide tip moves to translationX -320 over 500 ms.
        rlClassIsAlmostOver.animate().translationX(-rlClassIsAlmostOver.getWidth() - 20).setDuration(500).start();
        // The 500 ms delay matches the animation, so the view is removed only after it has slid
        // out.
        new Handler().postDelayed(() -> hideAlmostOverTip(), 500);
        AppLog.log("老师点击了haveAbreak按钮。");
    }

    /**
     * Called only from the delayed callback in onHaveABreakClick.
     */
    private void hideAlmostOverTip() {
        rlClassIsAlmostOver.setVisibility(View.GONE);
    }

    /**
     * Same slide-out and delayed hide as onHaveABreakClick.
     */
    private void onOkClick(Void aVoid) {
        rlClassIsAlmostOver.animate().translationX(-rlClassIsAlmostOver.getWidth() - 20).setDuration(500).start();
        new Handler().postDelayed(() -> hideAlmostOverTipAfterSlide(), 500);
    }

    private void hideAlmostOverTipAfterSlide() {
        rlClassIsAlmostOver.setVisibility(View.GONE);
    }

    /**
     * 初始化房间view
     */
    private void initRoomView() {
        // The permission request is asynchronous; this method does not wait for the answer before
        // creating the sender and connecting.
        requestCameraPermissions();
        // Needed before the sub-view callback and the connect call below, both of which use it.
        liveSender = new LiveSender(this, this);
        // The root view is handed to the room manager first, then its layout settings are applied
        // below.
        ILiveRoomManager.getInstance().initAvRootView(mRootView);
        // Keeps the local camera out of full-screen mode.
        mRootView.setLocalFullScreen(false);
        mRootView.setBackground(R.mipmap.renderback);

        // The gravity value and the margin, padding, width and height below set where the small
        // video views sit and how big they are.
        mRootView.setGravity(2);
        mRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        mRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        mRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        mRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        mRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        // Video views only exist after this callback, so identifiers can only be bound and
        // listeners attached from here.
        mRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                if (mRootView == null) {
                    return;
                }
                // Binds index 1 to the teacher. Identifiers are the GetMD5Code value of each user
                // id, the same form later compared in the frame and camera callbacks.
                mRootView.bindIdAndView(1, 1,
                        MD5.GetMD5Code(roomInfo.getTeacherId()));
                // Binds index 0 to the student; getViewByIndex(0) below is therefore the student's
                // view.
                mRootView.bindIdAndView(0, 1,
                        MD5.GetMD5Code(roomInfo.getStudentId()));
                AVVideoView smallView = mRootView.getViewByIndex(0);
                if (smallView == null) {
                    return;
                }
                smallView.setRotate(false);
                // The gesture listener only passes to the default, so taps on the small view have
                // no extra effect.
                smallView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return super.onSingleTapConfirmed(e);
                    }
                });

                // 设置渲染监听器
                smallView.setVideoListener(new VideoListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        // Frames arriving after the screen is no longer active are ignored.
                        if (!isActive()) {
                            return;
                        }
                        // Only the student's first frame starts the countdown and counts toward
                        // billing. Frames from other identifiers are just logged.
                        if (roomInfo != null && StringU.equals(identifier, MD5.GetMD5Code(roomInfo.getStudentId()))) {
                            studentVideoReady = true;
                            // The start time is stored per user in preferences and cleared only in
                            // checkGroupAndLeave. If the screen is recreated during a class, the
                            // countdown resumes instead of restarting.
                            long startTime = PreferenceU.getInstance(context).getLong(CustomApplication.getUserKey() + TimerConfig.START_TIME_KEY, -1L);
                            // A missing start time reads as -1, so only a start time that has been
                            // saved passes this check.
                            if (startTime > 0) {
                                //计算时差
                                long deltaTime = startTime + TimerConfig.COUNTDOWN_SECONDS * 1000 - System.currentTimeMillis();
                                // Remaining time is start + COUNTDOWN_SECONDS·1000 − now. Example
                                // with a 1800 s countdown started 600 000 ms ago: 1 200 000 ms
                                // remain, giving 1200 s. If that result is negative or more than
                                // the full window, the full countdown is used instead.
                                if (deltaTime > 0 && deltaTime < TimerConfig.COUNTDOWN_SECONDS * 1000) {
                                    // The cast to int happens before dividing, so the result is in
                                    // whole seconds, rounded down.
                                    reviewClassTime = ((int) deltaTime) / 1000;
                                } else {
                                    // The stored start time is not rewritten here, so a later
                                    // recreation takes this branch again.
                                    reviewClassTime = TimerConfig.COUNTDOWN_SECONDS;
                                }
                            } else {
                                //重置时长
                                reviewClassTime = TimerConfig.COUNTDOWN_SECONDS;
                                // First frame with no saved start: record now as the start,
                                // together with the group id, both keyed by the current user.
                                PreferenceU.getInstance(context).saveLong(CustomApplication.getUserKey() + TimerConfig.START_TIME_KEY, System.currentTimeMillis());
                                PreferenceU.getInstance(context).saveString(CustomApplication.getUserKey() + TimerConfig.GROUP_ID_KEY, groupId);
                            }
                            AppLog.log("收到第一帧：" + identifier + " 开始计时：" + reviewClassTime);
                            // Marks that the student's first frame has arrived. tryDeduct charges
                            // only when both this flag and hasFeeNotice are set.
                            hasStudentFirstFrame = true;
                            tryDeduct();
                        } else {
                            AppLog.log("收到第一帧,roomInfo == null" + identifier);
                        }
                    }

                    @Override
                    public void onHasVideo(String identifier, int videoSrcType) {
                    }

                    @Override
                    public void onNoVideo(String identifier, int videoSrcType) {
                    }
                });
            }
        });
        // The login details must be on LiveClient before connect() uses them.
        initTencentLogin();
        // Room events come back through this activity's LiveRoomListener methods, e.g. onEnterRoom
        // and onQuitRoom.
        liveSender.connect();
    }

    /**
     * Asks only for permissions not yet granted, all together with request code 0. Nothing is
     * requested before Android 6.0 (API 23), where runtime checks do not apply.
     */
    void requestCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WAKE_LOCK)) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }

            // Skipped when everything is already granted, so no dialog appears.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        0);
            }
        }
    }

    /**
     * Sets LiveClient's identity, signature, role 1, auto-init and room id. It prefers the
     * logged-in user's stored values and falls back to preferences keyed by the user key.
     */
    private void initTencentLogin() {
        //老师的腾讯登陆信息
        CurrentUser teacherInfo = UserSession.getCurrentUser();
        // With a current user, the identity comes from its fields; the ClassCache writes below are
        // the same in both branches.
        if (teacherInfo != null) {
            LiveClient.getInstance().setIdentifier(teacherInfo.getQcloud_identifier());
            LiveClient.getInstance().setSign(teacherInfo.getQcloud_sign());
            LiveClient.getInstance().setRole(1);
            LiveClient.getInstance().setAutoInit(true);
            LiveClient.getInstance().setRoomId(roomInfo.getRoomId());

            // saveLoginInfo is called twice, first with the identifier and then with the
            // signature, in that order.
            ClassCache.saveLoginInfo(LiveClient.getInstance().getIdentifier());
            ClassCache.saveLoginInfo(LiveClient.getInstance().getSign());
            ClassCache.saveGroupId(groupId);
        } else {
            // Fallback for when no current user is available; both the identifier and the
            // signature must be non-empty to be used.
            String identifier = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_identifier");
            String sign = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_sign");
            if (StringU.isNotEmpty(identifier) && StringU.isNotEmpty(sign)) {
                LiveClient.getInstance().setIdentifier(identifier);
                LiveClient.getInstance().setSign(sign);
                LiveClient.getInstance().setRole(1);
                LiveClient.getInstance().setAutoInit(true);
                LiveClient.getInstance().setRoomId(roomInfo.getRoomId());

                ClassCache.saveLoginInfo(LiveClient.getInstance().getIdentifier());
                ClassCache.saveLoginInfo(LiveClient.getInstance().getSign());
                ClassCache.saveGroupId(groupId);
            } else {
                // With no credentials at all, only a log line is written; initRoomView still calls
                // connect afterwards.
                AppLog.log(" teacherInfo == null 需重新登录");
            }
        }
    }

    protected void onRoomReady() {
    }

    protected void onRoomLeft() {
    }

    /**
     * Forwards the lifecycle to the room manager so video rendering resumes with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
    }

    /**
     * Ignored unless the screen is active and all lesson data is present. Otherwise the sender is
     * started, both video views are shown, and state "1300" is reported.
     */
    @Override
    public void onEnterRoom(int code, boolean isEnterFirst) {
        if (!isActive() || mRootView == null || roomInfo == null || problems == null) {
            return;
        }
        liveSender.start();
        if (mRootView.getViewByIndex(0) != null) {
            mRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
        }
        if (mRootView.getViewByIndex(1) != null) {
            mRootView.getViewByIndex(1).setVisibility(View.VISIBLE);
        }
        // From here on, leaving must quit the room; checkGroupAndLeave reads this flag to decide
        // that.
        inRoom = true;
        sendStateCmd("1300");
        AppLog.log("开启30秒计时器");
    }

    /**
     * Shows a toast and sets status 5, which a later exit reports in its event; the screen stays
     * open.
     */
    @Override
    public void onEnterRoomFailed() {
        AppLog.log("老师加入房间失败，重新排队");
        showToast(getString(R.string.tencent_enter_room_failed));
        currentStatus = 5;
    }

    /**
     * A quit reported by the room finishes the screen directly, without posting a
     * MicroClassOverEvent or clearing the stored countdown.
     */
    @Override
    public void onQuitRoom(int code, boolean isByService, LiveQuitResult quitResult) {
        if (!isActive()) {
            return;
        }
        if (mRootView != null) {
            mRootView.clearUserView();
        }
        inRoom = false;
        finish();
    }

    /**
     * May arrive before or after the student's first frame; tryDeduct waits for both.
     */
    @Override
    public void onFeeReceived() {
        hasFeeNotice = true;
        tryDeduct();
    }

    @Override
    public void onNotice(String title, String message) {
    }

    @Override
    public void onWarning(String title, String content) {
    }

    @Override
    public void onTip(String message) {
    }

    /**
     * Hides the "student not here" notice when the student's camera turns on.
     */
    @Override
    public void onCameraOpened(String identifier) {
        if (!isActive()) {
            return;
        }
        AppLog.log("打开摄像头-> " + identifier);
        if (StringU.equals(identifier, MD5.GetMD5Code(roomInfo.getStudentId()))) {
            tvStudentNotCome.setVisibility(View.GONE);
        }
    }

    /**
     * When the student's camera goes off, shows a wait message and reports state "2200". The
     * teacher's own camera is ignored.
     */
    @Override
    public void onCameraClosed(String identifier) {
        if (!isActive()) {
            return;
        }
        AppLog.log("关闭摄像头-> " + identifier);
        if (StringU.equals(identifier, MD5.GetMD5Code(roomInfo.getStudentId()))) {
            tvStudentNotCome.setVisibility(View.VISIBLE);
            tvStudentNotCome.setText("The student will be back soon. Please wait a moment.");
            sendStateCmd("2200");
        }
    }

    @Override
    public void onStudentReady() {
    }

    /**
     * Charges once per pair of signals. Both flags are cleared before the request, so a later fee
     * notice plus another student first frame would charge again. Example: fee notice, then frame,
     * gives one charge; a second fee notice alone only logs.
     */
    private void tryDeduct() {
        if (!isActive() || feeManager == null || roomInfo == null || problems == null) {
            return;
        }
        if (hasFeeNotice && hasStudentFirstFrame) {
            hasFeeNotice = false;
            hasStudentFirstFrame = false;
            AppLog.log("开始扣费");
            // The room id is turned into text by string concatenation before it is passed.
            feeManager.showInfoFields(groupId, roomInfo.getStudentId(), roomInfo.getTeacherId(), roomInfo.getRoomId() + "", roomInfo.getCourseName());
        } else {
            AppLog.log("是否收到扣费消息:" + hasFeeNotice + " 是否收到学生首帧:" + hasStudentFirstFrame);
        }
    }

    @Override
    public void onClassOver() {
        // Marks a normal end with status 3, then leaves without the free flag.
        currentStatus = 3;
        checkGroupAndLeave(false);
    }

    /**
     * Shared exit path. It builds the event from currentStatus and free, sends the final commands,
     * stops both timers, clears the saved countdown, and quits the room if it was entered, then
     * posts the event and finishes.
     */
    public void checkGroupAndLeave(boolean free) {
        if (!isActive()) {
            return;
        }
        AppLog.log("checkGroup currentStatus :" + currentStatus + " isFree: " + free);
        // The event is built before the asynchronous quit so both callbacks post the same object.
        MicroClassOverEvent event = new MicroClassOverEvent();
        event.setStatus(currentStatus);
        event.setFree(free);
        if (currentStatus == 1) {
            sendStateCmd("3100");
        }
        if (liveSender != null) {
            // Sent regardless of whether the room was entered, as long as a sender exists.
            liveSender.sendCommand(2058, "下课");
        }
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (timerSubscription2 != null) {
            timerSubscription2.unsubscribe();
        }
        // Clearing both keys means the next class's first student frame starts a fresh countdown
        // instead of resuming this one.
        PreferenceU.getInstance(context).clear(CustomApplication.getUserKey() + TimerConfig.START_TIME_KEY);
        PreferenceU.getInstance(context).clear(CustomApplication.getUserKey() + TimerConfig.GROUP_ID_KEY);
        if (inRoom) {
            // The sender is stopped before the room is quit, so no further commands go out during
            // the quit.
            liveSender.stop();
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    inRoom = false;
                    // Only a successful quit resets inRoom and the cached status; a failed quit
                    // still posts the event and finishes.
                    ClassCache.setStatus(0);
                    AppLog.log("正常退出房间成功");
                    EventBus.getInstance().post(event);
                    finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // In either callback, if the screen is no longer active, neither the event nor
                    // finish() happens.
                    if (!isActive()) {
                        return;
                    }

                    AppLog.log("正常退出房间失败failed:" + module + "|" + errCode + "|" + errMsg);
                    EventBus.getInstance().post(event);
                    finish();
                }
            });
        } else {
            // Never entered the room: post the event and close right away.
            EventBus.getInstance().post(event);
            finish();
        }
    }

    /**
     * Bus subscriber that forwards playback progress as command 2062 with the payload
     * "<currentResource>_<progress>".
     */
    @Subscribe
    public void videoPlayPregress(VideoProgressEvent event) {
        liveSender.sendCommand(2062, currentResource + "_" + event.getProgress());
    }

    @Subscribe
    public void videoPlayState(VideoStateEvent state) {
        // 2060 reports playing and 2061 reports paused or stopped, each tagged with
        // currentResource.
        liveSender.sendCommand(state.isPlaying() ? 2060 : 2061, currentResource);
    }

    /**
     * Wraps a state code in a ClassStateMessage and sends it through the presenter.
     */
    private void sendStateCmd(String state) {
        feeManager.showInfo(buildTeacherState(state));
    }

    /**
     * Back is swallowed, so the only way out is the close button's confirmation, which runs the
     * full exit path.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Pauses the room manager and any playing question video before the activity pauses.
     */
    @Override
    protected void onPause() {
        ILiveRoomManager.getInstance().onPause();
        if (viewPager != null) {
            TextureVideoView mCurrentVideoView =
                    (TextureVideoView) viewPager.findViewWithTag("videoView" + 0);
            if (mCurrentVideoView != null && mCurrentVideoView.isPlaying()) {
                mCurrentVideoView.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            // 页面销毁的时候，释放视频播放资源
            TextureVideoView mCurrentVideoView =
                    (TextureVideoView) viewPager.findViewWithTag("videoView" + 0);
            // Only a visible player is released; the tag lookup finds nothing if playVideo never
            // ran.
            if (mCurrentVideoView != null && mCurrentVideoView.getVisibility() == View.VISIBLE) {
                mCurrentVideoView.release();
            }
        }
        clearSubscriptions();
        // The sender's command listener would otherwise outlive the screen and take the next
        // class's commands.
        if (liveSender != null) {
            liveSender.stop();
        }
        // Releases the wake lock taken in initViews.
        ScreenWakeLock.releaseWakeLock();
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (timerSubscription2 != null) {
            timerSubscription2.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds the state message sent by sendStateCmd. It returns null if reflection cannot create
     * the instance.
     */
    private ClassStateMessage buildTeacherState(String newState) {
        ClassStateMessage state = null;
        try {
            state = ClassStateMessage.class.newInstance();
            // The teacher id is read before the roomInfo check that follows.
            state.setTeacherId(String.valueOf(roomInfo.getTeacherId()));
            // User, course, group and state are only filled when room info is present.
            if (roomInfo != null) {
                state.setUserId(roomInfo.getStudentId());
                state.setCourseId(roomInfo.getCourseId());
                state.setGroupId(groupId);
                state.setState(newState);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Returns without doing anything when initViews exited before creating the subscriptions.
     */
    private void clearSubscriptions() {
        if (subscriptions == null) {
            return;
        }
        subscriptions.clear();
    }


    /**
     * Pager adapter that creates the words, dialogue, passage and video pages. It keeps one
     * current-item index per page, and each step is mirrored to the student with its own command:
     * 2099, 2100 or 2101.
     */
    class ClassPagerAdapter extends PagerAdapter {
        /**
         * The word, dialog and passage indices start at 0, matching the first item each page shows
         * when created.
         */
        private int wordIndex = 0;
        private int dialogIndex = 0;
        private int passageIndex = 0;
        private Context context;
        private int pageCount = 0;
        /**
         * Built in the same order and under the same conditions as the activity's pageTypes, so
         * the two maps agree on every position.
         */
        Map<Integer, String> pageTypeMap = new HashMap<>();

        public ClassPagerAdapter(Context context) {
            super();
            this.context = context;
            // ++pageCount both numbers the key from 1 and leaves pageCount equal to the number of
            // pages.
            if (problems != null && ListU.notEmpty(problems.getWord_sentence())) {
                pageTypeMap.put(++pageCount, "word");
            }
            if (problems != null && ListU.notEmpty(problems.getDialogue())) {
                pageTypeMap.put(++pageCount, "dialog");
            }
            if (problems != null && ListU.notEmpty(problems.getPassage())) {
                pageTypeMap.put(++pageCount, "passage");
            }

            if (problems != null && problems.getQuestion() != null) {
                pageTypeMap.put(++pageCount, "video");
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Pages are keyed by their own root views, which is what instantiateItem returns.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // position is 0-based and the map is 1-based, so position 0 reads key 1.
            String type = pageTypeMap.get(position + 1);
            switch (type) {
                case "word":
                    return createWordsPage(container);
                case "dialog":
                    return createDialogPage(container);
                case "passage":
                    return createPassagePage(container);
                case "video":
                    return createVideoPage(container);
                // An unknown type falls back to the words page.
                default:
                    return createWordsPage(container);
            }
        }

        /**
         * Shows item 1 of N with "previous" hidden. "Next" is shown only when there is more than
         * one item. The buttons' listeners share this page's views and the adapter's wordIndex.
         */
        private View createWordsPage(ViewGroup container) {
            // Inflated without a parent and then added to the container below. The pager needs it
            // attached before instantiateItem returns it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_school_class_words, null);
            TextView tvWord = (TextView) view.findViewById(R.id.tv_word);
            TextView tvSentence = (TextView) view.findViewById(R.id.tv_sentence);
            ImageButton ibPrevious = (ImageButton) view.findViewById(R.id.ib_previous);
            ImageButton ibNext = (ImageButton) view.findViewById(R.id.ib_next);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            ibPrevious.setVisibility(View.GONE);
            List<List<String>> wordSentences = problems.getWord_sentence();
            if (ListU.notEmpty(wordSentences) && wordSentences.size() > 0) {
                // Each row is a list whose entry 0 is shown as the word and entry 1 as the
                // sentence. Rows with fewer than two entries leave the texts unchanged.
                List<String> pairs = wordSentences.get(0);
                if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                    tvWord.setText(pairs.get(0));
                    tvSentence.setText(pairs.get(1));
                }
                tvTip.setText("1/" + wordSentences.size());
                if (wordSentences.size() > 1) {
                    ibNext.setVisibility(View.VISIBLE);
                }
            }

            // Both listeners pass this page's views so the step methods can update them directly.
            ibPrevious.setOnClickListener(v -> previousWordSentence(wordSentences, tvWord, tvSentence, tvTip, ibNext, ibPrevious, v));
            ibNext.setOnClickListener(v -> nextWordSentence(wordSentences, tvWord, tvSentence, tvTip, ibNext, ibPrevious, v));
            container.addView(view);
            return view;
        }

        /**
         * Steps back one item, updates the text, counter and buttons, and sends command 2099 with
         * the new 0-based index.
         */
        void previousWordSentence(List<List<String>> wordSentences, TextView tvWord, TextView tvSentence, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View view) {
            // The index changes before the range check. Because "previous" is hidden at item 0, it
            // stays within 0..size-1.
            wordIndex--;
            if (ListU.notEmpty(wordSentences) && wordSentences.size() > wordIndex) {
                if (ListU.notEmpty(wordSentences)) {
                    List<String> pairs = wordSentences.get(wordIndex);
                    if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                        tvWord.setText(pairs.get(0));
                        tvSentence.setText(pairs.get(1));
                    }
                    // Concatenation runs left to right, so index 0 of 3 shows "1/3".
                    tvTip.setText(wordIndex + 1 + "/" + wordSentences.size());
                    // At the last item "next" is hidden, and at the first item "previous" is
                    // hidden. This is what keeps later clicks in range.
                    if (wordSentences.size() - 1 == wordIndex) {
                        ibNext.setVisibility(View.GONE);
                    } else {
                        ibNext.setVisibility(View.VISIBLE);
                    }
                    if (wordIndex == 0) {
                        ibPrevious.setVisibility(View.GONE);
                    } else {
                        ibPrevious.setVisibility(View.VISIBLE);
                    }
                    // Payload is the new 0-based index, e.g. "0" after stepping back from the
                    // second item.
                    liveSender.sendCommand(2099, wordIndex + "", new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            if (!isActive()) {
                                return;
                            }
                            AppLog.log("sendCmd->success:2099|" + wordIndex);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            AppLog.log("sendCmd->failed:2099|" + wordIndex + module + errCode + " | " + errMsg);
                        }
                    });
                }
            }
        }

        /**
         * Steps forward one item, mirrors the update made by previousWordSentence, and sends 2099.
         */
        void nextWordSentence(List<List<String>> wordSentences, TextView tvWord, TextView tvSentence, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View v) {
            // Example with 3 items at index 1: this makes it 2, the counter shows "3/3", and
            // "next" is hidden.
            wordIndex++;
            if (ListU.notEmpty(wordSentences) && wordSentences.size() > wordIndex) {
                List<String> pairs = wordSentences.get(wordIndex);
                if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                    tvWord.setText(pairs.get(0));
                    tvSentence.setText(pairs.get(1));
                }
                tvTip.setText(wordIndex + 1 + "/" + wordSentences.size());
                if (wordSentences.size() - 1 == wordIndex) {
                    ibNext.setVisibility(View.GONE);
                } else {
                    ibNext.setVisibility(View.VISIBLE);
                }
                if (wordIndex == 0) {
                    ibPrevious.setVisibility(View.GONE);
                } else {
                    ibPrevious.setVisibility(View.VISIBLE);
                }
                // Sent only when the new index is within the list.
                liveSender.sendCommand(2099, wordIndex + "", new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!isActive()) {
                            return;
                        }
                        AppLog.log("sendCmd->success:2099|" + wordIndex);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        AppLog.log("sendCmd->failed:2099|" + wordIndex + module + errCode + " | " + errMsg);
                    }
                });
            }
        }

        /**
         * Same layout logic as the words page, with one passage string per item and passageIndex
         * as the cursor.
         */
        private View createPassagePage(ViewGroup container) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_school_class_passage, null);
            TextView tvPassgae = (TextView) view.findViewById(R.id.tv_passage);
            ImageButton ibPrevious = (ImageButton) view.findViewById(R.id.ib_previous);
            ImageButton ibNext = (ImageButton) view.findViewById(R.id.ib_next);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            ibPrevious.setVisibility(View.GONE);
            // Passages are plain strings, not word/sentence pairs.
            List<String> passages = problems.getPassage();
            if (ListU.notEmpty(passages) && passages.size() > 0) {
                tvPassgae.setText(passages.get(0));
                tvTip.setText("1/" + passages.size());
                if (passages.size() > 1) {
                    ibNext.setVisibility(View.VISIBLE);
                }
            }
            // Both buttons step through the same passage list and share passageIndex.
            ibPrevious.setOnClickListener(v -> previousPassage(passages, tvPassgae, tvTip, ibNext, ibPrevious, v));
            ibNext.setOnClickListener(v -> nextPassage(passages, tvPassgae, tvTip, ibNext, ibPrevious, v));
            container.addView(view);
            return view;
        }

        /**
         * Steps back one passage and sends command 2101 with the new index.
         */
        private void previousPassage(List<String> passages, TextView tvPassgae, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View view) {
            passageIndex--;
            if (ListU.notEmpty(passages) && passages.size() > passageIndex) {
                if (ListU.notEmpty(passages) && passages.size() > passageIndex) {
                    tvPassgae.setText(passages.get(passageIndex));
                    tvTip.setText(passageIndex + 1 + "/" + passages.size());
                    if (passages.size() - 1 == passageIndex) {
                        ibNext.setVisibility(View.GONE);
                    } else {
                        ibNext.setVisibility(View.VISIBLE);
                    }
                    if (passageIndex == 0) {
                        ibPrevious.setVisibility(View.GONE);
                    } else {
                        ibPrevious.setVisibility(View.VISIBLE);
                    }
                    // Payload is passageIndex as text.
                    liveSender.sendCommand(2101, passageIndex + "", new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            if (!isActive()) {
                                return;
                            }
                            AppLog.log("sendCmd->success:2101|" + passageIndex);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            AppLog.log("sendCmd->failed:2101|" + passageIndex + module + errCode + " | " + errMsg);
                        }
                    });
                }
            }
        }

        /**
         * Steps forward one passage. The counter, button states and command 2101 are updated after
         * the range check rather than inside it.
         */
        private void nextPassage(List<String> passages, TextView tvPassgae, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View v) {
            passageIndex++;
            if (ListU.notEmpty(passages) && passages.size() > passageIndex) {
                tvPassgae.setText(passages.get(passageIndex));
            }
            // Example with 4 passages at index 2: after the increment this shows "4/4" and hides
            // "next".
            tvTip.setText(passageIndex + 1 + "/" + passages.size());
            if (passages.size() - 1 == passageIndex) {
                ibNext.setVisibility(View.GONE);
            } else {
                ibNext.setVisibility(View.VISIBLE);
            }
            if (passageIndex == 0) {
                ibPrevious.setVisibility(View.GONE);
            } else {
                ibPrevious.setVisibility(View.VISIBLE);
            }
            liveSender.sendCommand(2101, passageIndex + "", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!isActive()) {
                        return;
                    }
                    AppLog.log("sendCmd->success:2101|" + passageIndex);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    AppLog.log("sendCmd->failed:2101|" + passageIndex + module + errCode + " | " + errMsg);
                }
            });
        }

        /**
         * Same structure as the words page, with dialogue rows read as pairs and dialogIndex as
         * the cursor.
         */
        private View createDialogPage(ViewGroup container) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_school_class_dialog, null);
            TextView tvWord = (TextView) view.findViewById(R.id.tv_word);
            TextView tvSentence = (TextView) view.findViewById(R.id.tv_sentence);
            ImageButton ibPrevious = (ImageButton) view.findViewById(R.id.ib_previous);
            ImageButton ibNext = (ImageButton) view.findViewById(R.id.ib_next);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            ibPrevious.setVisibility(View.GONE);
            List<List<String>> dialogues = problems.getDialogue();
            if (ListU.notEmpty(dialogues) && dialogues.size() > 0) {
                List<String> pairs = dialogues.get(0);
                if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                    tvWord.setText(pairs.get(0));
                    tvSentence.setText(pairs.get(1));
                }
                tvTip.setText("1/" + dialogues.size());
                if (dialogues.size() > 1) {
                    ibNext.setVisibility(View.VISIBLE);
                }
            }
            ibPrevious.setOnClickListener(v -> previousDialog(dialogues, tvWord, tvSentence, tvTip, ibNext, ibPrevious, v));
            ibNext.setOnClickListener(v -> nextDialog(dialogues, tvWord, tvSentence, tvTip, ibNext, ibPrevious, v));
            container.addView(view);
            return view;
        }

        /**
         * Steps back one dialogue row and sends command 2100 with the new index.
         */
        private void previousDialog(List<List<String>> dialogues, TextView tvWord, TextView tvSentence, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View v) {
            dialogIndex--;
            if (ListU.notEmpty(dialogues) && dialogues.size() > dialogIndex) {
                if (ListU.notEmpty(dialogues)) {
                    List<String> pairs = dialogues.get(dialogIndex);
                    if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                        tvWord.setText(pairs.get(0));
                        tvSentence.setText(pairs.get(1));
                    }
                    tvTip.setText(dialogIndex + 1 + "/" + dialogues.size());
                    if (dialogues.size() - 1 == dialogIndex) {
                        ibNext.setVisibility(View.GONE);
                    } else {
                        ibNext.setVisibility(View.VISIBLE);
                    }
                    if (dialogIndex == 0) {
                        ibPrevious.setVisibility(View.GONE);
                    } else {
                        ibPrevious.setVisibility(View.VISIBLE);
                    }
                    // The student follows using the 0-based row index in the payload.
                    liveSender.sendCommand(2100, dialogIndex + "", new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            if (!isActive()) {
                                return;
                            }
                            AppLog.log("sendCmd->success:2100|" + dialogIndex);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            AppLog.log("sendCmd->failed:2100|" + dialogIndex + module + errCode + " | " + errMsg);
                        }
                    });
                }
            }
        }

        /**
         * Steps forward one dialogue row and sends command 2100.
         */
        private void nextDialog(List<List<String>> dialogues, TextView tvWord, TextView tvSentence, TextView tvTip, ImageButton ibNext, ImageButton ibPrevious, View v) {
            dialogIndex++;
            if (ListU.notEmpty(dialogues) && dialogues.size() > dialogIndex) {
                List<String> pairs = dialogues.get(dialogIndex);
                if (ListU.notEmpty(pairs) && pairs.size() > 1) {
                    tvWord.setText(pairs.get(0));
                    tvSentence.setText(pairs.get(1));
                }
                tvTip.setText(dialogIndex + 1 + "/" + dialogues.size());
                if (dialogues.size() - 1 == dialogIndex) {
                    ibNext.setVisibility(View.GONE);
                } else {
                    ibNext.setVisibility(View.VISIBLE);
                }
                if (dialogIndex == 0) {
                    ibPrevious.setVisibility(View.GONE);
                } else {
                    ibPrevious.setVisibility(View.VISIBLE);
                }
                // Sent only after the texts and buttons are updated.
                liveSender.sendCommand(2100, dialogIndex + "", new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!isActive()) {
                            return;
                        }
                        AppLog.log("sendCmd->success:2100|" + dialogIndex);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        AppLog.log("sendCmd->failed:2100|" + dialogIndex + module + errCode + " | " + errMsg);
                    }
                });
            }
        }

        /**
         * Shows the question text with either a playable video or, if there is no video, an image.
         * currentResource records which one, and every media command and bus event uses it. With
         * neither, the whole media area is hidden.
         */
        private View createVideoPage(ViewGroup container) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.knowledge_notes_item, null);
            // 视频名字
            TextView tvName = (TextView) contentView.findViewById(R.id.tv_english_name);
            FrameLayout flVideo = (FrameLayout) contentView.findViewById(R.id.fl_course);
            ImageView ivShrink = (ImageView) contentView.findViewById(R.id.iv_shrink);

            ImageView ivShrinkVideo = (ImageView) contentView.findViewById(R.id.iv_shrink_video);

            SimpleDraweeView ivPic = (SimpleDraweeView) contentView.findViewById(R.id.iv_course);
            // 视频图标
            LinearLayout video_icon = (LinearLayout) contentView.findViewById(R.id.ll_play_video);

            ImageView iv_video_icon = (ImageView) contentView.findViewById(R.id.iv_play_video);
            // 视频文字显示信息
            TextView tv_play_video = (TextView) contentView.findViewById(R.id.tv_play_video);
            TextureVideoView video = (TextureVideoView) contentView.findViewById(R.id.video_view);
            IjkMediaController controller = (IjkMediaController) contentView.findViewById(R.id.ijk_controller);
            // The controller's full-screen button is hidden on this page.
            controller.setIvFullVisible(false);
            FrameLayout fv_video = (FrameLayout) contentView.findViewById(R.id.fl_video);
            //设置视频名字
            tvName.setText(problems.getQuestion().getQuestion_text());
            String video_name = problems.getQuestion().getQuestion_video();
            String imagePath = problems.getQuestion().getQuestion_image();
            // A video wins over an image when the question has both.
            if (StringU.isNotEmpty(video_name)) {
                // Shared field read by the progress and state events and by every 2068/2069
                // command.
                currentResource = video_name;
                tv_play_video.setText("Play Video");
                iv_video_icon.setImageResource(R.drawable.iv_play_video);
                // The shrink button pauses playback and returns to the cover.
                RxView.clicks(ivShrinkVideo).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    pauseVideoAndShowCover(fv_video, video_icon, video, aVoid);
                }, ErrorReporter::report);
                // Tapping the cover tries to play. playVideo decides based on the download
                // counters.
                RxView.clicks(video_icon).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    playVideo(video_icon, fv_video, video_name, video, controller, aVoid);
                }, ErrorReporter::report);
            } else if (StringU.isNotEmpty(imagePath)) {
                // Image mode: the resource reported to the student is the image path.
                currentResource = imagePath;
                tv_play_video.setText("Show Image");
                iv_video_icon.setImageResource(R.drawable.iv_show_image);
                // Tapping the cover opens the image; the shrink button closes it again.
                RxView.clicks(video_icon).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    showImage(flVideo, video_icon, imagePath, ivPic, aVoid);
                }, ErrorReporter::report);
                RxView.clicks(ivShrink).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    showVideoCover(video_icon, flVideo, aVoid);
                }, ErrorReporter::report);
            } else {
                //资源都没有
                video_icon.setVisibility(View.GONE);
                // Nothing to show, so the player and image areas are hidden as well.
                fv_video.setVisibility(View.GONE);
                flVideo.setVisibility(View.GONE);
            }

            container.addView(contentView);
            return contentView;
        }

        /**
         * Tells the student the media was closed (2069), then swaps the player for the cover. It
         * pauses only if the player can be paused.
         */
        private void pauseVideoAndShowCover(FrameLayout fv_video, LinearLayout video_icon, TextureVideoView video, Void aVoid) {
            liveSender.sendCommand(2069, currentResource);
            fv_video.setVisibility(View.GONE);
            video_icon.setVisibility(View.VISIBLE);
            if (video.canPause()) video.pause();
        }

        /**
         * Plays only when every queued download has finished. Otherwise it reports that loading is
         * in progress, or starts a retry after a failure.
         */
        private void playVideo(LinearLayout video_icon, FrameLayout fv_video, String video_name, TextureVideoView video, IjkMediaController controller, Void aVoid) {
            // 只有当资源全部下载完成的时候才可以播放
            if (questionVideoCount == loadedVideoCount) {
                // Tells the student the media was opened (2068) before playback starts.
                liveSender.sendCommand(2068, currentResource);
                video_icon.setVisibility(View.GONE);
                fv_video.setVisibility(View.VISIBLE);
                // The play path comes from ImageUrls.getVideoUrl with the stored video name.
                video.setVideoPath(ImageUrls.getVideoUrl(video_name));
                video.setMediaController(controller);
                video.setOnPreparedListener(mp -> {
                    startOnPrepared(video, mp);
                });
                // This tag is how onPageSelected, onPause and onDestroy find the player.
                video.setTag("videoView" + 0);
                // When playback ends, the same close command is sent and the cover comes back.
                video.setOnCompletionListener(mp -> {
                    showCoverOnCompletion(fv_video, video_icon, mp);
                });
            } else {
                // Downloads still under way (neither loaded nor failed), so the teacher is told to
                // wait; once they have ended with a failure, they are fetched again.
                if (loadedVideoCount + failedVideoCount < questionVideoCount) {
                    showToast("video is loading");
                } else {
                    // Example: 1 queued, 0 loaded, 1 failed means every download ended and one
                    // failed, so the failure toast shows and the download is queued again.
                    if (failedVideoCount > 0) {
                        showToast("video load failed, please wait for a moment");
                        // The counters are reset inside, so the next tap waits for this new
                        // attempt.
                        downloadQuestionVideo();
                    }
                }
            }
        }

        /**
         * Starts playback once the player has prepared the source.
         */
        private void startOnPrepared(TextureVideoView video, MediaPlayer mp) {
            video.start();
        }

        private void showCoverOnCompletion(FrameLayout fv_video, LinearLayout video_icon, MediaPlayer mp) {
            liveSender.sendCommand(2069, currentResource);
            fv_video.setVisibility(View.GONE);
            video_icon.setVisibility(View.VISIBLE);
        }

        /**
         * Reports the image as opened (2068), then shows it from the URL built by DataUrlUtils for
         * the image path.
         */
        private void showImage(FrameLayout flVideo, LinearLayout video_icon, String imagePath, SimpleDraweeView ivPic, Void aVoid) {
            liveSender.sendCommand(2068, currentResource);
            flVideo.setVisibility(View.VISIBLE);
            video_icon.setVisibility(View.GONE);
            ivPic.setImageURI(Uri.parse(DataUrlUtils.getDataUrl(imagePath)));
        }

        /**
         * Reports the image as closed (2069) and brings the cover back.
         */
        private void showVideoCover(LinearLayout video_icon, FrameLayout flVideo, Void aVoid) {
            liveSender.sendCommand(2069, currentResource);
            video_icon.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
        }
    }
}
