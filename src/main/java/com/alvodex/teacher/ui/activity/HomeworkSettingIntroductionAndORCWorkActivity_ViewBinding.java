/*
 * Fills the back button, tab layout and view pager fields of
 * HomeworkSettingIntroductionAndORCWorkActivity from its inflated view, and empties them on
 * unbind. The stored target is cleared before the fields, so a second unbind throws instead of
 * running again.
 */
package com.alvodex.teacher.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class HomeworkSettingIntroductionAndORCWorkActivity_ViewBinding implements Unbinder {
    private HomeworkSettingIntroductionAndORCWorkActivity target;

    public HomeworkSettingIntroductionAndORCWorkActivity_ViewBinding(HomeworkSettingIntroductionAndORCWorkActivity target, View source) {
        this.target = target;

        // The back button id comes from the master R, and the tab and pager ids from
        // com.alvodex.teacher.R. Each lookup throws if its view is missing.
        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        target.tbTablayout = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tb_tablayout, "field 'tbTablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.vp_homework, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeworkSettingIntroductionAndORCWorkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on its views, so the activity must not
        // touch them after unbind.
        target.ibHeaderBack = null;
        target.tbTablayout = null;
        target.viewPager = null;
    }
}
