package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BLearningPicDialogModelActivity by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BLearningPicDialogModelActivity_ViewBinding implements Unbinder {
    private BLearningPicDialogModelActivity target;

    public BLearningPicDialogModelActivity_ViewBinding(BLearningPicDialogModelActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_model_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        BLearningPicDialogModelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
