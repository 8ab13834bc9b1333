package cn.alvodex.teacher.views.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image that can be zoomed: pinch between 1x and 3x, drag when zoomed, double-tap to
 * switch between 1x and 2x. The image is fitted into the view; update (or updateImageSize) tells the
 * view the decoded size once Fresco has it and resets the zoom. Inside a ViewPager the pager
 * gets the drag back when the zoomed image is at its left or right edge.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /** x and y are the tap position as fractions of the shown image, 0..1 inside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private int imageWidth = -1;
    private int imageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f || scaleDetector.isInProgress()) return false;
                float before = getTranslateX();
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // A horizontal drag that can't move the image any further belongs to the pager.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(getTranslateX() - before) < 0.5f) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    matrix.reset();
                } else {
                    matrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) return false;
                RectF image = getBaseImageRect();
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(point);
                float x = image.width() > 0 ? (point[0] - image.left) / image.width() : 0f;
                float y = image.height() > 0 ? (point[1] - image.top) / image.height() : 0f;
                photoTapListener.onPhotoTap(PhotoDraweeView.this, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Takes the decoded image size, which places the image, and resets the zoom. */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        invalidate();
    }

    /** Same as {@link #update}. */
    public void updateImageSize(int imageWidth, int imageHeight) {
        update(imageWidth, imageHeight);
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float getTranslateX() {
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** Where the unzoomed image lies in the view: fitted and centred, or the whole view. */
    private RectF getBaseImageRect() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (imageWidth <= 0 || imageHeight <= 0 || w <= 0 || h <= 0) {
            return new RectF(left, top, left + Math.max(0, w), top + Math.max(0, h));
        }
        float scale = Math.min(w / imageWidth, h / imageHeight);
        float iw = imageWidth * scale;
        float ih = imageHeight * scale;
        return new RectF(left + (w - iw) / 2, top + (h - ih) / 2, left + (w + iw) / 2, top + (h + ih) / 2);
    }

    /**
     * Keeps the zoomed image over the view: smaller than the view it is centred, larger it may
     * not leave a gap at any edge.
     */
    private void applyMatrix() {
        if (getScale() < 1f) matrix.reset();
        RectF rect = getBaseImageRect();
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(getScale() > 1f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
