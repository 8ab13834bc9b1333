/*
 * Wraps the evaluation requests. Three go through the FISHCARD client and the student-avatar
 * lookup goes through the API client. Each method builds HttpApi per call and queues the request
 * with the caller's callback. Unlike the other api classes here it declares no @Inject
 * constructor, so only the implicit default constructor exists.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.AvatarInfo;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.model2.EvaluationWorkOrder;
import cn.alvodex.teacher.model2.MedalsSubmitBean;
import cn.selvonia.commons.converter.GsonCallback;

public class EvaluationApi {

    public void getEvaluationData2(int page, GsonCallback<ApiResponse<EvaluationWorkOrder>> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);
        // The teacher id comes from CustomApplication.getCurrentUserId(), not from the caller, and
        // the page-size argument is fixed at 20, so only page changes between calls.
        api.getEvaluationData(CustomApplication.getCurrentUserId(),page,20)
                .enqueue(callback);
    }

    public void getMedals2(String classId, long studentId, GsonCallback<ApiResponse<EvaluateDetails>> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);
        api.getMedals(classId,studentId)
                .enqueue(callback);
    }

    /**
     * The submit bean is forwarded as built by the caller; the raw ApiResponse type means the
     * callback gets no typed payload.
     */
    public void submitEvaluation2(long workOrderId,MedalsSubmitBean submitBean, GsonCallback<ApiResponse> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);
        api.submitEvaluation(workOrderId,submitBean)
                .enqueue(callback);
    }

    /**
     * Uses the API client rather than FISHCARD, so this request goes wherever that client type is
     * configured to send it.
     */
    public void getStudentAvatar2(long studentId, GsonCallback<AvatarInfo> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class);
        api.getStudentAvatar(studentId)
                .enqueue(callback);
    }

}
