/*
 * Keeps one MediaRecorder from the first tap to the second, with startedAt as the only record of
 * whether recording is running: it is zero before a start succeeds and holds the start time after.
 * startRecording builds the output path and configures the recorder, stopRecording finalizes the
 * file and returns its path, and fail logs the error, warns the user and closes the screen. Every
 * path that ends recording releases the recorder and sets the field to null, including onDestroy
 * when the screen closes mid-recording.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.AppPaths;

import java.io.File;
import java.io.IOException;

/**
 * Records one comment video of a class evaluation and hands back its file as "video_path".
 * The camera and microphone record through MediaRecorder to an MP4 file named after "videoName" in
 * the cache folder. The first tap starts, the second stops and returns RESULT_OK; back returns
 * RESULT_CANCELED.
 */
public class BRecorderVideoActivity extends BaseActivity {

    private Button btnRecord;
    private TextView tvRecordState;

    private long workOrderId;
    private String videoName;
    private long startedAt;
    private File file;
    private MediaRecorder recorder;

    @Override
    public int getLayoutId() {
        return R.layout.aty_recorder_video;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Without arguments, workOrderId stays 0 and videoName stays null, so the file name
        // becomes null.mp4.
        if (arguments == null) return;
        workOrderId = arguments.getLong("wordOrderId");
        // The two-argument getString returns "video" when the key is absent, so the default file
        // is video.mp4.
        videoName = arguments.getString("videoName", "video");
    }

    @Override
    protected void initViews() {
        btnRecord = findViewById(R.id.btn_record);
        tvRecordState = findViewById(R.id.tv_record_state);
        tvRecordState.setText(getString(R.string.record_ready, videoName));
    }

    @Override
    public void bindListeners() {
        btnRecord.setOnClickListener(v -> {
            // startedAt is 0 only until a start succeeds, so the first tap starts recording and a
            // later tap stops it.
            if (startedAt == 0) {
                startRecording();
            } else {
                stopRecording();
            }
        });
    }

    private void startRecording() {
        File dir = new File(AppPaths.getCacheDir(), "video");
        dir.mkdirs();
        // The file name comes straight from videoName, so each name maps to one fixed path in the
        // cache's video folder.
        file = new File(dir, videoName + ".mp4");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: sources, then output format, then encoders and the
            // output file, then prepare before start. A call out of order throws
            // IllegalStateException, which the RuntimeException catch takes.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The partly set up recorder is released and dropped, so onDestroy does not release it
            // a second time.
            recorder.release();
            recorder = null;
            fail(e);
            return;
        }
        // Set only after start succeeds. elapsedRealtime keeps counting through wall-clock changes
        // and deep sleep.
        startedAt = SystemClock.elapsedRealtime();
        btnRecord.setText(R.string.record_stop);
        tvRecordState.setText(R.string.recording);
    }

    private void stopRecording() {
        try {
            // stop throws a RuntimeException when no valid data has been recorded yet, for example
            // after an immediate second tap.
            recorder.stop();
        } catch (RuntimeException e) {
            fail(e);
            return;
        } finally {
            // finally runs before the catch's return completes, so the recorder is released on
            // both paths.
            recorder.release();
            recorder = null;
        }
        // Logs the work order, the file and the recorded length; for example, a start at 10000 and
        // a stop at 13500 log 3500 ms.
        Logger.d("work order " + workOrderId + " video " + file + ", " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        Intent data = new Intent();
        data.putExtra("video_path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen while recording; the unfinished file is not returned.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    /**
     * Ends with RESULT_CANCELED, so the caller sees a failed recording the same way as a cancelled
     * one.
     */
    private void fail(Exception e) {
        Logger.logError(e);
        showToast(R.string.record_failed);
        setResult(RESULT_CANCELED);
        finish();
    }
}
