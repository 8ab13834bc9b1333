package cn.alvodex.teacher.views.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.alvodex.teacher.views.anim.ViewAnimator;

/**
 * Named entrance animations for dialogs and views. getAnimator gives a new {@link ViewAnimator}
 * each time.
 */
public enum AnimationType {

    /** Drops in from 300 px above while fading in. */
    Slidetop {
        @Override
        public ViewAnimator getAnimator() {
            return new ViewAnimator() {
                @Override
                protected Animator[] createAnimators(View view) {
                    ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    // The fade ends after a third of the slide, so the view is opaque while it
                    // still moves.
                    fade.setDuration(Math.max(1, getDuration() / 3));
                    return new Animator[]{
                            ObjectAnimator.ofFloat(view, "translationY", -300f, 0f),
                            fade
                    };
                }
            };
        }
    },

    /** Grows from 90 % to full size. */
    ScaleBig {
        @Override
        public ViewAnimator getAnimator() {
            return new ViewAnimator() {
                @Override
                protected Animator[] createAnimators(View view) {
                    return new Animator[]{
                            ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f),
                            ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f)
                    };
                }
            };
        }
    };

    public abstract ViewAnimator getAnimator();
}
