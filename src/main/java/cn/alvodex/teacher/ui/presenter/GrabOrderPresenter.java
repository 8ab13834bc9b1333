/*
 * Loads the work orders the current teacher may grab from the teaching service and sends grab
 * requests. Each call builds its client through api(), and results go straight back to the
 * GrabOrderView. The presenter keeps no state besides the view, so the two calls can be made in
 * any order.
 */
package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpWorkOrder;
import cn.alvodex.teacher.model.GrabOrderInfo;
import cn.alvodex.teacher.model.GrabOrderRequest;
import cn.alvodex.teacher.model.GrabOrderResult;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.GrabOrderView;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import java.util.ArrayList;

/**
 * Loads the work orders open to grab and sends a grab for one of them.
 */
public class GrabOrderPresenter extends CommonPresenter {

    private final GrabOrderView view;

    public GrabOrderPresenter(GrabOrderView view) {
        this.view = view;
    }

    /**
     * Builds the work-order client on each call from the teaching-service client that
     * ApiClientFactory returns, instead of holding one in a field.
     */
    private static HttpWorkOrder api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.TEACHINGSERVICE).create(HttpWorkOrder.class);
    }

    public void loadWorkOrders() {
        api().getGrabOrders(CustomApplication.getTeacherId()).enqueue(new GsonCallback<ApiResponse<GrabOrderInfo>>() {
            @Override
            public void success(ApiResponse<GrabOrderInfo> response) {
                // A missing data object or a missing id list is replaced by an empty one, so
                // showWorkOrders always gets an info whose id list is not null.
                GrabOrderInfo info = response.data != null ? response.data : new GrabOrderInfo();
                if (info.getWorkOrderIds() == null) {
                    info.setWorkOrderIds(new ArrayList<>());
                }
                view.showWorkOrders(info);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * single and pos are not read here; they are passed back unchanged to the view, with the
     * result or with the failure.
     */
    public void grabOrder(GrabOrderRequest request, final boolean single, final int pos) {
        api().grabOrder(request).enqueue(new GsonCallback<GrabOrderResult>() {
            @Override
            public void success(GrabOrderResult result) {
                view.onGrabResult(result, single, pos);
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is reported first, and then onGrabFailed gets the same single and pos
                // that came in.
                view.handleError(error);
                view.onGrabFailed(single, pos);
            }
        });
    }
}
