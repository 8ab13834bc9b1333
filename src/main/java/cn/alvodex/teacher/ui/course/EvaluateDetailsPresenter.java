package cn.alvodex.teacher.ui.course;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.api.EvaluationApi;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.AvatarInfo;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.model2.MedalsSubmitBean;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.AvatarView;
import cn.alvodex.teacher.util2.EvaluatePaths;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The evaluation of one work order after class: its medals and videos (loadDetails), the
 * student (loadStudent), the comment videos kept with the work order (saveVideoPath) and named
 * for the upload (buildVideoKey), and the evaluation sent without videos (submit).
 */
public class EvaluateDetailsPresenter extends CommonPresenter {

    private final AvatarView view;
    private final EvaluationApi api = new EvaluationApi();
    private long workOrderId;

    public EvaluateDetailsPresenter(AvatarView view) {
        this.view = view;
    }

    public void loadDetails(String courseId, long workOrderId) {
        this.workOrderId = workOrderId;
        api.getMedals2(courseId, workOrderId, new GsonCallback<ApiResponse<EvaluateDetails>>() {
            @Override
            public void success(ApiResponse<EvaluateDetails> response) {
                if (response != null && response.isSuccess()) {
                    view.showProfile(response.data);
                } else if (response != null) {
                    view.showToast(response.returnMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    public void loadStudent(long studentId) {
        api.getStudentAvatar2(studentId, new GsonCallback<AvatarInfo>() {
            @Override
            public void success(AvatarInfo avatarInfo) {
                if (avatarInfo != null) {
                    view.showInfo(avatarInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    public void submit(long workOrderId, MedalsSubmitBean medalsSubmitBean) {
        api.submitEvaluation2(workOrderId, medalsSubmitBean, new GsonCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse response) {
                if (response != null && !response.isSuccess()) {
                    view.showToast(response.returnMsg);
                } else {
                    view.showToast(R.string.evaluation_submitted);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * Keeps the recorded video at url as comment video index of the work order (a copy at
     * EvaluatePaths.getVideoPath, unless url is that path) and shows its first frame.
     */
    public void saveVideoPath(String url, int index) {
        String path = EvaluatePaths.getVideoPath(workOrderId, index);
        try {
            if (!path.equals(url)) {
                copy(url, path);
            }
        } catch (IOException e) {
            Logger.logError(e);
            return;
        }
        Bitmap frame = firstFrame(path);
        if (frame != null) {
            view.showAvatar(frame, index);
        }
    }

    /**
     * The object key of comment video index: folder/userId_workOrderId_index.mp4, e.g.
     * "evaluationTest/10001_42_1.mp4". The upload callbacks read the work order back after the
     * first "_" and the index before the extension.
     */
    public String buildVideoKey(String folder, String userId, long workOrderId, int index) {
        return folder + "/" + userId + "_" + workOrderId + "_" + index + ".mp4";
    }

    private static void copy(String from, String to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Logger.logError(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
