/*
 * Shows the drawable clipped to a circle by painting it into an offscreen bitmap and using that
 * bitmap as the shader of a paint that draws the circle. Any image or size change sets dirty, and
 * onDraw rebuilds the bitmap through renderBitmap when dirty is set or the bitmap no longer
 * matches the content size. renderBitmap leaves its result in the paint's shader, which onDraw
 * then uses for the circle.
 */
package cn.alvodex.teacher.views.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image cropped to the largest circle that fits the view. The image fills the circle
 * like centerCrop; a color (setImageResource with a color resource) gives a filled dot.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /**
     * Starts true so that the first draw always renders the bitmap.
     */
    private boolean dirty = true;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        dirty = true;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        // ImageView loads a resource without going through setImageDrawable.
        super.setImageResource(resId);
        dirty = true;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        dirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only marks the bitmap stale; the next onDraw re-renders it at the new content size.
        dirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (getDrawable() == null || w <= 0 || h <= 0) return;
        // Re-renders when flagged, or when padding changed the content size without a size change.
        if (dirty || bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            renderBitmap(w, h);
        }
        // The circle fits the shorter side, so a 100×60 content area gives radius 30 around its
        // centre and the bitmap's left and right parts are never painted.
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }

    /** Draws the drawable, centre-cropped, into a bitmap of the content size used as shader. */
    private void renderBitmap(int w, int h) {
        Drawable d = getDrawable();
        // A bitmap of the right size is reused and only cleared to transparent.
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        Canvas c = new Canvas(bitmap);
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a color, is stretched over the whole area.
        if (dw <= 0 || dh <= 0) {
            d.setBounds(0, 0, w, h);
        } else {
            // The larger ratio makes the image cover both sides: 200×100 into 100×100 gives scale
            // 1, bounds -50..150 by 0..100, so 50 px are cropped on each side.
            float scale = Math.max(w / (float) dw, h / (float) dh);
            int sw = Math.round(dw * scale);
            int sh = Math.round(dh * scale);
            int left = (w - sw) / 2;
            int top = (h - sh) / 2;
            d.setBounds(left, top, left + sw, top + sh);
        }
        d.draw(c);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // The bitmap starts at the content origin, while the circle is drawn in view coordinates
        // that include the padding.
        m.setTranslate(getPaddingLeft(), getPaddingTop());
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        dirty = false;
    }
}
