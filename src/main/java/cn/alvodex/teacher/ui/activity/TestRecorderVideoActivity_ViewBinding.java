/*
 * Binds the record screen's header title, record button and result text by id, each one required,
 * and clears them on unbind.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class TestRecorderVideoActivity_ViewBinding implements Unbinder {
  private TestRecorderVideoActivity target;

  public TestRecorderVideoActivity_ViewBinding(TestRecorderVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of another type, and the quoted field
    // name is used in that failure's message.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", Button.class);
    target.tvRecordResult = Utils.findRequiredViewAsType(source, R.id.tv_record_result, "field 'tvRecordResult'", TextView.class);
  }

  @Override
  public void unbind() {
    TestRecorderVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is let go before the fields are cleared, so any second unbind throws
    // IllegalStateException.
    this.target = null;

    target.tvHeaderTitle = null;
    target.btnRecord = null;
    target.tvRecordResult = null;
  }
}
