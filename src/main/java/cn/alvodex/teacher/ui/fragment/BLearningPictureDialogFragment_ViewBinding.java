/*
 * Connects the picture dialog page's eleven views to its fields in one pass: two image buttons, a
 * background image, left and right avatars, left and right root layouts, left and right flow
 * layouts, and the answer and tips texts.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BLearningPictureDialogFragment by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BLearningPictureDialogFragment_ViewBinding implements Unbinder {
    private BLearningPictureDialogFragment target;

    /**
     * source is the fragment's inflated view; findRequiredViewAsType throws when an id is absent
     * or the view has another type, and the quoted string names the field in that error.
     */
    public BLearningPictureDialogFragment_ViewBinding(BLearningPictureDialogFragment target, View source) {
        this.target = target;

        // Fields are filled in this order, so a throw partway through leaves the earlier fields
        // set and the later ones untouched.
        target.ibActivity = Utils.findRequiredViewAsType(source, R.id.ib_activity, "field 'ibActivity'", ImageButton.class);
        target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", SimpleDraweeView.class);
        target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", SimpleDraweeView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", SimpleDraweeView.class);
        target.rlRootLeft = Utils.findRequiredViewAsType(source, R.id.rl_root_left, "field 'rlRootLeft'", RelativeLayout.class);
        target.rlRootRight = Utils.findRequiredViewAsType(source, R.id.rl_root_right, "field 'rlRootRight'", RelativeLayout.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // This id is written ibPopup, unlike the snake_case ids around it, so the layout must keep
        // exactly that name.
        target.ibPopup = Utils.findRequiredViewAsType(source, R.id.ibPopup, "field 'ibPopup'", ImageButton.class);
        target.flowlayoutLeft = Utils.findRequiredViewAsType(source, R.id.flowlayout_left, "field 'flowlayoutLeft'", XCFlowLayout.class);
        target.flowlayoutRight = Utils.findRequiredViewAsType(source, R.id.flowlayout_right, "field 'flowlayoutRight'", XCFlowLayout.class);
    }

    @Override
    public void unbind() {
        BLearningPictureDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the binding stops referring to the fragment even though it
        // still works on the local copy.
        this.target = null;

        // Dropping the view references lets the old view hierarchy be collected while the fragment
        // object itself lives on.
        target.ibActivity = null;
        target.ivAvatarLeft = null;
        target.ivAvatarRight = null;
        target.ivBg = null;
        target.rlRootLeft = null;
        target.rlRootRight = null;
        target.tvAnswer = null;
        target.tvTips = null;
        target.ibPopup = null;
        target.flowlayoutLeft = null;
        target.flowlayoutRight = null;
    }
}
