package cn.alvodex.teacher.views.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Draws attention to a view with a short pulse: it swells to 120 % and blinks twice, then is back
 * at its normal size and full opacity.
 */
public class ViewHighlighter {

    private long duration = 600;

    public ViewHighlighter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void highlight(View view) {
        if (view == null) return;
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f, 0.3f, 1f));
        set.setDuration(duration);
        set.start();
    }
}
