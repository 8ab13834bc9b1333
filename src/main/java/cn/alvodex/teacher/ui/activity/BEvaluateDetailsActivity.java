/*
 * Runs the screen where a teacher evaluates one work order. It shows the student's profile and a
 * medal list, lets the teacher record up to three videos one after another, uploads each video
 * through a bound OSSUploadService, and submits medals together with the upload record.
 * readArguments fills the ids and flags, initViews builds the adapter and binds the service, and
 * onServiceBound calls refreshVideoStates to rebuild the UI from videos already on disk and
 * restart unfinished uploads. Each new recording comes back through onActivityResult, which
 * advances the step and starts its upload. UploadListener receives upload results, matches them to
 * this work order by parsing the object key, and updates the state icons on the UI thread. The tag
 * on ibStartRecord is the shared step counter that tells which video is recorded next.
 */
package cn.alvodex.teacher.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.MedalsAdapter;
import cn.alvodex.teacher.model2.AvatarInfo;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.model2.MedalState;
import cn.alvodex.teacher.model2.MedalUploadBean;
import cn.alvodex.teacher.model2.MedalsSubmitBean;
import cn.alvodex.teacher.model2.OssUploadBean;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.course.EvaluateDetailsPresenter;
import cn.alvodex.teacher.ui.view.AvatarView;
import cn.alvodex.teacher.util2.DateUtil;
import cn.alvodex.teacher.util2.EvaluatePaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements AvatarView, whose overrides at the end of the class put loaded details, student info
 * and per-video thumbnails on screen.
 */
