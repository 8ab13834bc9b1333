package cn.alvodex.teacher.util2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Entry and exit animations of popups and sheets.
 */
public class AnimUtil {

    private static final long DURATION = 300L;

    /**
     * Grows the view from nothing to full size with a small overshoot, e.g. a popup's button.
     */
    public static void popIn(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(DURATION);
        set.start();
    }

    /**
     * Fades the view in while it rises a little.
     */
    public static void animateIn(View view) {
        view.setVisibility(View.VISIBLE);
        float rise = view.getResources().getDisplayMetrics().density * 20;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, rise, 0f));
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(DURATION);
        set.start();
    }

    /**
     * Slides a bottom sheet up into place.
     */
    public static void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, sheetHeight(view), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * Slides a bottom sheet down out of sight; listener hears the end (to remove the sheet).
     */
    public static void slideOut(View view, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, sheetHeight(view));
        animator.setDuration(DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private static float sheetHeight(View view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }
}
