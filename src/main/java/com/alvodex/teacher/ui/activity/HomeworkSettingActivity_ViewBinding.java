/*
 * Binds a HomeworkSettingActivity's header title, back button and pager from its inflated view,
 * and nulls those fields on unbind. Every lookup is required, so construction must come after the
 * layout holding all three ids is inflated. unbind clears the stored target before the fields,
 * which lets it run only once.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class HomeworkSettingActivity_ViewBinding implements Unbinder {
    private HomeworkSettingActivity target;

    public HomeworkSettingActivity_ViewBinding(HomeworkSettingActivity target, View source) {
        this.target = target;

        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        // This id comes from com.alvodex.teacher.R, while the header ids come from the imported
        // master R. All three views must exist in the inflated layout.
        target.vpHomeworkSetting = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.vp_homework_setting, "field 'vpHomeworkSetting'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeworkSettingActivity target = this.target;
        // Throws on a repeated call, because the first call already set the stored target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.ibHeaderBack = null;
        target.vpHomeworkSetting = null;
    }
}