public class BEvaluateDetailsActivity extends BaseActivity implements AvatarView {


    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ib_start_record)
    ImageButton ibStartRecord;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_start_tip)
    TextView tvStartTip;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.rl_video_one)
    RelativeLayout rlVideoOne;
    @BindView(R.id.rl_video_two)
    RelativeLayout rlVideoTwo;
    @BindView(R.id.rl_video_three)
    RelativeLayout rlVideoThree;
    @BindView(R.id.rv_medals)
    RecyclerView rvMedals;
    @BindView(R.id.iv_state_01)
    ImageView ivState01;
    @BindView(R.id.iv_state_02)
    ImageView ivState02;
    @BindView(R.id.iv_state_03)
    ImageView ivState03;
    @BindView(R.id.ll_video_two)
    LinearLayout llVideoTwo;
    @BindView(R.id.tv_video_three_tip)
    TextView tvVideoThreeTip;
    @BindView(R.id.ll_video_three)
    LinearLayout llVideoThree;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.tv_student_nick_name)
    TextView tvStudentNickName;
    @BindView(R.id.tv_video_two_tip)
    TextView tvVideoTwoTip;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_record_video)
    LinearLayout llRecordVideo;
    @BindView(R.id.ll_video_one)
    LinearLayout llVideoOne;
    @BindView(R.id.student_avatar)
    SimpleDraweeView studentAvatar;

    /**
     * Keys the first-submit preference flag, the saved video paths, the order record and the
     * object keys; upload callbacks compare it with the id parsed from each key.
     */
    private long workOrderId;
    private long studentId;
    /**
     * The empty default is replaced in readArguments by bundle.getString, which returns null when
     * the key is absent.
     */
    private String courseId = "";
    private String courseName;
    /**
     * Stays null until onServiceConnected runs, so onActivityResult checks it before uploading;
     * refreshVideoStates runs only from onServiceBound, where it is already set.
     */
    private OSSUploadService.UploadBinder uploadService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadService = (OSSUploadService.UploadBinder) service;
            // The callback is registered before onServiceBound, so uploads restarted there report
            // their results. onServiceConnected is delivered on the main thread after initViews
            // returns, so uploadListener, created just after bindService, is already non-null
            // here.
            uploadService.setUploadCallback(uploadListener);
            onServiceBound();
        }

        // Nothing is reset, so uploadService keeps the old binder after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private List<EvaluateDetails.EvaluateMedal> medals;
    private MedalsAdapter medalsAdapter;
    /**
     * Maps medal name to its MedalUploadBean; shared by reference with MedalsAdapter and read at
     * submit time by buildMedalList.
     */
    private HashMap<String, MedalUploadBean> selectedMedals;
    /**
     * Shared with MedalsAdapter; its state starts at 0 and is sent as the creativity medal on
     * submit.
     */
    private MedalState medalState;
    EvaluateDetailsPresenter presenter;
    UploadListener uploadListener;
    private boolean resubmit;
    private boolean showLater;
    private boolean needVideoEvaluation;
    private List<Object> videos;


    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        courseId = bundle.getString("course_id");
        workOrderId = bundle.getLong("workOrderId");
        studentId = bundle.getLong("student_id");
        courseName = bundle.getString("course_name");
        // Bundle.getBoolean returns false for a missing key, so all three flags default to off.
        resubmit = bundle.getBoolean("resubmit");
        showLater = bundle.getBoolean("show_later");
        needVideoEvaluation = bundle.getBoolean("need_video_evaluation");

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_evaluate_details;
    }

    @Override
    protected void initViews() {
        presenter = new EvaluateDetailsPresenter(this);
        medals = new ArrayList<>();
        videos = new ArrayList<>();

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(courseName);
        selectedMedals = new HashMap<>();
        medalState = new MedalState();
        // Starting state before the adapter is created; submitEvaluation reads whatever state
        // holds at submit time.
        medalState.setState(0);
        medalsAdapter = new MedalsAdapter(context, medals, selectedMedals, medalState);
        rvMedals.setLayoutManager(new LinearLayoutManager(this));
        rvMedals.setAdapter(medalsAdapter);
        // Tag 1 means video 1 is recorded next; onActivityResult and refreshVideoStates move it to
        // 2 and then 3.
        ibStartRecord.setTag(1);
        Intent intent = new Intent(this, OSSUploadService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binding is released in onDestroy.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        uploadListener = new UploadListener();
        if (showLater) {
            tvHeaderRight.setVisibility(View.VISIBLE);
            tvHeaderRight.setTextColor(getResources().getColor(R.color.shit_yellow));
            tvHeaderRight.setText("Later");
        }
        // Without video evaluation the recording controls are hidden and submit is shown at once;
        // with it, submit appears only after video 3 exists.
        if (needVideoEvaluation) {
            llRecordVideo.setVisibility(View.VISIBLE);
        } else {
            llRecordVideo.setVisibility(View.GONE);
            ibStartRecord.setVisibility(View.GONE);
            tvStartTip.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
        if (resubmit) {
            btnSubmit.setText("Resubmit");
        }

    }

    @Override
    public void bindListeners() {
        // throttleFirst keeps the first click in each 500 ms window, so two taps 200 ms apart act
        // once; stream errors go to ErrorReporter.
        RxView.clicks(ibBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, ErrorReporter::report);

        RxView.clicks(ibStartRecord)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRecordClicked, ErrorReporter::report);
        RxView.clicks(btnSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSubmitClicked, ErrorReporter::report);
        RxView.clicks(tvHeaderRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onLaterClicked, ErrorReporter::report);

        // Long clicks are not throttled and their errors are only logged.
        RxView.longClicks(rlVideoOne).subscribe(this::onVideoOneLongClick, Logger::d);
        RxView.longClicks(rlVideoTwo).subscribe(this::onVideoTwoLongClick, Logger::d);
        RxView.longClicks(rlVideoThree).subscribe(this::onVideoThreeLongClick, Logger::d);
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    /**
     * The tag chooses the video number and request code 100 + n, e.g. tag 2 gives video 2 and code
     * 102; any other tag starts nothing.
     */
    private void onRecordClicked(Void aVoid) {
        Intent intent = new Intent(BEvaluateDetailsActivity.this, BRecorderVideoActivity.class);
        if ((int) ibStartRecord.getTag() == 1) {
            putVideoExtras(intent, 1);
            startActivityForResult(intent, 101);
        } else if ((int) ibStartRecord.getTag() == 2) {
            putVideoExtras(intent, 2);
            startActivityForResult(intent, 102);
        } else if ((int) ibStartRecord.getTag() == 3) {
            putVideoExtras(intent, 3);
            startActivityForResult(intent, 103);
        }
    }

    private void onSubmitClicked(Void aVoid) {
        // Resubmits always go through a confirm dialog first, and confirming calls
        // submitEvaluation.
        if (resubmit) {
            ((BaseActivity) activity).showConfirmDialog(getString(R.string.resubmitting)
                    , getString(R.string.resubmitting_desc), getString(R.string.got_it_2), this::onResubmitConfirmed);
        } else {
            // The preference key is workOrderId followed by the resource text, so the flag is kept
            // per work order. It is saved before the dialog opens, so later taps on this work
            // order go straight to submitEvaluation whatever the dialog outcome.
            if (!PreferenceU.getInstance(CustomApplication.getAppContext()).getBoolean(workOrderId + getString(R.string.upload_complete), false)) {
                PreferenceU.getInstance(CustomApplication.getAppContext()).saveBoolean(workOrderId + getString(R.string.upload_complete), true);
                ((BaseActivity) activity).showConfirmDialog(getString(R.string.upload_complete)
                        , getString(R.string.upload_complete_desc), getString(R.string.got_it_2), this::onUploadConfirmed);
            } else {
                submitEvaluation();
            }
        }
    }

    private void onResubmitConfirmed(SweetAlertDialog sweetAlertDialog) {
        submitEvaluation();
    }

    private void onUploadConfirmed(SweetAlertDialog sweetAlertDialog) {
        submitEvaluation();
    }

    private void onLaterClicked(Void aVoid) {
        ((BaseActivity) activity).showConfirmDialog(getString(R.string.evaluate_later)
                , getString(R.string.evaluate_later_desc), getString(R.string.got_it_2), this::onLaterConfirmed);
    }

    private void onLaterConfirmed(SweetAlertDialog sweetAlertDialog) {
        finish();
    }

    private void onVideoOneLongClick(Void aVoid) {
        showSaveDialog(rlVideoOne, 1);
    }

    private void onVideoTwoLongClick(Void aVoid) {
        showSaveDialog(rlVideoTwo, 2);
    }

    private void onVideoThreeLongClick(Void aVoid) {
        showSaveDialog(rlVideoThree, 3);
    }

    /**
     * Offers a save only when a path for that video index exists; a null path shows nothing.
     */
    private void showSaveDialog(RelativeLayout rlVideo, int videoIndex) {
        String path = EvaluatePaths.getVideoPath(workOrderId, videoIndex);
        if (path == null) return;
        ((BaseActivity) activity).showConfirmDialog("Notice", "Would you like to save this video on your device?", "OK", "Cancel",
                sweetAlertDialog -> onSaveConfirmed(path, sweetAlertDialog));
    }

    private void onSaveConfirmed(String path, SweetAlertDialog sweetAlertDialog) {
        saveVideoToGallery(path);
    }

    /**
     * Takes the last segment of the path as the file name, e.g. "/a/b/clip" gives "clip", and
     * copies it into the public DCIM folder under that name.
     */
    public void saveVideoToGallery(String path) {
        String[] strings = path.split("/");
        String fileName = strings[strings.length - 1];
        String dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + fileName;
        copyFile(path, dest);
    }

    /**
     * Copies only when the source exists; a missing source returns silently. Any exception prints
     * its stack trace and skips the toast.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteRead;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        bytesum += byteRead; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteRead);
                    }
                }
                // The media scanner broadcast makes the copied file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(newPath)));
                sendBroadcast(intent);
                showToast("save successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With video evaluation the service receives the stored upload record, medal state and medal
     * list through submitIfReady. Without it, the presenter submits the medals with empty video
     * comments. The activity finishes right after either call, so it does not wait for the result.
     */
    private void submitEvaluation() {
        if (needVideoEvaluation) {
            OssUploadBean ossUploadBean = loadVideoRecord();
            uploadService.submitIfReady(ossUploadBean, workOrderId, medalState, buildMedalList());
        } else {
            MedalsSubmitBean medalsSubmitBean = new MedalsSubmitBean();
            // The shared medal state is sent as the creativity medal, e.g. a state of 2 becomes
            // medal_creativity 2.
            medalsSubmitBean.setMedal_creativity(medalState.getState());
            medalsSubmitBean.setComment_video_1("");
            medalsSubmitBean.setComment_video_2("");
            medalsSubmitBean.setComment_video_3("");
            medalsSubmitBean.setMedals(buildMedalList());

            presenter.submit(workOrderId, medalsSubmitBean);
        }

        Logger.log(medalState);

        finish();
    }

    /**
     * json holds the path of the stored order record, not its content. If that file is missing a
     * fresh bean is used; either way workOrderId is set on the result, so callers always get a
     * bean tied to this order.
     */
    private OssUploadBean loadVideoRecord() {
        String json = EvaluatePaths.getOrderPath(workOrderId);
        OssUploadBean ossUploadBean = new OssUploadBean();
        if (FileUtil.isExist(json)) {
            ossUploadBean = GsonU.convert(EvaluatePaths.readOrder(json), OssUploadBean.class);
        }
        ossUploadBean.setWorkOrderId(workOrderId);
        return ossUploadBean;
    }

    /**
     * Builds one MedalsBean per selected medal, named by its map key with the level turned into a
     * string, e.g. level 3 becomes "3". The order follows HashMap iteration, not the order of
     * selection, and an empty map gives an empty list.
     */
    private List<MedalsSubmitBean.MedalsBean> buildMedalList() {
        List<MedalsSubmitBean.MedalsBean> medalsBeen = new ArrayList<>();
        Iterator iterator = this.selectedMedals.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            System.out.println("key= " + key + " and value= " + selectedMedals.get(key));
            MedalsSubmitBean.MedalsBean medalsBean = new MedalsSubmitBean.MedalsBean();
            medalsBean.setName(key);
            medalsBean.setLevel("" + selectedMedals.get(key).getLevel());
            medalsBean.setId(selectedMedals.get(key).getId());
            medalsBeen.add(medalsBean);
        }
        return medalsBeen;
    }

    /**
     * The video name joins the order id and index with an underscore, e.g. order 42, video 2 gives
     * "42_2".
     */
    private void putVideoExtras(Intent intent, int videoId) {
        Bundle bundle = new Bundle();
        bundle.putLong("wordOrderId", workOrderId);
        bundle.putString("videoName", workOrderId + "_" + videoId);
        intent.putExtras(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording changes nothing; only RESULT_OK reads the returned "video_path"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            String url = data.getExtras().getString("video_path");
            Logger.d(url);
            // The stored record is loaded once here and passed to whichever upload this result
            // starts.
            OssUploadBean ossUploadBean = loadVideoRecord();
            switch (requestCode) {
                case 101:
                    // The first video reveals all three row containers, but only the first video
                    // frame; frames two and three appear with their own recordings.
                    llVideoOne.setVisibility(View.VISIBLE);
                    llVideoTwo.setVisibility(View.VISIBLE);
                    llVideoThree.setVisibility(View.VISIBLE);
                    rlVideoOne.setVisibility(View.VISIBLE);
                    // Advances the step counter so the next tap on the record button opens video 2
                    // with request code 102.
                    ibStartRecord.setTag(2);
                    tvStartTip.setText("Start Video 2");
                    // Hands the new path and index to the presenter for this video slot.
                    presenter.saveVideoPath(url, 1);
                    rlVideoOne.setTag(url);
                    // The key built here must keep the work order id after the first underscore
                    // and the index just before a four-character extension. The upload callbacks
                    // parse both back out of it.
                    // Before the bind completes, onServiceBound uploads the saved video instead.
                    if (uploadService != null)
                        uploadService.uploadVideo(presenter.buildVideoKey("evaluationTest", "" + CustomApplication.getUserKey(), workOrderId, 1), url, workOrderId, ossUploadBean, 1);

                    break;
                case 102:
                    rlVideoTwo.setVisibility(View.VISIBLE);
                    ibStartRecord.setTag(3);
                    tvStartTip.setText("Start Video 3");
                    presenter.saveVideoPath(url, 2);
                    tvVideoTwoTip.setVisibility(View.VISIBLE);
                    rlVideoTwo.setTag(url);
                    if (uploadService != null)
                        uploadService.uploadVideo(presenter.buildVideoKey("evaluationTest", "" + CustomApplication.getUserKey(), workOrderId, 2), url, workOrderId, ossUploadBean, 2);
                    break;
                case 103:
                    rlVideoThree.setVisibility(View.VISIBLE);
                    presenter.saveVideoPath(url, 3);
                    tvVideoThreeTip.setVisibility(View.VISIBLE);
                    if (uploadService != null)
                        uploadService.uploadVideo(presenter.buildVideoKey("evaluationTest", "" + CustomApplication.getUserKey(), workOrderId, 3), url, workOrderId, ossUploadBean, 3);
                    rlVideoThree.setTag(url);
                    // After video 3 recording ends and submit is shown, so no fourth recording can
                    // start.
                    ibStartRecord.setVisibility(View.GONE);
                    tvStartTip.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void onServiceBound() {
        refreshVideoStates();
    }

    /**
     * Rebuilds the screen from videos already saved for this work order and skips any index with
     * no file. Each present file advances the step, so the highest one decides the tag. Uploads
     * restart only for videos the record does not mark as successful. Example: files 1 and 2 exist
     * and only video 1 is uploaded; the tag ends at 3, the tip reads "Start Video 3" and only
     * video 2 is uploaded again.
     */
    private void refreshVideoStates() {
        OssUploadBean ossUploadBean = loadVideoRecord();
        for (int i=1;i<4;i++) {
            if (!FileUtil.isExist(EvaluatePaths.getVideoPath(workOrderId, i))) continue;
            llVideoOne.setVisibility(View.VISIBLE);
            llVideoTwo.setVisibility(View.VISIBLE);
            llVideoThree.setVisibility(View.VISIBLE);
            rlVideoOne.setVisibility(View.VISIBLE);
            String url = EvaluatePaths.getVideoPath(workOrderId, i);
            presenter.saveVideoPath(EvaluatePaths.getVideoPath(workOrderId, i), i);
            // Built the same way as in onActivityResult, so restarted uploads carry keys that
            // parseWorkOrderId and parseVideoIndex can read.
            String key = presenter.buildVideoKey("evaluationTest", "" + CustomApplication.getUserKey(), workOrderId, i);
            switch (i) {
                case 1:
                    ibStartRecord.setTag(2);
                    tvStartTip.setText("Start Video 2");
                    if (!ossUploadBean.isVideo1Success())
                        uploadService.uploadVideo(key, url, workOrderId, ossUploadBean, i);
                    break;
                case 2:
                    rlVideoTwo.setVisibility(View.VISIBLE);
                    ibStartRecord.setTag(3);
                    tvStartTip.setText("Start Video 3");
                    tvVideoTwoTip.setVisibility(View.VISIBLE);
                    if (!ossUploadBean.isVideo2Success())
                        uploadService.uploadVideo(key, url, workOrderId, ossUploadBean, i);
                    break;
                case 3:
                    rlVideoThree.setVisibility(View.VISIBLE);
                    tvVideoThreeTip.setVisibility(View.VISIBLE);
                    ibStartRecord.setVisibility(View.GONE);
                    tvStartTip.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    if (!ossUploadBean.isVideo3Success())
                        uploadService.uploadVideo(key, url, workOrderId, ossUploadBean, i);
                    break;
            }

            // The icon reflects the stored record as read before the loop; uploads started above
            // update it later through UploadListener.
            switch (i) {
                case 1:
                    if (ossUploadBean.isVideo1Success()) {
                        ivState01.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    } else {
                        ivState01.setBackground(getResources().getDrawable(R.drawable.evaluation_uploading));
                    }
                    break;
                case 2:
                    if (ossUploadBean.isVideo2Success()) {
                        ivState02.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    } else {
                        ivState02.setBackground(getResources().getDrawable(R.drawable.evaluation_uploading));
                    }
                    break;
                case 3:
                    if (ossUploadBean.isVideo3Success()) {
                        ivState03.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    } else {
                        ivState03.setBackground(getResources().getDrawable(R.drawable.evaluation_uploading));
                    }
                    break;
            }

        }
    }

    // object keys carry the work order id after the first underscore
    private long parseWorkOrderId(PutObjectRequest request) {
        String key = request.getObjectKey();
        // For a key "a_42_b", split gives ["a", "42", "b"] and the result is 42; a non-numeric
        // part throws NumberFormatException.
        String[] split = key.split("_");
        Logger.log(Long.valueOf(split[1]));
        return Long.valueOf(split[1]);
    }

    // the video index is the single character before the 4-character file extension
    private int parseVideoIndex(PutObjectRequest request) {
        String key = request.getObjectKey();
        Logger.d(Integer.valueOf(key.substring(key.length() - 5, key.length() - 4)));
        // For a key of length 20, substring(15, 16) is its sixteenth character, which must be a
        // digit or Integer.valueOf throws.
        return Integer.valueOf(key.substring(key.length() - 5, key.length() - 4));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // Starts both loads; their results arrive through showProfile and showInfo.
        presenter.loadDetails(courseId, workOrderId);
        presenter.loadStudent(studentId);

    }

    @Override
    public void showProfile(EvaluateDetails evaluateDetails) {
        // A null result adds nothing but still refreshes the adapter. The medals go into the list
        // the adapter shares, which is why notifyDataSetChanged is enough to show them.
        if (evaluateDetails != null) {
            tvClassTime.setText(DateUtil.formatDate(evaluateDetails.getStartTime()));
            medals.addAll(evaluateDetails.getModals());
            videos.addAll(evaluateDetails.getVideos());
        }
        medalsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAvatar(Bitmap bitmap, int videoIndex) {
        // Routes the thumbnail to the frame of video 1, 2 or 3; any other index is ignored.
        switch (videoIndex) {
            case 1:
                ivFirst.setImageBitmap(bitmap);
                break;
            case 2:
                ivSecond.setImageBitmap(bitmap);
                break;
            case 3:
                ivThird.setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    public void showInfo(AvatarInfo studentInfo) {
        studentAvatar.setImageURI(UriUtil.parseUriOrNull(studentInfo.getFigure_url()));
        tvStudentNickName.setText(studentInfo.getNickname());
    }

    /**
     * Receives upload results from the service and changes icons only for keys whose parsed work
     * order id equals this screen's id.
     */
    public class UploadListener implements OSSUploadService.UploadCallback {

        @Override
        public void onSuccess2(PutObjectRequest request, PutObjectResult result) {
            // The index is parsed before the id check, so a key that fails to parse throws even
            // when it belongs to another work order.
            int videoIndex = parseVideoIndex(request);
            Logger.d(workOrderId);
            Logger.d(parseWorkOrderId(request));
            if (workOrderId == parseWorkOrderId(request)) {
                // View changes are posted with runOnUiThread, so this callback can run on any
                // thread.
                runOnUiThread(() -> showUploadedState(videoIndex));
            }
            Log.d("ETag", result.getETag());
            Log.d("RequestId", result.getRequestId());
            Log.d("PutObjectRequest", request.getObjectKey() + "  " + request.getBucketName() + "  " + request.getUploadFilePath());
        }

        /**
         * The icon is made visible as well, because refreshVideoStates sets only its background.
         */
        private void showUploadedState(int videoIndex) {
            switch (videoIndex) {
                case 1:
                    ivState01.setVisibility(View.VISIBLE);
                    ivState01.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    break;
                case 2:
                    ivState02.setVisibility(View.VISIBLE);
                    ivState02.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    break;
                case 3:
                    ivState03.setVisibility(View.VISIBLE);
                    ivState03.setBackground(getResources().getDrawable(R.drawable.evaluation_uploaded));
                    break;
            }
        }

        @Override
        public void onFailure2(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // Handled like onSuccess2: the key is parsed the same way and the icon is changed only
            // for this work order.
            int videoIndex = parseVideoIndex(request);
            Logger.d(workOrderId);
            Logger.d(parseWorkOrderId(request));
            if (workOrderId == parseWorkOrderId(request)) {
                runOnUiThread(() -> showFailedState(videoIndex));
            }

            // 请求异常
            if (clientExcepion != null) {
                // 本地异常如网络异常等
                clientExcepion.printStackTrace();
            }
            if (serviceException != null) {
                // 服务异常
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
            }
        }

        /**
         * Shows the failed icon for video 1, 2 or 3; any other index is ignored.
         */
        private void showFailedState(int videoIndex) {
            switch (videoIndex) {
                case 1:
                    ivState01.setVisibility(View.VISIBLE);
                    ivState01.setBackground(getResources().getDrawable(R.drawable.evaluation_upload_failed));
                    break;
                case 2:
                    ivState02.setVisibility(View.VISIBLE);
                    ivState02.setBackground(getResources().getDrawable(R.drawable.evaluation_upload_failed));
                    break;
                case 3:
                    ivState03.setVisibility(View.VISIBLE);
                    ivState03.setBackground(getResources().getDrawable(R.drawable.evaluation_upload_failed));
                    break;
            }
        }

        /**
         * Progress updates are ignored; the screen shows only uploading, uploaded and failed
         * states.
         */
        @Override
        public void onProgress2(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in initViews; onServiceDisconnected is not called for an unbind.
        unbindService(serviceConnection);
    }
}
