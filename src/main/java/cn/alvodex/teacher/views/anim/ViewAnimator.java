package cn.alvodex.teacher.views.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * One entrance animation for a view: the animators of {@link #createAnimators} run together over
 * the set duration. Each start builds new animators, so one instance can be started again.
 */
public abstract class ViewAnimator {

    private long duration = 500;
    private AnimatorSet running;

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public void start(View view) {
        if (running != null) {
            running.cancel();
        }
        running = new AnimatorSet();
        running.playTogether(createAnimators(view));
        running.setDuration(duration);
        running.start();
    }

    protected abstract Animator[] createAnimators(View view);
}
