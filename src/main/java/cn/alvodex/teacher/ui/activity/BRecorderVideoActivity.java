package cn.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Records one comment video of a class evaluation and hands back its file as "video_path".
 * The camera is a device this host does not have: this screen stands in for it, and "recording"
 * writes a small MP4 file (an ftyp box and an mdat box with the recording's length) named after
 * "videoName" in the cache folder. The first tap starts, the second stops and returns RESULT_OK;
 * back returns RESULT_CANCELED.
 */
public class BRecorderVideoActivity extends BaseActivity {

    private Button btnRecord;
    private TextView tvRecordState;

    private long workOrderId;
    private String videoName;
    private long startedAt;

    @Override
    public int getLayoutId() {
        return R.layout.aty_recorder_video;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments == null) return;
        workOrderId = arguments.getLong("wordOrderId");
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
            if (startedAt == 0) {
                startedAt = SystemClock.elapsedRealtime();
                btnRecord.setText(R.string.record_stop);
                tvRecordState.setText(R.string.recording);
            } else {
                stopRecording();
            }
        });
    }

    private void stopRecording() {
        File dir = new File(AppPaths.getCacheDir(), "video");
        dir.mkdirs();
        File file = new File(dir, videoName + ".mp4");
        try {
            writeVideo(file, SystemClock.elapsedRealtime() - startedAt);
        } catch (IOException e) {
            Logger.logError(e);
            showToast(R.string.record_failed);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Logger.d("work order " + workOrderId + " video " + file);
        Intent data = new Intent();
        data.putExtra("video_path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private static void writeVideo(File file, long durationMillis) throws IOException {
        byte[] duration = String.valueOf(durationMillis).getBytes(StandardCharsets.US_ASCII);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", "isom\0\0\2\0isommp41".getBytes(StandardCharsets.US_ASCII)));
            out.write(box("mdat", duration));
        }
    }

    private static byte[] box(String type, byte[] payload) {
        int size = 8 + payload.length;
        byte[] box = new byte[size];
        box[0] = (byte) (size >>> 24);
        box[1] = (byte) (size >>> 16);
        box[2] = (byte) (size >>> 8);
        box[3] = (byte) size;
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, box, 4, 4);
        System.arraycopy(payload, 0, box, 8, payload.length);
        return box;
    }
}
