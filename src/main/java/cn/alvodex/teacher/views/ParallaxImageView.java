package cn.alvodex.teacher.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fills the view like centerCrop and can be zoomed further around its centre:
 * intensity 1 is plain centerCrop, 1.2 shows the middle of the image 20 % larger.
 */
public class ParallaxImageView extends ImageView {

    private float intensity = 1f;

    public ParallaxImageView(Context context) {
        this(context, null);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Values below 1 are raised to 1, so the image always covers the view. */
    public void setParallaxIntensity(float intensity) {
        this.intensity = Math.max(1f, intensity);
        updateMatrix();
    }

    public float getParallaxIntensity() {
        return intensity;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Color drawables have no size; they are stretched over the view.
        if (dw <= 0) dw = vw;
        if (dh <= 0) dh = vh;
        float scale = Math.max(vw / (float) dw, vh / (float) dh) * intensity;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        setImageMatrix(matrix);
    }
}
