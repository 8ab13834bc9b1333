/*
 * Binds the header title, back button and pager of a UnitHomeworkSettingActivity by id on
 * construction, and clears them on unbind. It keeps the target only so unbind can null those
 * fields once.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class UnitHomeworkSettingActivity_ViewBinding implements Unbinder {
    private UnitHomeworkSettingActivity target;

    public UnitHomeworkSettingActivity_ViewBinding(UnitHomeworkSettingActivity target, View source) {
        this.target = target;

        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        // The pager id comes from the app's R class, while the header ids use the master module's
        // R imported above.
        target.vpHomeworkSetting = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.vp_homework_setting, "field 'vpHomeworkSetting'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UnitHomeworkSettingActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.ibHeaderBack = null;
        target.vpHomeworkSetting = null;
    }
}
