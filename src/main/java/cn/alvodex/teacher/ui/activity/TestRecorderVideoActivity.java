package cn.alvodex.teacher.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device test's video recorder: there is no camera or microphone here, so
 * "recording" writes a small test file where the recording goes (device_test.mp4 in the teacher's
 * cache) and shows its size. The screen itself is plain: a note, a record button and the result.
 */
public class TestRecorderVideoActivity extends BaseActivity {

    /** The test recording, in the teacher's cache folder. */
    public static final String TEST_VIDEO = "device_test.mp4";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.tv_record_result)
    TextView tvRecordResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_recorder_video;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle.setText(R.string.device_test);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        btnRecord.setOnClickListener(v -> record());
    }

    private void record() {
        File video = new File(AppPaths.getCacheDir(), TEST_VIDEO);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(("device test recording " + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            tvRecordResult.setText(getString(R.string.record_finished, video.length()));
        } catch (IOException e) {
            tvRecordResult.setText(R.string.record_failed);
        }
    }
}
