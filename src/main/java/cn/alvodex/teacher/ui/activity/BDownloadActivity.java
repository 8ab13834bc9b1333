/*
 * Runs the download screen for a course's resource files, keeping a looping word-and-picture
 * slideshow with background music going while files arrive. initData builds the work list: word
 * items from the cached course JSON or from bundled defaults, and the resource files whose MD5
 * check fails. It then starts one pooled download task per file, a one-second speed timer and the
 * slideshow. Download callbacks report to DownloadHandler, which counts finished tasks against
 * totalCount and ends the activity with RESULT_OK or RESULT_CANCELED. Subclasses receive each
 * shown item, and an empty event at the end, through onShowItemEvent.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvodex.android.framework.event.BusEvent;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.event.CancelDownloadEvent;
import cn.alvodex.teacher.event.StopDownloadEvent;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.WordItem;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.dialog.ConfirmDialog;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.BitmapUtil;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.util.common.RandomUtil;
import cn.alvodex.teacher.views.ParallaxImageView;
import cn.alvodex.teacher.views.progress.NumberProgressBar;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.download.TaskManager;
import cn.selvonia.commons.download.interfaces.ProgressListener;
import cn.selvonia.commons.download.model.DLTask;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.MD5CallBack;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BDownloadActivity extends BaseActivity {

    @BindView(R.id.iv_title_btn_left)
    ImageButton ivTitleBtnLeft;
    @BindView(R.id.iv_download_image)
    ParallaxImageView ivDownloadImage;
    @BindView(R.id.tv_download_text)
    TextView tvDownloadText;
    @BindView(R.id.tv_download_speed)
    TextView tvDownloadSpeed;
    @BindView(R.id.npb_download)
    NumberProgressBar npbDownload;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.tv_download_schma)
    TextView tvDownloadSchma;

    /**
     * Built in initData before startDownloads, because every listener callback, and the empty-list
     * case, post to it.
     */
    DownloadHandler downloadHandler;
    /**
     * Shared between the download listeners, which increment these counters, and DownloadHandler,
     * which reads their sum to tell when every task has ended.
     */
    private AtomicInteger successCount;
    private AtomicInteger failureCount;

    private ConfirmDialog exitDialog;

    Timer timer = new Timer();

    int totalCount = 0;
    int currentIndex = 0;

    /**
     * Set only through markFinishAllowed. While it is true, the cancel, exit-dialog, success and
     * failure paths all skip finish().
     */
    private boolean finishAllowed;

    ConfirmDialog sweetDialog = null;

    /**
     * Static, so removeCallbacksAndMessages(null) in onDestroy clears everything posted to this
     * one shared handler, including parallaxRunnable.
     */
    private static Handler uiHandler = new Handler();
    private int itemIndex = 0;
    private boolean paused = false;
    private MediaPlayer mediaPlayer;
    private int itemCount = 10;
    private String[] imageNames = new String[itemCount];
    private String[] soundNames = new String[itemCount];
    private String[] textNames = new String[itemCount];
    private String[] backgroundMusicNames = new String[4];
    String courseJsonText = null;
    String courseId;
    Course courseInfo;
    List<String> pendingFiles = new java.util.ArrayList<>();
    List<String> resourceNames = new ArrayList<>();
    String currentFileName = "";
    /**
     * Running byte total from progress messages, and its value at the last speed tick;
     * SpeedTimerTask shows their difference each second.
     */
    long bytesDownloaded = 0, lastBytesDownloaded = 0;
    List<WordItem> wordItems = new ArrayList<>();
    CourseUpdateHelper database;
    long lastElapsed;
    SpeedTimerTask speedTimerTask;

    // Zooms the image back and forth and switches to the next item at each turn
    private Runnable parallaxRunnable = new Runnable() {

        // Starts at 1.0 and moves 0.005 every 100 ms, so one sweep between 1.0 and 1.2 takes about
        // 40 ticks, roughly four seconds.
        float scale = 1.0f;
        boolean growing = true;

        @Override
        public void run() {
            if (ivDownloadImage == null) {
                return;
            }
            if (growing) {
                scale += 0.005f;
            } else {
                scale -= 0.005f;
            }
            ivDownloadImage.setParallaxIntensity(scale);
            // Passing the top reverses the direction and advances to the next item, so the picture
            // changes once per sweep in each direction.
            if (scale > 1.2F) {
                itemIndex++;
                growing = false;
                showNextItem();
            }
            if (scale <= 1.0F) {
                itemIndex++;
                growing = true;
                showNextItem();
            }
            uiHandler.postDelayed(parallaxRunnable, 100L);
        }
    };

    public void onPrepareViews() {
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras == null) {
            return;
        }
        courseId = getIntent().getStringExtra("courseid");
        courseInfo = (Course) extras.getSerializable("courseJson");
    }

    @Override
    protected void initViews() {
        AppLog.log(" 进入下载课程页面 ");
        // With less than 50 MiB free, only the dialog is shown and the image sizing below is
        // skipped. Confirming it finishes the activity unless finishAllowed is set.
        if (!hasEnoughStorage()) {
            exitDialog = new ConfirmDialog(activity);
            exitDialog.cancelableOnTouchOutside(false).title(getString(R.string
                    .tip)).withMessage(getString(R.string.available_not_enough)).withConfirmText(getString(R.string.sure)).setConfirmClick(view -> {
              onExitDialogClick(view);
            }).show();
            return;
        }

        int b = CustomApplication.getScreenWidth();
        ViewGroup.LayoutParams bb = ivDownloadImage.getLayoutParams();
        bb.width = b;
        // Keeps a 4:3 frame that fills the screen width, e.g. a width of 1080 gives a height of
        // 810.
        bb.height = b * 3 / 4;
        ivDownloadImage.setLayoutParams(bb);

    }

    private void onExitDialogClick(View view) {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (!finishAllowed) {
            finish();
        }
    }

    /**
     * Runs before startDownloads and sets pendingFiles and totalCount, which the handler later
     * counts against. totalCount starts at 1 and is set to the pending count only when resource
     * names exist.
     */
    private void prepareDownloadList() {
        bytesDownloaded = 0;
        currentIndex = 0;
        totalCount = 1;
        // The course JSON is tried first, and the ten bundled defaults are used only if it yields
        // no items; the list is then shuffled so the slideshow order varies.
        if (ListUtils.isEmpty(wordItems)) {
            loadWordItemsFromCourse();
        }
        if (ListUtils.isEmpty(wordItems)) {
            fillDefaultWordItems();
        }
        Collections.shuffle(wordItems);
        npbDownload.setProgress(0);
        try {
            resourceNames = CourseDataHelper.readCachedData(courseId);
        } catch (JSONException e) {
            ErrorReporter.report(e);
            setResult(RESULT_CANCELED);
            finish();
        }
        // Each named resource is checked against its MD5 at its save path. Any that fail are
        // queued, and an existing file at that path is deleted so the download starts fresh.
        if (ListUtils.notEmpty(resourceNames)) {
            for (String s : resourceNames) {
                String p = AppPaths.getResourceDir() + FileUtil.getSavePath(s);
                if (!MD5.checkFileMd5(p, s, new MD5CallBack() {
                    @Override
                    public void message(String m) {
                        AppLog.log("checkFileMd5|" + m);
                    }
                })) {
                    pendingFiles.add(s);
                    if (FileUtil.isExist(p)) {
                        FileUtil.deleteFile(new File(p));
                    }
                }
            }

            // If every file already passes, totalCount becomes 0. The single message sent by
            // startDownloads then finds 0 + 0 not below 0 and no failures, so the screen ends with
            // success.
            totalCount = pendingFiles.size();
            npbDownload.setMax(totalCount);
            tvDownloadSchma.setText(String.format(
                    getString(R.string.download_progress), (1), (totalCount)));
            lastElapsed = 0;
            currentFileName = "";
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * One DLTask per pending file goes to the shared pool. Each writes to a ".temp" path, which is
     * renamed to the final path only in success, so an incomplete file never sits at the final
     * path.
     */
    private void startDownloads() {
        successCount = new AtomicInteger(0);
        failureCount = new AtomicInteger(0);
        // With nothing to fetch, this one message lets the handler reach its completion check at
        // once.
        if (pendingFiles.isEmpty()) {
            downloadHandler.sendEmptyMessage(8012);
        }
        String downloadNode = PreferenceU.getInstance(context).getString("downloadNode","cn");
        for (int i = 0; i < pendingFiles.size(); i++) {
            String fileName = pendingFiles.get(i);
            // The node comes from preferences, with "cn" as the default. Each URL also carries the
            // access token and the current time in its query.
            String taskUrl = CustomApplication.getServer().getApiUrl() + "/teacher/exercise/" + courseId + "/data/" + fileName + "?access_token=" +
                    CustomApplication.getAccessToken() + "&server=" + downloadNode + "&timestamp=" + System.currentTimeMillis();
            String folder = AppPaths.getResourceDir() + FileUtil.getResourcePath(fileName);
            String tempPath = folder + ".temp";

            DLTask dl = new DLTask();
            dl.setCheckPoint(true);
            dl.setListener(new ProgressListener() {
                @Override
                public void update(long current, long total) {
                    // Each progress report is passed to the UI thread as a Long in msg.obj. The
                    // handler adds it to bytesDownloaded, which feeds the speed display.
                    Message message = downloadHandler.obtainMessage();
                    message.obj = current;
                    message.what = 8014;
                    message.sendToTarget();
                }

                @Override
                public void success(DLTask task) {
                    successCount.getAndIncrement();
                    // Counted before the rename and before the message, so the handler's sum
                    // already includes this task when it runs.
                    AppPaths.renameFile(tempPath, folder);
                    downloadHandler.sendEmptyMessage(8012);
                }

                @Override
                public void fail(DLTask task, String message) {
                    failureCount.getAndIncrement();
                    downloadHandler.sendEmptyMessage(8012);
                    AppLog.log("download failed |" + task.toString() + "|" + message);
                    // the query part carries the access token and stays out of the log
                    AppLog.log("一个资源下载失败：" + taskUrl.split("\\?")[0]);
                }
            });
            dl.setSaveDir(tempPath);
            dl.setUrl(taskUrl);
            dl.setBaseUrl(CustomApplication.getServer().getApiUrl());
            TaskManager.getPoolProxy().execute(dl);
        }
    }

    /**
     * Reads the cached course file keyed by courseJsonText and turns subtype "100" and "104"
     * entries into type-1 items, using only the first element of each entry's list. Any parse
     * error is reported, and items added before it are kept.
     */
    void loadWordItemsFromCourse() {
        if (StringU.isNotEmpty(courseJsonText)) {
            String ds = FileUtil.readFile(CacheKeyU.getCachePath(courseJsonText));
            try {
                JSONArray itemJson = new JSONArray(ds);
                JSONObject obj;
                int length = itemJson.length();
                for (int i = 0; i < length; i++) {
                    obj = itemJson.getJSONObject(i);
                    // Entries that carry contrastInfoKey never become slideshow items.
                    if (obj.has("contrastInfoKey")) {
                        continue;
                    }
                    // Subtype "100" takes its audio from sentenceVoice and "104" from voice; both
                    // take image and english the same way.
                    if (StringU.equals("100", obj.getString("subtype"))) {
                        JSONArray questionList = obj.getJSONArray("list");
                        if (questionList.length() > 0) {
                            JSONObject question = questionList.getJSONObject(0);
                            WordItem item = new WordItem();
                            item.setAudio(question.getString("sentenceVoice"));
                            item.setImage(question.getString("image"));
                            item.setWord(question.getString("english"));
                            item.setType(1);
                            wordItems.add(item);
                        }
                    } else if (StringU.equals("104", obj.getString("subtype"))) {
                        JSONArray questionList = obj.getJSONArray("list");
                        if (questionList.length() > 0) {
                            JSONObject question = questionList.getJSONObject(0);
                            WordItem item = new WordItem();
                            item.setAudio(question.getString("voice"));
                            item.setImage(question.getString("image"));
                            item.setWord(question.getString("english"));
                            item.setType(1);
                            wordItems.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Builds ten type-0 items from the resource arrays. It depends on initData having loaded those
     * arrays first, since the fields start as arrays of nulls.
     */
    private void fillDefaultWordItems() {
        wordItems.clear();
        for (int i = 0; i < 10; i++) {
            WordItem wordItem = new WordItem();
            wordItem.setWord(textNames[i]);
            wordItem.setImage(imageNames[i]);
            wordItem.setAudio(soundNames[i]);
            wordItem.setType(0);
            wordItems.add(wordItem);
        }
    }

    @Override
    protected void initData() {
        imageNames = getResources().getStringArray(R.array.download_image_name);
        soundNames = getResources().getStringArray(R.array.download_sound_name);
        textNames = getResources().getStringArray(R.array.download_text_name);
        backgroundMusicNames = getResources().getStringArray(R.array.download_backgroundmusics_name);
        speedTimerTask = new SpeedTimerTask();
        database = CourseUpdateHelper.getInstance();
        mediaPlayer = new MediaPlayer();
        downloadHandler = new DownloadHandler(this);
        prepareDownloadList();
        startDownloads();
        // First tick after one second and then every second, so each delta shown is bytes per
        // second.
        timer.schedule(speedTimerTask, 1000, 1000);
        startParallax();

    }


    @OnClick({R.id.iv_title_btn_left})
    public void onViewClick(View v) {
        if (v == ivTitleBtnLeft) {
            confirmCancelDownload();
        }
    }

    public void confirmCancelDownload() {
        showConfirmDialog(context.getResources().getString(R.string.tip_cancel_download), getString(R.string.sure), m -> {
            onCancelConfirmed(m);
        });
    }

    /**
     * Posts the stop event, shuts down the download pool and posts the cancel event before leaving
     * with RESULT_CANCELED.
     */
    private void onCancelConfirmed(SweetAlertDialog sBDownloadActivityDiaLog) {
        EventBus.getDefault().post(new StopDownloadEvent(true));
        TaskManager.getPoolProxy().shutdown();
        EventBus.getDefault().post(new CancelDownloadEvent());
        if (!finishAllowed) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public abstract void onShowItemEvent(BusEvent event);

    /**
     * Stops the music and sends an empty BusEvent to the subclass. It then waits 500 ms on the
     * main thread before finishing, unless finishAllowed is set.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        stopBackgroundMusic();
        onShowItemEvent(new BusEvent());
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                l -> {
                    onFinish(l);
                }, ErrorReporter::report);
    }

    private void onFinish(Long l) {
        if (!finishAllowed) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_download;
    }


    @Override
    public void bindListeners() {

    }

    private void startParallax() {
        showNextItem();
        uiHandler.post(parallaxRunnable);
    }

    /**
     * Returns at once while paused. Otherwise it wraps itemIndex to 0 when it reaches the list
     * size and needs a non-empty wordItems list.
     */
    private void showNextItem() {
        if (paused) {
            return;
        }
        if (itemIndex == wordItems.size()) {
            itemIndex = 0;
        }
        WordItem item = wordItems.get(itemIndex);
        BusEvent bundle = new BusEvent();
        // Type-1 items load their image from a file path built by ImageUrls, and type-0 items from
        // assets. The event type is the inverse: an item of type 1 sends event type 0.
        if (item.getType() == 1) {
            ivDownloadImage.setImageBitmap(BitmapUtil.decodeFile(ImageUrls.resolve(item.getImage())));
            tvDownloadText.setText(item.getWord());
            bundle.setType(0);
            bundle.setAudio(item.getAudio());
        } else {
            ivDownloadImage.setImageBitmap(BitmapUtil.decodeAsset(activity, item.getImage()));
            tvDownloadText.setText(item.getWord());
            bundle.setType(1);
            bundle.setAudio(item.getAudio());
        }
        onShowItemEvent(bundle);
    }

    /**
     * The player is created again if stopBackgroundMusic released it. A random asset track is set,
     * prepared synchronously and looped, and any failure is only reported.
     */
    private void playBackgroundMusic() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            AssetFileDescriptor afd = getApplicationContext().getAssets().openFd(randomMusicPath());
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed once setDataSource has run, even if that call throws.
                afd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Picks a track by indexing backgroundMusicNames with RandomUtil.randomNum(4).
     */
    private String randomMusicPath() {
        return backgroundMusicNames[RandomUtil.randomNum(4)];
    }

    private void stopBackgroundMusic() {
        // The player is stopped if playing, then released and cleared. playBackgroundMusic creates
        // a new one when it is null.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancelDownload();
    }

    @Override
    protected void onResume() {
        // Each resume lifts the pause, restarts the slideshow at the first item and starts a new
        // random track.
        paused = false;
        itemIndex = 0;
        playBackgroundMusic();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The parallax runnable keeps ticking while paused; only showNextItem stops changing the
        // picture.
        paused = true;
        stopBackgroundMusic();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Stops the music, sends the subclass an empty event and cancels the speed timer. It then
        // drops queued messages and callbacks so none reach the destroyed views.
        ivDownloadImage.clearAnimation();
        stopBackgroundMusic();
        onShowItemEvent(new BusEvent());
        timer.cancel();
        timer.purge();
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private boolean hasEnoughStorage() {
        StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = s.getBlockSize();
        long available = s.getAvailableBlocks() * blockSize;
        return available >= 50 * 1024 * 1024;
    }

    /**
     * Lets a subclass take over ending the activity, since all the built-in finish paths check
     * this flag first.
     */
    public void markFinishAllowed() {
        finishAllowed = true;
    }

    class SpeedTimerTask extends TimerTask {
        @Override
        public void run() {
            // Shows the change since the last tick as the speed. When nothing arrived, the view
            // and lastBytesDownloaded stay unchanged, so the last shown speed remains.
            long deltaBytes = bytesDownloaded - lastBytesDownloaded;
            if (deltaBytes != 0 && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDownloadSpeed == null) {
                            return;
                        }
                        tvDownloadSpeed.setText(FileUtil.convertFileSize(deltaBytes) + " / s");
                    }
                });
                lastBytesDownloaded = bytesDownloaded;
            }
        }

    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive, and drops any message
     * that arrives after it has been collected.
     */
    private static class DownloadHandler extends Handler {
        private final WeakReference<BDownloadActivity> activityRef;

        public DownloadHandler(BDownloadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BDownloadActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 8014: bytes received, 8012: one task finished (success or failure)
            switch (msg.what) {
                case 8014:
                    // Adds the reported value to the running total, e.g. reports of 4096 and 8192
                    // raise it by 12288.
                    activity.bytesDownloaded += Long.parseLong(msg.obj.toString());
                    break;
                case 8012:
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Tasks are still running. The bar shows the successes, and the label shows
                    // the next file number out of totalCount, e.g. 3 successes and 1 failure of 10
                    // give 4 and 10.
                    if (activity.failureCount.get() + activity.successCount.get() <
                            activity.totalCount) {
                        Logger.log("DownloadMultiActivity", "成功：" + activity.successCount.get() + ";失败：" + activity.failureCount.get());
                        activity.npbDownload.setProgress(activity.successCount.get());
                        activity.tvDownloadSchma.setText(String.format(activity.getString(R.string.download_progress), activity.successCount.get() + 1, activity.totalCount));
                    } else {
                        // All tasks have ended. A single failure ends the screen with
                        // RESULT_CANCELED unless finishAllowed; only an all-success run reaches
                        // finishWithSuccess.
                        if (activity.failureCount.get() > 0) {
                            Logger.log("DownloadMultiActivity", "开启第二次下载");
                            if (!activity.finishAllowed) {
                                activity.setResult(RESULT_CANCELED);
                                activity.finish();
                            }
                            return;
                        }
                        activity.finishWithSuccess();
                    }
                    break;
            }
        }

    }
}
