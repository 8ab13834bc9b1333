/*
 * Draws a rounded bubble with a triangular arrow behind a TextView's text. The mode from setMode
 * or the gtvMode attribute picks the arrow's side. On that side the rectangle edge sits at the
 * padding minus arrowSize, and the arrow fills the gap out to the view edge, so the caller must
 * give that side enough padding. Each onDraw builds a new rectangle and path, fills both in
 * bgColor, then lets TextView draw the text on top.
 */
package cn.alvodex.teacher.views.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.alvodex.teacher.R;

public class GuideTextView extends TextView {
    private int mode;
    private float radius;
    private int bgColor;
    private float arrowSize;

    public GuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GuideTextView);
        radius = array.getDimension(R.styleable.GuideTextView_gtvRadius, 0);
        arrowSize = array.getDimension(R.styleable.GuideTextView_gtvArrowHeight, 0);
        // 0xffffef67 is used when the attribute is absent; a zero radius or arrow size is replaced
        // at draw time.
        bgColor = array.getColor(R.styleable.GuideTextView_gtvBg, 0xffffef67);
        mode = array.getInt(R.styleable.GuideTextView_gtvMode, 0);
        array.recycle();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // invalidate() redraws with the new arrow side; GuidePopup calls this with its pos value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // A zero radius becomes 5dp and a zero arrow size 10dp, written back to the fields so
        // later draws keep them; at density 2 that is 10px and 20px.
        radius = radius == 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) : radius;
        arrowSize = arrowSize == 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) : arrowSize;
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();

        Path path = new Path();// 绘制箭头
        // Even-odd filling decides which areas of the triangle path count as inside.
        path.setFillType(Path.FillType.EVEN_ODD);

        // Only modes 0, 1, 2 and 4 to 7 have their own branch; any other mode, including 3, 8 and
        // 101, takes the default top-centred arrow.
        switch (mode) {
            case 0: // 左侧箭头
                // With arrowSize 20 and paddingLeft 40, left = 20: the bubble starts at x = 20 and
                // the arrow runs from its tip at x = 0 to a 40px base on that edge.
                left = (int) (0 - arrowSize + getPaddingLeft());
                float centerY = getHeight() / 2;
                // The base spans arrowSize on each side of the centre, 2 * arrowSize in all.
                float asHalfL = arrowSize;
                final float pathY = centerY;

                path.moveTo(0, pathY);
                path.lineTo(left, centerY + asHalfL);
                path.lineTo(left, centerY - asHalfL);
                path.lineTo(0, pathY);
                break;
            default: // 顶部居中箭头
                top = (int) (0 - arrowSize + getPaddingTop());
                float centerX = getWidth() / 2;
                float asHalf = arrowSize;
                final float pathX = centerX;

                path.moveTo(pathX, 0);
                path.lineTo(centerX - asHalf, top);
                path.lineTo(centerX + asHalf, top);
                path.lineTo(pathX, 0);
                break;
            case 2: // 右侧箭头
                // With width 300, arrowSize 20 and paddingRight 40, right = 280, leaving 20px for
                // the arrow.
                right = (int) (right + arrowSize - getPaddingRight());
                centerY = getHeight() / 2;
                asHalfL = arrowSize;
                final float startY1 = centerY;
                path.moveTo(getWidth(), startY1);
                path.lineTo(right, centerY + asHalfL);
                path.lineTo(right, centerY - asHalfL);
                path.lineTo(getWidth(), startY1);
                break;
            case 1: // 底部居中箭头
                bottom = (int) (bottom + arrowSize - getPaddingBottom());
                centerX = getWidth() / 2;
                asHalf = arrowSize;
                path.moveTo(centerX, getHeight());
                path.lineTo(centerX - asHalf, bottom);
                path.lineTo(centerX + asHalf, bottom);
                path.lineTo(centerX, getHeight());
                break;
            case 4: // 顶部靠左箭头
                top = (int) (0 - arrowSize + getPaddingTop());
                // Fixed 30px from the left edge, matching arrowMargin in GuidePopup.
                centerX = 30;
                asHalf = arrowSize;
                path.moveTo(centerX, 0);
                path.lineTo(centerX - asHalf, top);
                path.lineTo(centerX + asHalf, top);
                path.lineTo(centerX, 0);
                break;
            case 5: // 顶部靠右箭头
                top = (int) (0 - arrowSize + getPaddingTop());
                centerX = getWidth() - 30;
                asHalf = arrowSize;
                path.moveTo(centerX, 0);
                path.lineTo(centerX - asHalf, top);
                path.lineTo(centerX + asHalf, top);
                path.lineTo(centerX, 0);
                break;
            case 6: // 底部靠左箭头
                bottom = (int) (bottom + arrowSize - getPaddingBottom());
                centerX = 30;
                asHalf = arrowSize;
                path.moveTo(centerX, getHeight());
                path.lineTo(centerX - asHalf, bottom);
                path.lineTo(centerX + asHalf, bottom);
                path.lineTo(centerX, getHeight());
                break;
            case 7: // 底部靠右箭头
                bottom = (int) (bottom + arrowSize - getPaddingBottom());
                centerX = getWidth() - 30;
                asHalf = arrowSize;
                path.moveTo(centerX, getHeight());
                path.lineTo(centerX - asHalf, bottom);
                path.lineTo(centerX + asHalf, bottom);
                path.lineTo(centerX, getHeight());
                break;
        }

        RectF rect = new RectF(left, top, right, bottom);
        // The rectangle is drawn first, then the arrow, and super.onDraw last, so the text paints
        // over both.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Closing the triangle before drawing lets the fill cover it completely.
        path.close();
        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }
}
