package cn.alvodex.teacher.ui.activity;

import android.view.View;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BLoadingActivity by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BLoadingActivity_ViewBinding implements Unbinder {
    private BLoadingActivity target;

    public BLoadingActivity_ViewBinding(BLoadingActivity target, View source) {
        this.target = target;

        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        BLoadingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
    }
}
