/*
 * Looks up MasterClassSmallFragment's list and finished-classes text view in the given view,
 * failing if either is missing or of the wrong type. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class MasterClassSmallFragment_ViewBinding implements Unbinder {
  private MasterClassSmallFragment target;

  public MasterClassSmallFragment_ViewBinding(MasterClassSmallFragment target, View source) {
    this.target = target;

    target.ervMaster = Utils.findRequiredViewAsType(source, R.id.erv_master, "field 'ervMaster'", EasyRecyclerView.class);
    target.tvGetFinished = Utils.findRequiredViewAsType(source, R.id.tv_get_finished, "field 'tvGetFinished'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterClassSmallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the views makes any later unbind hit the check above.
    this.target = null;

    target.ervMaster = null;
    target.tvGetFinished = null;
  }
}
