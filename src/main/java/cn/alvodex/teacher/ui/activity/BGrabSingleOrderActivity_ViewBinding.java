/*
 * Fills the activity's nine view fields from a source view and clears them again on unbind. The
 * constructor looks up each view by id with ButterKnife's findRequiredViewAsType, and unbind nulls
 * the fields and then its own target reference.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class BGrabSingleOrderActivity_ViewBinding<T extends BGrabSingleOrderActivity> implements Unbinder {
  protected T target;

  /**
   * A view that is missing from source or has another type makes the lookup throw, with the quoted
   * field text in the message, so the layout must contain all nine ids.
   */
  public BGrabSingleOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGrabSingleOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_grab_single_order_date, "field 'tvGrabSingleOrderDate'", TextView.class);
    target.btGrabSingleOrder = Utils.findRequiredViewAsType(source, R.id.bt_grab_single_order, "field 'btGrabSingleOrder'", SimpleDraweeView.class);
    target.tvBtGrabOrderError = Utils.findRequiredViewAsType(source, R.id.tv_bt_grab_order_error, "field 'tvBtGrabOrderError'", TextView.class);
    target.sdGrabSingleOrderCencle = Utils.findRequiredViewAsType(source, R.id.sd_grab_single_order_cencle, "field 'sdGrabSingleOrderCencle'", SimpleDraweeView.class);
    target.svGrabOneOrder = Utils.findRequiredViewAsType(source, R.id.sv_grab_one_order, "field 'svGrabOneOrder'", ScrollView.class);
    target.rvGrabOrders = Utils.findRequiredViewAsType(source, R.id.rv_grab_orders, "field 'rvGrabOrders'", RecyclerView.class);
    target.llGrabMoreOrder = Utils.findRequiredViewAsType(source, R.id.ll_grab_more_order, "field 'llGrabMoreOrder'", LinearLayout.class);
    target.tvGrabOrderSuccess = Utils.findRequiredViewAsType(source, R.id.tv_grab_order_success, "field 'tvGrabOrderSuccess'", TextView.class);
    target.sdvGrabOrder = Utils.findRequiredViewAsType(source, R.id.sdv_grab_order, "field 'sdvGrabOrder'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.tvGrabSingleOrderDate = null;
    target.btGrabSingleOrder = null;
    target.tvBtGrabOrderError = null;
    target.sdGrabSingleOrderCencle = null;
    target.svGrabOneOrder = null;
    target.rvGrabOrders = null;
    target.llGrabMoreOrder = null;
    target.tvGrabOrderSuccess = null;
    target.sdvGrabOrder = null;

    this.target = null;
  }
}
