package cn.alvodex.teacher.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that shows its pressed state by itself: it dims to 60 % while pressed and to
 * 30 % while disabled, so a plain icon needs no selector drawable.
 */
public class MyImageButton extends ImageButton {

    public MyImageButton(Context context) {
        this(context, null);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        float alpha = !isEnabled() ? 0.3f : isPressed() ? 0.6f : 1f;
        setImageAlpha((int) (alpha * 255));
    }
}
