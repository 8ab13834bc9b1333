/*
 * Binds the header title, back button and web container frame of
 * HomeworkSettingIntroductionActivity from its inflated view, and clears them on unbind. unbind
 * nulls the stored target first, so a second call throws instead of running again.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class HomeworkSettingIntroductionActivity_ViewBinding implements Unbinder {
    private HomeworkSettingIntroductionActivity target;

    public HomeworkSettingIntroductionActivity_ViewBinding(HomeworkSettingIntroductionActivity target, View source) {
        this.target = target;

        // The header views come from the master R and the web container from
        // com.alvodex.teacher.R. A missing or mistyped view fails here at bind time.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        target.flWebView = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeworkSettingIntroductionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views, so it must not use
        // them after unbind.
        target.tvHeaderTitle = null;
        target.ibHeaderBack = null;
        target.flWebView = null;
    }
}
