package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model.GrabOrderInfo;
import cn.alvodex.teacher.model.GrabOrderResult;
import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The work orders open to grab, and the answer to a grab: single says whether it came from the
 * one-order view, pos is the order's row in the list view.
 */
public interface GrabOrderView extends BaseView {

    void showWorkOrders(GrabOrderInfo info);

    void onGrabResult(GrabOrderResult result, boolean single, int pos);

    /**
     * The grab could not be sent or got no answer.
     */
    void onGrabFailed(boolean single, int pos);
}
