/*
 * Downloads every resource file of one or more courses, showing a slideshow with background music
 * while it waits. The course list comes in through the bundle. Each course's resource codes are
 * fetched and parsed off the main thread, then collected. Once every course has answered,
 * verifyFiles checks each file's MD5 and queues the bad or missing ones. Download tasks report to
 * DownloadHandler on the main thread, which counts results, updates progress, and either runs
 * another verify-and-download round or marks the courses done and finishes. A Timer shows bytes
 * per second, and a Handler loop drives the image zoom and word changes.
 */
package cn.alvodex.teacher.ui.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.event.BusEvent;
import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.database.entity.ResourceEntity;
import cn.alvodex.teacher.database.helper.CourseListHelper;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.database.helper.ResourcesHelper;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model.DownloadEvent;
import cn.alvodex.teacher.model2.WordItem;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.BitmapUtil;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.dialog.ConfirmDialog;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.ParallaxImageView;
import cn.alvodex.teacher.views.effect.AnimationType;
import cn.alvodex.teacher.views.progress.NumberProgressBar;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.download.TaskManager;
import cn.selvonia.commons.download.interfaces.ProgressListener;
import cn.selvonia.commons.download.model.DLTask;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.MD5CallBack;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.RandomU;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BDownloadMultiResourceActivity extends BaseActivity {

  @BindView(R.id.iv_title_btn_left) ImageButton ivTitleBtnLeft;
  @BindView(R.id.iv_download_image) ParallaxImageView ivDownloadImage;
  @BindView(R.id.tv_download_text) TextView tvDownloadText;
  @BindView(R.id.tv_download_schma) TextView tvDownloadSchma;
  @BindView(R.id.tv_download_speed) TextView tvDownloadSpeed;
  @BindView(R.id.npb_download) NumberProgressBar npbDownload;
  /**
   * Courses to download, decoded from the "multi_courses" JSON string; stays null when no bundle
   * is given.
   */
  private List<CourseDownloadInfo> courseList;
  /**
   * Resource entities gathered from every course response; verifyFiles checks it against the files
   * on disk.
   */
  private List<ResourceEntity> resourceList;
  /**
   * Number of course responses parsed so far; when it equals courseList.size(), file checking
   * begins.
   */
  private int successNum;
  DownloadHandler messageHandler;
  CourseUpdateHelper resourceDbManager;
  SpeedTimerTask speedTimerTask;

  /**
   * Per-round result counters, recreated by startDownloads; atomic because download listeners
   * increment them on pool threads.
   */
  private AtomicInteger successCount;
  private AtomicInteger failCount;

  /**
   * Running byte total, added to on the handler thread and read by the Timer thread, hence
   * volatile.
   */
  volatile long downloadedBytes = 0;
  /**
   * Byte total at the last speed tick that saw a change; only SpeedTimerTask writes it.
   */
  long lastDownloadedBytes = 0;

  /**
   * Number of files in the current download round, set from pendingList.size() in resetProgress.
   */
  int totalCount = 0;
  private String[] imageNames;
  private String[] soundNames;
  private String[] textNames;
  private MediaPlayer mediaPlayer;
  /**
   * Index into wordList of the word on screen; showNextWord wraps it back to 0 when it reaches the
   * list size.
   */
  private int playIndex = 0;
  List<WordItem> wordList = new ArrayList<>();
  /**
   * Set in onPause and cleared in onResume; while set, showNextWord changes nothing.
   */
  private boolean paused = false;

  String cachedJson = null;
  /**
   * Resources whose MD5 check failed; rebuilt on each verifyFiles pass and used as the download
   * queue.
   */
  List<ResourceEntity> pendingList = new ArrayList<>();
  Timer timer = new Timer();

  @Override
  public void readArguments(Bundle savedInstanceState) {
    // Without a bundle courseList stays null, and requestAllResources then returns without
    // fetching anything.
    if (savedInstanceState == null) {
      return;
    }
    String multiCourses = savedInstanceState.getString("multi_courses");
    courseList = GsonU.convert(multiCourses, new TypeToken<List<CourseDownloadInfo>>() {
    }.getType());
  }

  @Override
  public int getLayoutId() {
    return R.layout.aty_download;
  }

  @Override
  protected void initViews() {

  }

  protected void initListeners() {

  }

  ConfirmDialog tipDialog = null;

  @Override
  protected void initData() {
    // Loaded before the storage check so randomMusicPath reads the resource array rather than the
    // empty four-slot default.
    musicPaths = getResources().getStringArray(R.array.download_backgroundmusics_name);

    // On low storage the method returns before the player, handler, helper and timer are created.
    if (!hasEnoughStorage()) {
      showToast(getString(R.string.available_not_enough), true);
      return;
    }
    speedTimerTask = new SpeedTimerTask();
    resourceDbManager = CourseUpdateHelper.getInstance();
    mediaPlayer = new MediaPlayer();
    messageHandler = new DownloadHandler();
    resourceList = new ArrayList<>();
    int l = CustomApplication.getScreenWidth();
    ViewGroup.LayoutParams layoutParams = ivDownloadImage.getLayoutParams();
    layoutParams.width = l;
    // Keeps a 4:3 image box, e.g. a 1080 px wide screen gives 810 px height.
    layoutParams.height = l * 3 / 4;
    ivDownloadImage.setLayoutParams(layoutParams);

    imageNames = getResources().getStringArray(R.array.download_image_name);
    soundNames = getResources().getStringArray(R.array.download_sound_name);
    textNames = getResources().getStringArray(R.array.download_text_name);

    requestAllResources();
    // The speed task first runs after one second, then every second on the Timer's own thread.
    timer.schedule(speedTimerTask, 1000, 1000);
  }

  /**
   * 远程抓取所有的课程资源
   */
  private void requestAllResources() {
    showLoading(getString(R.string.loading));
    if (!ListU.notEmpty(courseList)) {
      return;
    }
    // Requests go out in parallel; each response arrives separately through onResourcesLoaded.
    for (CourseDownloadInfo courseDownloadInfo : courseList) {
      String courseId = courseDownloadInfo.getCourseId();
      fetchResource(courseId);
    }
  }

  /**
   * 课程 resource 抓取成功时调用
   */
  private void onResourcesLoaded(List<ResourceEntity> resources) {
    successNum++;
    FrameworkLog.info("resources = " + (resources == null ? 0 : resources.size()));
    FrameworkLog.info("courseLists = " + courseList.size());
    FrameworkLog.info("successNum = " + successNum);
    // An empty or unparsable course response cancels the whole activity, but the count check below
    // still runs.
    if (ListU.notEmpty(resources) && resourceList != null) {
      resourceList.addAll(resources);
    } else {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
    // Only parsed responses count, so file checking starts once every course has answered with
    // data.
    if (successNum == courseList.size()) {
      hideLoading();
      if (!isFinishing()) {
        verifyFiles();
      }
    }
  }

  @Override
  public void bindListeners() {
    RxView.clicks(ivTitleBtnLeft).throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe(this::onBackClick, ErrorReporter::report);
  }

  private void onBackClick(Void aVoid) {
    showCancelDialog();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  private void startDownloads() {
    // Counters reset here, so a retry round after failures counts from zero against the new
    // totalCount.
    successCount = new AtomicInteger(0);
    failCount = new AtomicInteger(0);
    for (int i = 0; i < pendingList.size(); i++) {
      ResourceEntity entity = pendingList.get(i);

      String saveName = FileUtil.getFileName(entity.getCode());
      String downloadNode =
              PreferenceU.getInstance(context).getString("downloadNode", "cn");
      // The URL carries the token, the "downloadNode" preference (default "cn") and the current
      // time, so every request URL differs.
      String url = CustomApplication.getServer().getApiUrl()
              + "/teacher/exercise/" + entity.getResourceTable()
              + "/data/" + entity.getCode()
              + "?access_token=" + CustomApplication.getAccessToken()
              + "&server=" + downloadNode
              + "&timestamp=" + System.currentTimeMillis();
      String saveDir = AppPaths.getBaseDir() + saveName;

      DLTask task = new DLTask();
      task.setListener(new ProgressListener() {
        @Override
        public void update(long byteDir, long byteOne) {
          Message message = messageHandler.obtainMessage();
          message.obj = byteDir;
          message.what = 8014;
          message.sendToTarget();
        }

        @Override
        public void success(DLTask task) {
          successCount.getAndIncrement();
          // Success and failure both send the same message; the handler decides from the two
          // counters whether the round is over.
          messageHandler.sendEmptyMessage(8012);
        }

        @Override
        public void fail(DLTask task, String which) {
          failCount.getAndIncrement();
          messageHandler.sendEmptyMessage(8012);
          AppLog.log("download failed |" + task.toString() + "|" + which);
        }
      });

      task.setSaveDir(saveDir);
      task.setUrl(url);
      task.setBaseUrl(CustomApplication.getServer().getApiUrl());
      TaskManager.getPoolProxy().execute(task);
    }
  }

  private void resetProgress() {
    downloadedBytes = 0;
    // Temporarily 1 so no handler check sees a zero total; it gets the real queue size further
    // down.
    totalCount = 1;

    if (ListU.isEmpty(wordList)) {
      loadWordsFromJson();
    }
    // If the cached words gave nothing, ten asset words are used, so wordList is never empty when
    // the slideshow starts.
    if (ListU.isEmpty(wordList)) {
      loadDefaultWords();
    }
    Collections.shuffle(wordList);

    npbDownload.setProgress(0);
    totalCount = pendingList.size();
    npbDownload.setMax(totalCount);
    // The title counts from item 1 of totalCount; the handler later shows successCount + 1.
    tvDownloadSchma.setText(String.format(getString(R.string.download_title), 1, totalCount));
  }

  /**
   * fetch resource according to the course id
   *
   * @param courseId course id
   */
  public void fetchResource(String courseId) {
    FrameworkLog.debug("getResource" + courseId);
    ApiClientFactory.getClient(ApiClientFactory.ApiType.TEACHINGSERVICE).create(HttpApi.class)
            .getResource(courseId).enqueue(new StringCallback() {
      @Override
      public void success(String s) {
        FrameworkLog.debug(s);
        parseResponse(s, courseId);
      }

      @Override
      public void failure(RetrofitError error) {
        // A failed request hides the loading view but does not add to successNum, so verifyFiles
        // is not reached for this batch.
        hideLoading();
        handleError(error);
      }
    });
  }

  /**
   * parse http response string to resources
   *
   * @param s string json
   */
  private void parseResponse(final String s, final String courseId) {
    // Parsing and the database save run on an io thread; the list is delivered on the main thread,
    // where onResourcesLoaded touches the views.
    Observable.just(s)
            .compose(bindToLifecycle())
            .map(s3 -> parseResources(courseId, s3))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable error) {

              }

              @Override
              public void onNext(Object o) {
                // The result may be null when the response had no data, and onResourcesLoaded
                // handles that by cancelling.
                handleList((List<ResourceEntity>) o);
              }

              public void handleList(List<ResourceEntity> s1) {
                onResourcesLoaded(s1);
              }
            });
  }

  private List parseResources(String courseId, String s3) {
    return parseResourceJson(s3, courseId);
  }

  /**
   * 校验每个资源的情况，
   * 对于校验失败的要放入下载队列
   */
  private void verifyFiles() {
    pendingList.clear();
    if (ListU.notEmpty(resourceList)) {
      for (ResourceEntity entity : resourceList) {
        String rpath = FileUtil.getSavePath(entity.getCode());
        String path = AppPaths.getBaseDir() + rpath;
        FrameworkLog.debug(path);
        // The resource code is passed to the MD5 check along with the file path; a false result
        // queues the resource again.
        boolean result = MD5.checkFileMd5(path, entity.getCode(), new MD5CallBack() {
          @Override
          public void message(String s) {
            AppLog.log("checkFileMd5 |" + s);
          }
        });
        if (!result) {
          pendingList.add(entity);
          // The failed file is deleted so the new download writes a fresh file.
          if (FileUtil.isExist(path)) {
            FileUtil.deleteFile(new File(path));
          }
        }
      }
      if (ListU.notEmpty(pendingList)) {
        startDownloadFlow();
      } else {
        // Everything already on disk: post the completion event and finish with result code 10010,
        // without downloading.
        EventBus.getInstance().post(new DownloadEvent());
        markCoursesDone(courseList);
        setResult(10010);
        finish();
      }
    } else {
      // With no resources at all the courses are still marked done, but no result code is set.
      markCoursesDone(courseList);
      finish();
    }
  }

  private void markCoursesDone(List<CourseDownloadInfo> courses) {
    if (ListU.isEmpty(courses)) { return; }
    for (CourseDownloadInfo course : courses) {
      // Status 1 is set on every course before they are all saved at once through
      // CourseListHelper.
      course.setCourseStatus(1);
    }
    CourseListHelper cloudCourseHelper = CourseListHelper.getInstance();
    cloudCourseHelper.saveAll(courses);
  }

  private void startDownloadFlow() {
    // Order matters: resetProgress needs pendingList to size the bar and fills wordList, and
    // startSlideshow reads wordList.
    playIndex = 0;

    playBackgroundMusic();
    loadWordsFromJson();
    resetProgress();
    startDownloads();
    startSlideshow();
  }

  private List<ResourceEntity> parseResourceJson(String response, String resourceTable) {
    List<ResourceEntity> resourceList = null;
    try {
      JSONObject object = new JSONObject(response);
      // Expects {"data": [codes...]}; each string becomes one entity with status "0" and the given
      // id as its resource table.
      if (!object.isNull("data")) {
        resourceList = new ArrayList<>();
        JSONArray array = object.getJSONArray("data");
        int length = array.length();
        for (int i = 0; i < length; i++) {
          ResourceEntity entity = new ResourceEntity();
          entity.setStatus("0");
          entity.setResourceTable(resourceTable);
          entity.setCode(array.getString(i));
          resourceList.add(entity);
        }
      }
      if (ListU.notEmpty(resourceList)) {
        ResourcesHelper resourcesHelper = ResourcesHelper.getInstance();
        // Parsed entities are saved to the database before being returned.
        resourcesHelper.saveAll(resourceList);
        return resourceList;
      } else {
        // Null, not an empty list, for missing or empty data and for parse errors; the caller
        // treats both as failure.
        return null;
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return null;
  }

  /**
   * 延迟结束
   */
  private void finishWithDelay() {
    releasePlayer();
    postEvent(new BusEvent());
    // The 500 ms wait is tied to the lifecycle binding, so onTimerFinish's completion event and
    // result code 10010 come only if that binding lets it through.
    Observable.timer(500, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .subscribe(this::onTimerFinish, ErrorReporter::report);
  }

  private void onTimerFinish(Long aLong) {
    EventBus.getInstance().post(new DownloadEvent());
    setResult(10010);
    finish();
  }

  public void onServerError() {
    showToast(getString(R.string.server_error), true);
  }

  private void startSlideshow() {
    showNextWord();
    handler.removeCallbacks(animationRunnable);
    handler.post(animationRunnable);
  }

  Handler handler = new Handler();

  Runnable animationRunnable = new Runnable() {
    // The zoom goes up by 0.005 every 100 ms; going from 1.0 to past 1.2 takes about 40 ticks,
    // roughly four seconds, then it shrinks the same way.
    float scale = 1f;
    boolean growing = true;

    @Override
    public void run() {
      if (ivDownloadImage == null) { return; }
      if (growing) {
        scale += .005f;
      } else {
        scale -= .005f;
      }
      ivDownloadImage.setParallaxIntensity(scale);
      // Each turn, at the top or the bottom, moves to the next word, so a word stays for about one
      // half-cycle.
      if (scale > 1.2f) {
        playIndex++;
        growing = false;
        showNextWord();
      }
      if (scale <= 1.0f) {
        playIndex++;
        growing = true;
        showNextWord();
      }
      // The loop posts itself again every time, so it keeps running until its callbacks are
      // removed from handler.
      handler.postDelayed(this, 100);
    }
  };

  private void showNextWord() {
    if (paused) {
      return;
    }
    // Only equality is checked; playIndex grows by one per turn and is reset to 0 on resume.
    if (playIndex == wordList.size()) {
      playIndex = 0;
    }
    WordItem wordItem = wordList.get(playIndex);
    BusEvent event = new BusEvent();
    // Type 1 words come from cached course JSON and load their image from a URL; others load from
    // assets, and the event type is set to the opposite number.
    if (wordItem.getType() == 1) {
      ivDownloadImage.setImageBitmap(BitmapUtil.loadBitmap(ImageUrls.getFullUrl(wordItem.getImage())));
      tvDownloadText.setText(wordItem.getWord());

      event.setType(0);
      event.setAudio(wordItem.getAudio());
    } else {
      ivDownloadImage.setImageBitmap(BitmapUtil.loadAssetBitmap(activity, wordItem.getImage()));
      tvDownloadText.setText(wordItem.getWord());
      event.setType(1);
      event.setAudio(wordItem.getAudio());
    }
    postEvent(event);
  }

  private String[] musicPaths = new String[4];

  private void playBackgroundMusic() {
    try {
      // onPause releases and nulls the player, so a new one is made when music starts again.
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }
      AssetFileDescriptor afd;
      afd = getApplicationContext().getAssets().openFd(randomMusicPath());
      try {
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      } finally {
        // The descriptor is closed whether or not setDataSource succeeds.
        afd.close();
      }
      // prepare runs synchronously on the calling thread before looping playback starts; any error
      // is only reported, and the download goes on without music.
      mediaPlayer.prepare();
      mediaPlayer.setLooping(true);
      mediaPlayer.start();
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
  }

  /**
   * 获取随机音乐
   */
  private String randomMusicPath() {
    // The index comes from RandomU.randomNum(4), so musicPaths needs an entry for every value that
    // can return.
    int pos = RandomU.randomNum(4);
    return musicPaths[pos];
  }

  private void releasePlayer() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      // Nulled so isPlaying is never called on a released player, and so playBackgroundMusic
      // builds a new one.
      mediaPlayer = null;
    }
  }

  @Override
  protected void onResume() {
    // Only a return from onPause restarts music and sends the slideshow back to the first word.
    if (paused) {
      paused = false;
      playIndex = 0;
      playBackgroundMusic();
    }
    super.onResume();
  }

  @Override
  protected void onPause() {
    paused = true;
    releasePlayer();
    // Sends an empty BusEvent, as finishWithDelay and onDestroy also do.
    postEvent(new BusEvent());
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    ivDownloadImage.clearAnimation();
    releasePlayer();
    postEvent(new BusEvent());
    // Stops the speed task so it no longer reads fields or posts UI work after destruction.
    timer.cancel();
    timer.purge();
    System.gc();
    super.onDestroy();
  }

  class DownloadHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 8012: {
          if (activity == null || activity.isFinishing()) { return; }
          // Round over when every queued file has reported, e.g. totalCount 5 with 4 successes and
          // 1 failure starts a new verifyFiles round.
          if (failCount.get() + successCount.get() >= totalCount) {
            if (failCount.get() > 0) {
              FrameworkLog.debugTag("DownloadMultiActivity", "开启第二次下载");
              verifyFiles();
            } else {
              markCoursesDone(courseList);
              finishWithDelay();
            }
          } else {
            FrameworkLog.debugTag("DownloadMultiActivity",
                    "成功：" + successCount.get() + ";失败：" + failCount.get());
            // Mid-round, e.g. 2 of 5 done: the bar shows 2 and the title shows item 3 of 5.
            npbDownload.setProgress(successCount.get());
            tvDownloadSchma.setText(String.format(
                    getString(R.string.download_title), successCount.get() + 1, totalCount));
          }
        }
        break;
        case 8014: {
          // msg.obj holds the Long byte count from the progress listener, parsed back from its
          // string form.
          downloadedBytes += Long.parseLong(msg.obj.toString());
        }
        break;
      }
    }
  }

  private void loadDefaultWords() {
    wordList.clear();
    // Reads exactly ten entries, so each of the three name arrays must have at least ten.
    for (int i = 0; i < 10; i++) {
      WordItem wordItem = new WordItem();
      wordItem.setWord(textNames[i]);
      wordItem.setImage(imageNames[i]);
      wordItem.setAudio(soundNames[i]);
      wordItem.setType(0);
      wordList.add(wordItem);
    }
  }

  /**
   * 加载单词组,得到多组数据
   */
  void loadWordsFromJson() {
    // randomCourseId gives the key of a cached course file; with none, wordList stays as it is.
    cachedJson = resourceDbManager.randomCourseId();
    if (!StringHelper.isNotEmpty(cachedJson)) {
      return;
    }
    String jsonObject = FileUtil.readFile(CacheKeyU.getKey(cachedJson));
    try {
      JSONArray jsonArray = new JSONArray(jsonObject);
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        // Entries with contrastInfoKey are skipped; for subtypes "100" and "104" only the first
        // list item is used, and its audio comes from "sentenceVoice" or "voice" respectively.
        if (object.has("contrastInfoKey")) {
          continue;
        }
        if (StringHelper.equals("100", object.getString("subtype"))) {
          JSONArray data = object.getJSONArray("list");
          if (data.length() > 0) {
            JSONObject cobj = data.getJSONObject(0);
            WordItem word = new WordItem();
            word.setAudio(cobj.getString("sentenceVoice"));
            word.setImage(cobj.getString("image"));
            word.setWord(cobj.getString("english"));
            word.setType(1);
            // Words are added to the list without clearing it first, so repeated calls add more
            // entries.
            wordList.add(word);
          }
        } else if (StringHelper.equals("104", object.getString("subtype"))) {
          JSONArray data = object.getJSONArray("list");
          if (data.length() > 0) {
            JSONObject cobj = data.getJSONObject(0);
            WordItem word = new WordItem();
            word.setAudio(cobj.getString("voice"));
            word.setImage(cobj.getString("image"));
            word.setWord(cobj.getString("english"));
            word.setType(1);
            wordList.add(word);
          }
        }
      }
    } catch (Exception ex) {
      ErrorReporter.report(ex);
    }
  }

  class SpeedTimerTask extends TimerTask {

    @Override
    public void run() {
      // Bytes since the last tick that saw a change, e.g. 300,000 then 800,000 shows 500,000 per
      // second, formatted.
      final long speed = downloadedBytes - lastDownloadedBytes;
      if (speed != 0 && activity != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (tvDownloadSpeed == null) { return; }
            // This read is null-checked because it runs on the UI thread some time after the timer
            // posts it.
            tvDownloadSpeed.setText(FileUtil.convertFileSize(speed) + " / 秒");
          }
        });
        // Not updated when the speed is zero, so the text keeps the last shown speed.
        lastDownloadedBytes = downloadedBytes;
      }
    }
  }

  private boolean hasEnoughStorage() {
    // 获取可用存储空间
    File path = Environment.getExternalStorageDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    long available = availableBlocks * blockSize;
    // 50 MiB = 52,428,800 bytes; with 4096-byte blocks that needs at least 12,800 free blocks.
    long requiredSize = 50 * 1024 * 1024;
    return available >= requiredSize;
  }

  public void showCancelDialog() {
    // Built once and reused; the cancel button has no handler, so it only closes the dialog.
    if (tipDialog == null) {
      tipDialog = new ConfirmDialog(activity);
      tipDialog.
              cancelableOnTouchOutside(false).
              withMessage(getString(R.string.tip_cancel_download)).
              cancelable(false).
              withDuration(700).
              withEffect(AnimationType.Slidetop).
              withCancelText(getString(R.string.cancel)).
              withConfirmText(getString(R.string.confirm)).
              setCancelClick((View.OnClickListener) null).
              setConfirmClick(new CancelClickListener());
    }
    // Showing a dialog from a finishing activity is skipped.
    if (tipDialog != null && !activity.isFinishing()) {
      tipDialog.show();
    }
  }

  @Override
  public void onBackPressed() {
    // Back does not leave directly; leaving needs the dialog's confirm button.
    showCancelDialog();
  }

  class CancelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      if (tipDialog != null && tipDialog.isShowing()) {
        tipDialog.dismiss();
      }
      // Shuts down TaskManager's shared pool proxy before returning RESULT_CANCELED.
      TaskManager.getPoolProxy().shutdown();
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  }

  public void postEvent(BusEvent event) {
    EventBus.getInstance().post(event);
  }
}
