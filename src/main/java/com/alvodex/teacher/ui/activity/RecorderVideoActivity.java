/*
 * Records a short camera video into an MP4 file and, once the user agrees to send it, returns the
 * file's media-store Uri to the caller as the activity result. The surface callbacks and onResume
 * open the camera and start the preview. A start click builds a MediaRecorder over the unlocked
 * camera and starts it. Stop clicks, the 30-second limit, recorder errors, onPause, back and
 * onDestroy all pass through stopRecording, which releases both the recorder and the camera. The
 * fields camera, mediaRecorder and videoPath are shared by these paths, so each new recording
 * reopens the camera, and sendVideo relies on videoPath naming a finished file.
 */
package com.alvodex.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.EnvironmentU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.easemob.DeviceCompat;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class RecorderVideoActivity extends Activity implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        SurfaceHolder.Callback, OnClickListener {
    /**
     * Acquired in onCreate and created again in onResume after onPause has released it and set it
     * to null; released in onPause and onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Null whenever no recording is prepared; startRecording fills it through prepareRecorder and
     * releaseRecorder sets it back to null.
     */
    private MediaRecorder mediaRecorder;
    private VideoView videoView;
    private ImageView startView;
    private ImageView stopView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private Chronometer chronometer;
    /**
     * Output file of the current or last recording; prepareRecorder sets it, a failed stop empties
     * it, and sendVideo scans it.
     */
    String videoPath = "";
    private Button switchButton;

    /**
     * Defaults passed to setVideoSize; configureCamera replaces them with 640x480 when the camera
     * offers that size, and otherwise with the middle entry of the sorted preview sizes.
     */
    private int previewWidth = 480;
    private int previewHeight = 480;
    /**
     * 0 opens the back camera and any other value the front; switchCamera toggles it between the
     * CameraInfo facing constants, and prepareRecorder reads 1 as front.
     */
    private int cameraId = 0;
    Camera.Parameters cameraParameters = null;
    /**
     * Stays -1 when the camera reports no preview frame rates, in which case prepareRecorder does
     * not set a frame rate on the recorder.
     */
    int frameRate = -1;

    /**
     * Created lazily by sendVideo and reused on later sends.
     */
    MediaScannerConnection scanner = null;
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView inflates the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.aty_video_recorder);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(10,
                "RecordActivity");
        wakeLock.acquire();
        initViews();

    }

    /**
     * 初始化各视图
     */
    private void initViews() {

        switchButton = (Button) findViewById(R.id.switch_btn);
        switchButton.setOnClickListener(this);
        switchButton.setVisibility(View.VISIBLE);

        videoView = (VideoView) findViewById(R.id.mVideoView);
        startView = (ImageView) findViewById(R.id.recorder_start);
        stopView = (ImageView) findViewById(R.id.recorder_stop);
        startView.setOnClickListener(this);
        stopView.setOnClickListener(this);

        // Registering the callback here makes surfaceCreated open the camera once the VideoView's
        // surface exists.
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        chronometer = (Chronometer) findViewById(R.id.chronometer);

    }

    /**
     * Exit path for the back key: it ends any recording and frees the camera before the activity
     * finishes.
     */
    public void back(View view) {
        stopRecording();
        releaseCamera();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock is only null here after onPause has released it.
        if (wakeLock == null) {
            // 锁定屏幕
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(10,
                    "RecordActivity");
            wakeLock.acquire();
        }
        // A surface that survived the pause gets no new surfaceCreated call, yet onPause's
        // stopRecording released the camera, so the callback is invoked directly to reopen it.
        if (camera == null && surfaceHolder != null && surfaceHolder.getSurface() != null
                && surfaceHolder.getSurface().isValid()) {
            surfaceCreated(surfaceHolder);
        }
    }

    /**
     * Opens the back or front camera according to cameraId, locks it and turns the preview 90
     * degrees; a RuntimeException from opening is logged and gives false.
     */
    @SuppressLint("NewApi")
    private boolean openCamera() {
        boolean isOpenSucess = false;
        try {
            if (cameraId == 0) {
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
            } else {
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
            }
            camera.getParameters();

            camera.lock();
            isOpenSucess = true;
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setDisplayOrientation(90);

        } catch (RuntimeException ex) {
            isOpenSucess = false;
            EMLog.e("video", "init Camera fail " + ex.getMessage());
        }
        return isOpenSucess;
    }

    /**
     * Finishes the activity when there is no camera; otherwise it only stores the frame rate and
     * the size for the next prepareRecorder, without changing the camera's parameters.
     */
    private void configureCamera() {
        if (camera == null) {
            finish();
            return;
        }
        boolean is15FpsSuse = false;
        List<Integer> sFps = camera.getParameters().getSupportedPreviewFrameRates();
        if (null != sFps && sFps.size() > 0) {
            // After sorting, a supported 15 is preferred, and otherwise the lowest rate is taken;
            // for example [30, 24] sorts to [24, 30] and gives 24.
            Collections.sort(sFps);
            for (int i = 0; i < sFps.size(); i++) {
                if (sFps.get(i) == 15) {
                    is15FpsSuse = true;
                }
            }
            if (is15FpsSuse) {
                frameRate = 15;
            } else {
                frameRate = sFps.get(0);
            }
        }
        List<Camera.Size> sizes = DeviceCompat.getPreviewSizes(camera);
        if (null != sizes && sizes.size() > 0) {
            Collections.sort(sizes, new DeviceCompat.CameraSizeComparator());
            boolean isSizeSupport = false;
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                if (null != size && size.width == 640 && size.height == 480) {
                    previewWidth = size.width;
                    previewHeight = size.height;
                    isSizeSupport = true;
                    break;
                }
            }
            if (!isSizeSupport) {
                // Fallback to the middle size: with 5 sizes, k = 5 / 2 = 2 selects the third one
                // in DeviceCompat.CameraSizeComparator order.
                int k = sizes.size() / 2;
                if (k >= sizes.size()) {
                    k = sizes.size() - 1;
                }
                Camera.Size size = sizes.get(k);
                previewWidth = size.width;
                previewHeight = size.height;
            }

        }
    }

    /**
     * stopRecording also releases the camera, and the buttons are reset to their idle state so a
     * resumed screen can record again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRecording();
        chronometer.stop();
        switchButton.setVisibility(View.VISIBLE);
        startView.setVisibility(View.VISIBLE);
        stopView.setVisibility(View.INVISIBLE);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.recorder_start:
                //开始录像
                if (!startRecording())
                    return;
                Toast.makeText(this, R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
                switchButton.setVisibility(View.INVISIBLE);
                startView.setVisibility(View.INVISIBLE);
                stopView.setVisibility(View.VISIBLE);
                // 显示正在录制的时间
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                break;
            case R.id.recorder_stop:
                //停止录像
                stopRecording();
                switchButton.setVisibility(View.VISIBLE);
                chronometer.stop();
                startView.setVisibility(View.VISIBLE);
                stopView.setVisibility(View.INVISIBLE);
                //弹出对话框，是否发送该视频
                AlertDialog.Builder builder = new AlertDialog.Builder(RecorderVideoActivity.this);
                builder.setMessage(R.string.Whether_to_send)
                        .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        sendVideo(null);
                                    }
                                }
                        ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 重新录制
                                if (camera == null) {
                                    openCamera();
                                }
                                try {
                                    camera.setPreviewDisplay(surfaceHolder);
                                    camera.startPreview();
                                    configureCamera();

                                } catch (IOException e1) {
                                    EMLog.e("video", "start preview fail " + e1.getMessage());
                                }
                            }
                        }).setCancelable(false).show();
                break;
            case R.id.switch_btn:
                switchCamera();
                break;

            default:
                break;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {

        // Keeps the latest holder for the next setPreviewDisplay call.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Any failure to open the camera or start the preview shows a dialog whose button finishes
        // the activity.
        if (camera == null) {//surfaceview再次出现时重新开启camera
            boolean isOpenSucess = openCamera();
            if (!isOpenSucess) {
                showCameraErrorDialog();
                return;
            }
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            configureCamera();
        } catch (Exception e) {
            EMLog.e("video", "start preview fail " + e.getMessage());
            showCameraErrorDialog();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {


        EMLog.v("video", "surfaceDestroyed");
    }

    public boolean startRecording() {

        // A recorder that already exists is started again without being prepared; a failed prepare
        // releases the partly configured recorder and returns false.
        if (mediaRecorder == null) {
            if (!prepareRecorder()) {
                releaseRecorder();
                return false;
            }
        }
        // The listeners route the 30-second limit to onInfo and recorder failures to onError.
        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.start();
        return true;
    }

    @SuppressLint("NewApi")
    private boolean prepareRecorder() {
        boolean isPrepareSucess = false;

        // Without external storage the file path cannot be used, so a dialog that finishes the
        // activity is shown instead.
        if (!EnvironmentU.isExitsSdcard()) {
            showNoSdCardDialog();
            return isPrepareSucess;
        }
        if (camera == null) {
            boolean isOpenCamera = openCamera();
            if (!isOpenCamera) {
                showCameraErrorDialog();
                return isPrepareSucess;
            }
        }
        videoView.setVisibility(View.VISIBLE);

        // MediaRecorder can only take the camera after the preview stops and the camera is
        // unlocked from this process.
        camera.stopPreview();
        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);

        // MediaRecorder needs its sources set before setOutputFormat and its encoders after it;
        // reordering these calls throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);


        // 270 for the front camera and 90 for the back, which matches the 90-degree portrait
        // preview set in openCamera.
        if (cameraId == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);


        mediaRecorder.setVideoSize(previewWidth, previewHeight);
        // 384 * 1024 = 393216 bits per second.
        mediaRecorder.setVideoEncodingBitRate(384 * 1024);
        if (frameRate != -1) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }
        // The file is named after the current epoch milliseconds, so each recording gets a new
        // file.
        videoPath = PathUtil.getInstance().getVideoPath() + "/" + (System.currentTimeMillis()) + ".mp4";
        mediaRecorder.setOutputFile(videoPath);
        // 30000 ms is 30 seconds; when it is reached, onInfo receives
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
        mediaRecorder.setMaxDuration(30000);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

        // A prepare failure is reported and returns false; startRecording then releases the
        // recorder.
        try {
            mediaRecorder.prepare();
            isPrepareSucess = true;
        } catch (IllegalStateException e) {
            ErrorReporter.report(e);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }

        return isPrepareSucess;
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            // Clearing the listeners first keeps a callback raised during stop from calling back
            // into stopRecording.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                // Throws IllegalStateException when the recorder was never started, or
                // RuntimeException when no data was written. Either is logged, the incomplete
                // file is deleted, and release still follows.
                mediaRecorder.stop();

            } catch (RuntimeException e) {
                // The partly written file is removed and videoPath is emptied, so sendVideo then
                // refuses to send.
                EMLog.e("video", "stopRecording error:" + e.getMessage());
                new File(videoPath).delete();
                videoPath = "";
            }

        }
        // The recorder is released whether or not stop succeeded.
        releaseRecorder();

        // The camera is released after every stop, so the next recording goes through openCamera
        // again in prepareRecorder.
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }

    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Safe to call repeatedly; exceptions from stopPreview or release are ignored, and camera only
     * becomes null when release returns normally.
     */
    protected void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 前后摄像头切换
     */
    @SuppressLint("NewApi")
    public void switchCamera() {
        // Does nothing without an open camera or with fewer than two cameras; the button is hidden
        // while recording, so this only runs during preview.
        if (camera == null) {
            return;
        }
        if (Camera.getNumberOfCameras() >= 2) {
            //切换前后摄像头
            switchButton.setEnabled(false);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            switch (cameraId) {
                //现在是后置，变更为前置
                case CameraInfo.CAMERA_FACING_BACK: {

                    camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);

                    cameraId = CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
                //现在是前置， 变更为后置
                case CameraInfo.CAMERA_FACING_FRONT: {

                    camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);

                    cameraId = CameraInfo.CAMERA_FACING_BACK;
                    break;
                }
                default:
                    break;
            }

            // If the preview cannot be attached, the camera is released and left null, so the next
            // surfaceCreated or onResume reopens it.
            try {
                camera.lock();
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(videoView.getHolder());
                camera.startPreview();
                configureCamera();
            } catch (IOException e) {
                camera.release();
                camera = null;
            }
            switchButton.setEnabled(true);
        }


    }


    /**
     * 发送视频
     */
    public void sendVideo(View view) {
        // Empty when no recording has been prepared since the activity started, or when the last
        // one stopped without data.
        if (TextUtils.isEmpty(videoPath)) {
            EMLog.e("Recorder", "recorder fail please try again!");
            return;
        }

        // connect leads to onMediaScannerConnected, which scans videoPath; onScanCompleted then
        // disconnects, dismisses the progress dialog, returns the Uri under "uri" with RESULT_OK
        // and finishes.
        if (scanner == null) {
            scanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    System.out.println("scanner completed");
                    scanner.disconnect();
                    progressDialog.dismiss();
                    setResult(RESULT_OK, getIntent().putExtra("uri", uri));
                    finish();
                }

                @Override
                public void onMediaScannerConnected() {
                    scanner.scanFile(videoPath, "video/*");
                }
            });
        }
        // The dialog cannot be cancelled, so the user waits until the scan completes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        scanner.connect();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        EMLog.v("video", "onInfo");
        // Only the duration limit is handled: it gets the same reset as a stop click, followed by
        // the offer to send the file.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            EMLog.v("video", "max duration reached");

            stopRecording();
            switchButton.setVisibility(View.VISIBLE);
            chronometer.stop();
            startView.setVisibility(View.VISIBLE);
            stopView.setVisibility(View.INVISIBLE);
            chronometer.stop();
            if (videoPath == null) {
                return;
            }
            String st = getResources().getString(R.string.Whether_to_send);
            new AlertDialog.Builder(this).setMessage(st)
                    .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    sendVideo(null);
                                }
                            }
                    ).setNegativeButton(R.string.cancel, null).setCancelable(false).show();


        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        EMLog.e("video", "recording onError:");
        // The recording is abandoned through stopRecording, which also frees the camera, and the
        // user is told by a toast.
        stopRecording();
        Toast.makeText(RecorderVideoActivity.this, getString(R.string.recorder_error_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
        releaseCamera();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same stop-and-release path as the back button.
        back(null);
    }

    /**
     * Neither error dialog can be cancelled; its button finishes the activity.
     */
    private void showCameraErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.Open_the_equipment_failure)
                .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecorderVideoActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void showNoSdCardDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(getString(R.string.no_sd_card))
                .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecorderVideoActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
