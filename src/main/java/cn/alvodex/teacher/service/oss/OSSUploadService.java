package cn.alvodex.teacher.service.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.MedalState;
import cn.alvodex.teacher.model2.MedalsSubmitBean;
import cn.alvodex.teacher.model2.OssConfig;
import cn.alvodex.teacher.model2.OssPolicy;
import cn.alvodex.teacher.model2.OssUploadBean;
import cn.alvodex.teacher.util2.EvaluatePaths;
import cn.selvonia.commons.tools.GsonU;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads images and videos to Aliyun OSS. Screens bind to it and talk to its UploadBinder; a
 * screen that also starts it lets its uploads outlive the screen.
 * <p>
 * Each upload first asks the API server for an OSS policy (GET osspolicy?type&key): the OssConfig
 * in it gives the endpoint, bucket and credentials the OSS client uses, and its preview the
 * address the uploaded file is seen at. A caller that already holds a policy passes it to
 * {@link UploadBinder#upload}. Results go to the one UploadCallback set on the binder, on OSS's
 * threads, not the main thread.
 * <p>
 * The comment videos of a class evaluation (three per work order) are tracked in the work order's
 * upload record (OssUploadBean, saved at EvaluatePaths.getOrderPath): each uploaded video is
 * marked successful with its address, and an evaluation handed to submitIfReady is sent to the
 * server once all three are up.
 */
public class OSSUploadService extends Service {

    private static final String TAG = "OSSUploadService";

    /** Policy type asked for images. */
    public static final String TYPE_IMAGE = "image";
    /** Policy type asked for videos. */
    public static final String TYPE_VIDEO = "video";

    private final UploadBinder binder = new UploadBinder();
    private final Object lock = new Object();

    private volatile UploadCallback callback;

    /** The upload record of each work order with videos in this run. */
    private final Map<Long, OssUploadBean> records = new HashMap<>();
    /** The last video upload asked for, by "workOrderId_index", so a failed one can run again. */
    private final Map<String, VideoUpload> videoUploads = new HashMap<>();
    /** Video uploads under way, by "workOrderId_index". */
    private final Set<String> videosInFlight = new HashSet<>();
    /** Evaluations waiting for their videos, by work order. */
    private final Map<Long, PendingSubmit> pendingSubmits = new HashMap<>();
    /** The policy each object was uploaded with, for its address. */
    private final Map<String, OssPolicy> policies = new HashMap<>();

    private OSS ossClient;
    private String ossClientKey;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /**
     * Hears how uploads end. Called on OSS's threads.
     */
    public interface UploadCallback {

        void onSuccess2(PutObjectRequest request, PutObjectResult result);

        /**
         * clientException: a local failure (network, no policy, file missing); serviceException:
         * OSS answered with an error. One of them is null.
         */
        void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void onProgress2(PutObjectRequest request, long currentSize, long totalSize);
    }

    public class UploadBinder extends Binder {

        /**
         * Where the results of all uploads go from now on; null to hear none.
         */
        public void setUploadCallback(UploadCallback uploadCallback) {
            callback = uploadCallback;
        }

        /**
         * Uploads an image file as objectKey, with a policy of type "image" from the server.
         */
        public void uploadImage(String objectKey, String filePath) {
            uploadWithPolicy(TYPE_IMAGE, objectKey, filePath, null);
        }

        /**
         * Uploads a file as objectKey with a policy the caller already has: the OSS client goes to
         * the policy's endpoint.
         */
        public void upload(OssPolicy policy, String objectKey, String filePath) {
            put(policy, objectKey, filePath, null);
        }

        /**
         * Uploads comment video index (1 to 3) of the work order from filePath as objectKey, with
         * a policy of type "video". record is the work order's upload record as the caller read
         * it; the service's own copy wins where it knows more. When the upload succeeds the record
         * marks the video successful with its address and is saved.
         */
        public void uploadVideo(String objectKey, String filePath, long workOrderId, OssUploadBean record, int index) {
            if (index < 1 || index > 3) {
                Logger.warn("video index out of range: " + index);
                return;
            }
            VideoUpload upload = new VideoUpload(objectKey, filePath, workOrderId, index);
            synchronized (lock) {
                mergeRecord(workOrderId, record);
                videoUploads.put(upload.id(), upload);
                if (!videosInFlight.add(upload.id())) {
                    // The same video is already on its way; its result covers this request.
                    return;
                }
            }
            uploadWithPolicy(TYPE_VIDEO, objectKey, filePath, upload);
        }

        /**
         * Sends the work order's evaluation (creativity medal state, medals, and the three video
         * addresses from the record) once all three videos are uploaded: now if they are, else
         * when the last one arrives. Videos that failed earlier are uploaded again.
         */
        public void submitIfReady(OssUploadBean record, long workOrderId, MedalState medalState,
                                  List<MedalsSubmitBean.MedalsBean> medals) {
            PendingSubmit submit = new PendingSubmit(workOrderId,
                    medalState == null ? 0 : medalState.getState(), medals);
            OssUploadBean current;
            List<VideoUpload> retries = new ArrayList<>();
            synchronized (lock) {
                current = mergeRecord(workOrderId, record);
                if (!isComplete(current)) {
                    pendingSubmits.put(workOrderId, submit);
                    for (int index = 1; index <= 3; index++) {
                        VideoUpload upload = videoUploads.get(workOrderId + "_" + index);
                        if (upload != null && !isUploaded(current, index) && videosInFlight.add(upload.id())) {
                            retries.add(upload);
                        }
                    }
                    current = null;
                }
            }
            if (current != null) {
                submit(submit, current);
            }
            for (VideoUpload upload : retries) {
                uploadWithPolicy(TYPE_VIDEO, upload.objectKey, upload.filePath, upload);
            }
        }

        /**
         * The address an uploaded object is seen at (the policy's preview followed by the key), or
         * the key itself when its policy had no preview; null for a key this service never
         * uploaded.
         */
        public String getObjectUrl(String objectKey) {
            OssPolicy policy;
            synchronized (lock) {
                policy = policies.get(objectKey);
            }
            return policy == null ? null : objectUrl(policy, objectKey);
        }
    }

    private void uploadWithPolicy(String type, final String objectKey, final String filePath, final VideoUpload video) {
        HttpApi api;
        try {
            api = ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
        } catch (RuntimeException e) {
            fail(new PutObjectRequest("", objectKey, filePath), new ClientException("no server: " + e.getMessage(), e), null, video);
            return;
        }
        api.getOssPolicy(type, objectKey).enqueue(new Callback<OssPolicy>() {
            @Override
            public void onResponse(Call<OssPolicy> call, Response<OssPolicy> response) {
                OssPolicy policy = response.body();
                if (!response.isSuccessful() || policy == null || policy.getOssConfig() == null) {
                    fail(new PutObjectRequest("", objectKey, filePath),
                            new ClientException("no oss policy: HTTP " + response.code()), null, video);
                    return;
                }
                put(policy, objectKey, filePath, video);
            }

            @Override
            public void onFailure(Call<OssPolicy> call, Throwable t) {
                fail(new PutObjectRequest("", objectKey, filePath),
                        new ClientException("no oss policy: " + t.getMessage(), t), null, video);
            }
        });
    }

    private void put(final OssPolicy policy, String objectKey, String filePath, final VideoUpload video) {
        OssConfig config = policy == null ? null : policy.getOssConfig();
        String bucket = config == null ? "" : nonNull(config.getBucket());
        final PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        if (config == null || isEmpty(config.getEndpoint())) {
            fail(request, new ClientException("oss policy without endpoint"), null, video);
            return;
        }
        if (filePath == null || !new File(filePath).isFile()) {
            fail(request, new ClientException("no file at " + filePath), null, video);
            return;
        }
        OSS client;
        try {
            client = client(config);
        } catch (RuntimeException e) {
            fail(request, new ClientException("oss client: " + e.getMessage(), e), null, video);
            return;
        }
        synchronized (lock) {
            policies.put(objectKey, policy);
        }
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putRequest, long currentSize, long totalSize) {
                UploadCallback target = callback;
                if (target != null) {
                    target.onProgress2(putRequest, currentSize, totalSize);
                }
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                if (video != null) {
                    onVideoUploaded(video, objectUrl(policy, putRequest.getObjectKey()));
                }
                UploadCallback target = callback;
                if (target != null) {
                    target.onSuccess2(putRequest, result);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
                fail(putRequest, clientException, serviceException, video);
            }
        });
    }

    private void fail(PutObjectRequest request, ClientException clientException, ServiceException serviceException,
                      VideoUpload video) {
        Logger.warn("upload failed " + request.getObjectKey() + ": "
                + (serviceException != null ? serviceException.getRawMessage() : clientException == null ? null : clientException.getMessage()));
        if (video != null) {
            synchronized (lock) {
                videosInFlight.remove(video.id());
            }
        }
        UploadCallback target = callback;
        if (target != null) {
            target.onFailure2(request, clientException, serviceException);
        }
    }

    private void onVideoUploaded(VideoUpload video, String url) {
        OssUploadBean record;
        PendingSubmit submit = null;
        synchronized (lock) {
            videosInFlight.remove(video.id());
            record = mergeRecord(video.workOrderId, null);
            switch (video.index) {
                case 1:
                    record.setUrlVideo1(url);
                    record.setVideo1Success(true);
                    break;
                case 2:
                    record.setUrlVideo2(url);
                    record.setVideo2Success(true);
                    break;
                default:
                    record.setUrlVideo3(url);
                    record.setVideo3Success(true);
                    break;
            }
            record.setThreeUrlEnough(isComplete(record));
            saveRecord(record);
            if (isComplete(record)) {
                submit = pendingSubmits.remove(video.workOrderId);
            }
        }
        if (submit != null) {
            submit(submit, record);
        }
    }

    private void submit(final PendingSubmit submit, OssUploadBean record) {
        MedalsSubmitBean body = new MedalsSubmitBean();
        body.setMedal_creativity(submit.medalState);
        body.setComment_video_1(nonNull(record.getUrlVideo1()));
        body.setComment_video_2(nonNull(record.getUrlVideo2()));
        body.setComment_video_3(nonNull(record.getUrlVideo3()));
        body.setMedals(submit.medals);
        HttpApi api;
        try {
            api = ApiClientFactory.getClient(ApiClientFactory.ApiType.FISHCARD).create(HttpApi.class);
        } catch (RuntimeException e) {
            keepPending(submit, "no server: " + e.getMessage());
            return;
        }
        api.submitEvaluation(submit.workOrderId, body).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    Logger.info(TAG, "evaluation of work order " + submit.workOrderId + " sent");
                } else {
                    keepPending(submit, "HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                keepPending(submit, t.getMessage());
            }
        });
    }

    /** A failed submit waits for the next submitIfReady of its work order. */
    private void keepPending(PendingSubmit submit, String reason) {
        Logger.warn("evaluation of work order " + submit.workOrderId + " not sent: " + reason);
        synchronized (lock) {
            if (!pendingSubmits.containsKey(submit.workOrderId)) {
                pendingSubmits.put(submit.workOrderId, submit);
            }
        }
    }

    /**
     * The service's record of the work order, joined with what the caller read: a video either
     * side has as successful stays successful. Call with lock held.
     */
    private OssUploadBean mergeRecord(long workOrderId, OssUploadBean given) {
        OssUploadBean record = records.get(workOrderId);
        if (record == null) {
            record = new OssUploadBean();
            records.put(workOrderId, record);
        }
        record.setWorkOrderId(workOrderId);
        if (given != null) {
            if (given.isVideo1Success() && !record.isVideo1Success()) {
                record.setVideo1Success(true);
                record.setUrlVideo1(given.getUrlVideo1());
            }
            if (given.isVideo2Success() && !record.isVideo2Success()) {
                record.setVideo2Success(true);
                record.setUrlVideo2(given.getUrlVideo2());
            }
            if (given.isVideo3Success() && !record.isVideo3Success()) {
                record.setVideo3Success(true);
                record.setUrlVideo3(given.getUrlVideo3());
            }
            record.setThreeUrlEnough(isComplete(record));
        }
        return record;
    }

    private static boolean isComplete(OssUploadBean record) {
        return record.isVideo1Success() && record.isVideo2Success() && record.isVideo3Success();
    }

    private static boolean isUploaded(OssUploadBean record, int index) {
        switch (index) {
            case 1:
                return record.isVideo1Success();
            case 2:
                return record.isVideo2Success();
            default:
                return record.isVideo3Success();
        }
    }

    private void saveRecord(OssUploadBean record) {
        // Written to a work file first and then renamed, so a reader never sees a half-written record.
        File target = new File(EvaluatePaths.getOrderPath(record.getWorkOrderId()));
        File work = new File(target.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(work)) {
            out.write(GsonU.string(record).getBytes("UTF-8"));
        } catch (IOException | RuntimeException e) {
            Logger.logError(e);
            return;
        }
        if (!work.renameTo(target)) {
            Logger.logError(new IOException("cannot save " + target));
        }
    }

    /**
     * One client per endpoint and credentials; a policy with new credentials gets a new client.
     */
    private synchronized OSS client(OssConfig config) {
        String key = config.getEndpoint() + "|" + config.getAccessKeyId() + "|" + config.getAccessKeySecret()
                + "|" + config.getSecurityToken();
        if (ossClient == null || !key.equals(ossClientKey)) {
            OSSCredentialProvider credentials = isEmpty(config.getSecurityToken())
                    ? new OSSPlainTextAKSKCredentialProvider(nonNull(config.getAccessKeyId()), nonNull(config.getAccessKeySecret()))
                    : new OSSStsTokenCredentialProvider(nonNull(config.getAccessKeyId()), nonNull(config.getAccessKeySecret()),
                    config.getSecurityToken());
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setConnectionTimeout(15 * 1000);
            configuration.setSocketTimeout(30 * 1000);
            configuration.setMaxConcurrentRequest(3);
            configuration.setMaxErrorRetry(2);
            // The endpoint's host is asked of the system's DNS, like any other.
            configuration.setHttpDnsEnable(false);
            ossClient = new OSSClient(getApplicationContext(), config.getEndpoint().trim(), credentials, configuration);
            ossClientKey = key;
        }
        return ossClient;
    }

    private static String objectUrl(OssPolicy policy, String objectKey) {
        String preview = policy == null ? null : policy.getPreview();
        if (isEmpty(preview)) {
            return objectKey;
        }
        preview = preview.trim();
        if (preview.endsWith("/") || objectKey.startsWith("/")) {
            return preview + objectKey;
        }
        return preview + "/" + objectKey;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** A comment video to upload. */
    private static class VideoUpload {
        final String objectKey;
        final String filePath;
        final long workOrderId;
        final int index;

        VideoUpload(String objectKey, String filePath, long workOrderId, int index) {
            this.objectKey = objectKey;
            this.filePath = filePath;
            this.workOrderId = workOrderId;
            this.index = index;
        }

        String id() {
            return workOrderId + "_" + index;
        }
    }

    /** An evaluation waiting for its videos. */
    private static class PendingSubmit {
        final long workOrderId;
        final int medalState;
        final List<MedalsSubmitBean.MedalsBean> medals;

        PendingSubmit(long workOrderId, int medalState, List<MedalsSubmitBean.MedalsBean> medals) {
            this.workOrderId = workOrderId;
            this.medalState = medalState;
            this.medals = medals == null ? new ArrayList<MedalsSubmitBean.MedalsBean>() : medals;
        }
    }
}
