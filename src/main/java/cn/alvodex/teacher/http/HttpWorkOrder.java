package cn.alvodex.teacher.http;

import cn.alvodex.teacher.model.GrabOrderInfo;
import cn.alvodex.teacher.model.GrabOrderRequest;
import cn.alvodex.teacher.model.GrabOrderResult;
import cn.alvodex.teacher.model2.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Work orders (lessons without a teacher yet) that teachers may grab, on the teaching service.
 */
public interface HttpWorkOrder {

    /**
     * 可抢的工单
     */
    @GET("teaching/workorder/grab/list")
    Call<ApiResponse<GrabOrderInfo>> getGrabOrders(@Query("teacher_id") long teacherId);

    /**
     * 抢单; the answer's code is 0 when the order is now the teacher's.
     */
    @POST("teaching/workorder/grab")
    Call<GrabOrderResult> grabOrder(@Body GrabOrderRequest request);
}
