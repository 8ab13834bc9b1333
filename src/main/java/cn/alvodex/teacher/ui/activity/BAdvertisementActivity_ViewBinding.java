/*
 * Butter Knife binder for the advertisement screen. The constructor looks up the picture, title
 * and skip views in source and stores them on the activity, and the target field records whether
 * these bindings are still in place.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BAdvertisementActivity by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BAdvertisementActivity_ViewBinding implements Unbinder {
    private BAdvertisementActivity target;

    public BAdvertisementActivity_ViewBinding(BAdvertisementActivity target, View source) {
        this.target = target;

        // If an id is absent or its view has another type, the lookup throws, and any fields
        // assigned before it stay set.
        target.ivAdvertisement = Utils.findRequiredViewAsType(source, R.id.iv_advertisement, "field 'ivAdvertisement'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_advertisement_title, "field 'tvTitle'", TextView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        BAdvertisementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.ivAdvertisement = null;
        target.tvTitle = null;
        target.tvSkip = null;
    }
}
