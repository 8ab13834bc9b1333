/*
 * Shows work orders a teacher can claim and sends claim requests through the presenter. initViews
 * asks the presenter to load orders, and showWorkOrders stores them in orderInfo and picks a
 * layout: a single-order screen when there is exactly one order, and a list otherwise. On the
 * single screen a button press spins the button and claims order 0; in the list the adapter
 * reports the row position to claim. Replies come back through onGrabResult or onGrabFailed, which
 * either show a delayed result on the single screen or rewrite that row's flag and refresh the
 * list.
 */
package cn.alvodex.teacher.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.GrabOrdersItemAdapter;
import cn.alvodex.teacher.di.component.DaggerGrabOrderComponent;
import cn.alvodex.teacher.di.module.GrabOrderModule;
import cn.alvodex.teacher.event.GrabOrderSuccessEvent;
import cn.alvodex.teacher.model.GrabOrderInfo;
import cn.alvodex.teacher.model.GrabOrderRequest;
import cn.alvodex.teacher.model.GrabOrderResult;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.presenter.GrabOrderPresenter;
import cn.alvodex.teacher.ui.view.GrabOrderView;
import cn.alvodex.teacher.util2.DateU;
import cn.alvodex.teacher.views.animation.Rotate3dAnimation;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BGrabSingleOrderActivity extends BaseActivity implements GrabOrderView {
    /**
     * Injected in injectDependencies; initViews calls it straight away, so injection must already
     * have run by then.
     */
    @Inject
    GrabOrderPresenter orderPresenter;
    @BindView(R.id.tv_grab_single_order_date)
    TextView tvGrabSingleOrderDate;
    @BindView(R.id.bt_grab_single_order)
    SimpleDraweeView btGrabSingleOrder;
    @BindView(R.id.tv_bt_grab_order_error)
    TextView tvBtGrabOrderError;
    @BindView(R.id.sd_grab_single_order_cencle)
    SimpleDraweeView sdGrabSingleOrderCencle;
    @BindView(R.id.sv_grab_one_order)
    ScrollView svGrabOneOrder;
    @BindView(R.id.rv_grab_orders)
    RecyclerView rvGrabOrders;
    private GrabOrdersItemAdapter ordersAdapter;
    @BindView(R.id.ll_grab_more_order)
    LinearLayout llGrabMoreOrder;
    @BindView(R.id.tv_grab_order_success)
    TextView tvGrabOrderSuccess;
    @BindView(R.id.sdv_grab_order)
    SimpleDraweeView sdvGrabOrder;

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.aty_grab_single_order;
    }

    /**
     * Set only by showWorkOrders; both claim paths index into its order list, so clicks assume
     * orders have already been delivered.
     */
    private GrabOrderInfo orderInfo;
    private Rotate3dAnimation rotateAnimation;

    @Override
    public void bindListeners() {
        // Claim clicks pass through a 1 ms throttleFirst window, so repeats are held back mainly
        // by startGrabbing disabling the button; errors in either stream are only printed.
        RxView.clicks(btGrabSingleOrder).throttleFirst(1, TimeUnit.MILLISECONDS).subscribe(this::startGrabbing, Throwable::printStackTrace);
        // Cancel accepts at most one click per second.
        RxView.clicks(sdGrabSingleOrderCencle).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onCancel, Throwable::printStackTrace);
        // Needs initViews to have run first, because ordersAdapter is created there.
        ordersAdapter.setOnGrabListener(this::grabOrderAt);
    }

    /**
     * Disables the button and starts a spin that only the show methods stop with clearAnimation.
     * It then claims the first order with single set to true and position 0, so the reply takes
     * the single-screen branch.
     */
    private void startGrabbing(Void v) {
        btGrabSingleOrder.setEnabled(false);
        rotateAnimation = new Rotate3dAnimation(this, 0, 360,
                btGrabSingleOrder.getWidth() / 2f, btGrabSingleOrder.getHeight() / 2f, 0.0f, true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // With a 1000 ms cycle and Integer.MAX_VALUE repeats, the spin keeps going until it is
        // cleared.
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        btGrabSingleOrder.startAnimation(rotateAnimation);
        GrabOrderRequest request = new GrabOrderRequest();
        request.setTeacherId(CustomApplication.getTeacherId());
        request.setWorkorderId(orderInfo.getWorkOrderIds().get(0).getWorkorderId());
        orderPresenter.grabOrder(request, true, 0);
    }

    private void onCancel(Void v) {
        finish();
    }

    /**
     * Called by the adapter with a row index into the same list passed to setData. single is
     * false, so the reply updates that row and not the spin button.
     */
    private void grabOrderAt(int position) {
        GrabOrderRequest request = new GrabOrderRequest();
        request.setTeacherId(CustomApplication.getTeacherId());
        request.setWorkorderId(orderInfo.getWorkOrderIds().get(position).getWorkorderId());
        orderPresenter.grabOrder(request, false, position);
    }

    @Override
    public void initViews() {
        // showWorkOrders needs ordersAdapter on its list branch, so the reply to this load must
        // not be delivered before the adapter below is created.
        orderPresenter.loadWorkOrders();
        LinearLayoutManager orderLinearManager = new LinearLayoutManager(this);
        orderLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGrabOrders.setLayoutManager(orderLinearManager);
        ordersAdapter = new GrabOrdersItemAdapter(this);
        rvGrabOrders.setAdapter(ordersAdapter);
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            sdvGrabOrder.setImageURI(Uri.parse("res://cn.alvodex.teacher/" + R.drawable.grab_order_foreign));
            btGrabSingleOrder.setImageURI(Uri.parse("res://cn.alvodex.teacher/" + R.drawable.grab_order_button_foreign));
        } else {
            sdvGrabOrder.setImageURI(Uri.parse("res://cn.alvodex.teacher/" + R.drawable.grab_order));
            btGrabSingleOrder.setImageURI(Uri.parse("res://cn.alvodex.teacher/" + R.drawable.grab_order_button));
        }

    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    protected void injectDependencies() {
        DaggerGrabOrderComponent.builder()
                .module(new GrabOrderModule(this))
                .build()
                .inject(this);
    }

    /**
     * Exactly one order selects the single screen; zero or several orders go to the list. On the
     * single screen a null start time leaves the date text untouched, zh formats the date through
     * DateU.formatDate, and other languages show the raw string. Flag "2" replaces the button with
     * the error text; any other flag enables the button.
     */
    @Override
    public void showWorkOrders(GrabOrderInfo info) {
        this.orderInfo = info;
        if (this.orderInfo.getWorkOrderIds().size() == 1) {
            svGrabOneOrder.setVisibility(View.VISIBLE);
            llGrabMoreOrder.setVisibility(View.GONE);
            if (info.getWorkOrderIds().get(0).getStartTime() != null) {
                if (Locale.getDefault().getLanguage().equals("zh")) {
                    tvGrabSingleOrderDate.setText(DateU.formatDate(info.getWorkOrderIds().get(0).getStartTime()));
                } else {
                    tvGrabSingleOrderDate.setText(info.getWorkOrderIds().get(0).getStartTime());
                }
            }
            if (StringU.equals(orderInfo.getWorkOrderIds().get(0).getFlag(), "2")) {
                tvBtGrabOrderError.setVisibility(View.VISIBLE);
                btGrabSingleOrder.setVisibility(View.GONE);
            } else {
                btGrabSingleOrder.setEnabled(true);
            }
        } else {
            svGrabOneOrder.setVisibility(View.GONE);
            llGrabMoreOrder.setVisibility(View.VISIBLE);
            ordersAdapter.setData(orderInfo.getWorkOrderIds());
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * A code of 0 counts as success. Single-screen replies wait 2000 ms with the spin still
     * running before showing the result. List replies set the row's flag to "1" on success or "2"
     * otherwise, push the whole list again, and post GrabOrderSuccessEvent only on success.
     */
    @Override
    public void onGrabResult(GrabOrderResult result, boolean single, int pos) {
        if (single) {
            if (result.getCode() == 0) {
                // new Handler() binds to the calling thread's looper, so the delayed call runs on
                // that thread.
                new Handler().postDelayed(this::showGrabSuccess, 2000);
            } else {
                new Handler().postDelayed(this::showGrabFailure, 2000);
            }
        } else {
            if (result.getCode() == 0) {
                orderInfo.getWorkOrderIds().get(pos).setFlag("1");
                ordersAdapter.setData(orderInfo.getWorkOrderIds());
                EventBus.getInstance().post(new GrabOrderSuccessEvent());
            } else {
                orderInfo.getWorkOrderIds().get(pos).setFlag("2");
                ordersAdapter.setData(orderInfo.getWorkOrderIds());
            }
        }
        // The spin button is left disabled after every reply; only showWorkOrders enables it
        // again.
        btGrabSingleOrder.setEnabled(false);
    }

    /**
     * Stops the spin, swaps in the success background and posts the same success event that the
     * list path posts.
     */
    final void showGrabSuccess() {
        tvGrabOrderSuccess.setVisibility(View.VISIBLE);
        btGrabSingleOrder.clearAnimation();
        btGrabSingleOrder.setBackgroundResource(R.drawable.grab_order_success);
        EventBus.getInstance().post(new GrabOrderSuccessEvent());
    }

    /**
     * Takes the same steps as showGrabFailure; this one is scheduled by onGrabFailed, and that one
     * by onGrabResult when the code is nonzero.
     */
    final void showGrabError() {
        btGrabSingleOrder.clearAnimation();
        tvBtGrabOrderError.setVisibility(View.VISIBLE);
        btGrabSingleOrder.setVisibility(View.GONE);
    }

    final void showGrabFailure() {
        btGrabSingleOrder.clearAnimation();
        tvBtGrabOrderError.setVisibility(View.VISIBLE);
        btGrabSingleOrder.setVisibility(View.GONE);
    }

    /**
     * A true first argument takes the single-screen route with an error shown after 2000 ms; false
     * marks row pos with flag "2" and refreshes the list.
     */
    @Override
    public void onGrabFailed(boolean success, int pos) {
        if (success) {
            new Handler().postDelayed(this::showGrabError, 2000);
        } else {
            orderInfo.getWorkOrderIds().get(pos).setFlag("2");
            ordersAdapter.setData(orderInfo.getWorkOrderIds());
        }
        btGrabSingleOrder.setEnabled(false);
    }
}
