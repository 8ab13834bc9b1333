/*
 * Connects StudentInfoDialog's 22 view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id in source and casts it to the field's type, writing
 * straight into the dialog's package-level fields. unbind sets the same 22 fields back to null and
 * can run only once per binding.
 */
package com.alvodex.teacher.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StudentInfoDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; null afterwards marks the bindings as cleared.
     */
    private StudentInfoDialog target;

    /**
     * source must contain every id below. Butter Knife's required lookup throws
     * IllegalStateException for a missing id or a view of another type, so a layout change that
     * drops or retypes a view fails here at bind time rather than later in showAchievement.
     */
    public StudentInfoDialog_ViewBinding(StudentInfoDialog target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
        // The two bars are bound as ProgressBar, since showAchievement sets their progress and
        // reads their width.
        target.pb_read = Utils.findRequiredViewAsType(source, R.id.pb_read, "field 'pb_read'", ProgressBar.class);
        target.pb_practice = Utils.findRequiredViewAsType(source, R.id.pb_practice, "field 'pb_practice'", ProgressBar.class);
        target.tv_spoken = Utils.findRequiredViewAsType(source, R.id.tv_spoken, "field 'tv_spoken'", TextView.class);
        target.ll_spoken = Utils.findRequiredViewAsType(source, R.id.ll_spoken, "field 'll_spoken'", LinearLayout.class);
        target.tv_phrase = Utils.findRequiredViewAsType(source, R.id.tv_phrase, "field 'tv_phrase'", TextView.class);
        target.ll_phrase = Utils.findRequiredViewAsType(source, R.id.ll_phrase, "field 'll_phrase'", LinearLayout.class);
        target.tv_listen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tv_listen'", TextView.class);
        target.ll_listen = Utils.findRequiredViewAsType(source, R.id.ll_listen, "field 'll_listen'", LinearLayout.class);
        // Bound as SimpleDraweeView because showAchievement gives it an image controller.
        target.sdv_avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdv_avatar'", SimpleDraweeView.class);
        // tv_name is found with the id from com.alvodex.teacher.master.R, the same id its
        // @BindView annotation names, not the one from com.alvodex.teacher.R.
        target.tv_name = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_send_message = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        target.tvPercentRead = Utils.findRequiredViewAsType(source, R.id.tv_percent_read, "field 'tvPercentRead'", TextView.class);
        target.tvPercentPractice = Utils.findRequiredViewAsType(source, R.id.tv_percent_practice, "field 'tvPercentPractice'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvReadTitle = Utils.findRequiredViewAsType(source, R.id.tv_read_title, "field 'tvReadTitle'", TextView.class);
        target.tvPractice = Utils.findRequiredViewAsType(source, R.id.tv_practice, "field 'tvPractice'", TextView.class);
        target.rlReadProgress = Utils.findRequiredViewAsType(source, R.id.rl_read_progress, "field 'rlReadProgress'", RelativeLayout.class);
        target.rlPracticeProgress = Utils.findRequiredViewAsType(source, R.id.rl_practice_progress, "field 'rlPracticeProgress'", RelativeLayout.class);
        target.llPercent = Utils.findRequiredViewAsType(source, R.id.ll_percent, "field 'llPercent'", LinearLayout.class);
        // rl_type is also the anchor that showAchievement places the percent block below.
        target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the views, so a second unbind hits the
        // null check and throws instead of clearing twice.
        StudentInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these nulls, any later showAchievement or initView on the same dialog would
        // dereference null views, so unbind belongs after the dialog is done with.
        target.tvType = null;
        target.tvPlus = null;
        target.pb_read = null;
        target.pb_practice = null;
        target.tv_spoken = null;
        target.ll_spoken = null;
        target.tv_phrase = null;
        target.ll_phrase = null;
        target.tv_listen = null;
        target.ll_listen = null;
        target.sdv_avatar = null;
        target.tv_name = null;
        target.tv_send_message = null;
        target.tvPercentRead = null;
        target.tvPercentPractice = null;
        target.rlRoot = null;
        target.tvReadTitle = null;
        target.tvPractice = null;
        target.rlReadProgress = null;
        target.rlPracticeProgress = null;
        target.llPercent = null;
        target.rlType = null;
    }
}
