/*
 * Builds an erasing stroke from touch points as a path of smoothed quadratic curves, and drawing
 * it clears the pixels it covers instead of adding colour. startStroke must come first because it
 * resets the path and the last point. After that, moveStroke adds curves and marks the stroke as
 * drawn, and addPoint adds straight segments.
 */
package cn.alvodex.teacher.views.drawview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * description: 橡皮的Path
 */
public class EraserStroke implements DrawStroke {
    private float lastX = 0, lastY = 0;
    private Path path;
    private Paint paint;
    private boolean drawn = false;
    private int strokeSize = 0;

    public EraserStroke(int strokeSize) {
        path = new Path();
        paint = new Paint();
        paint.setStrokeWidth(strokeSize);
        this.strokeSize = strokeSize;
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.BLACK);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // DST_OUT keeps the destination only where the source is empty, so every covered pixel is
        // erased; the black colour only gives the source full opacity.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    /*
        真正绘制要擦掉的Path
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveStroke(float x, float y) {
        // Moves under the threshold are dropped without updating the last point, so small jitters
        // add up until one of them crosses it.
        if (isMoveBeyondThreshold(x, y)) {
            addQuadCurve(x, y);
            lastX = x;
            lastY = y;
            drawn = true;
        }
    }

    @Override
    public void addPoint(float x, float y) {
        // Adds a straight segment without updating lastX/lastY or the drawn flag.
        path.lineTo(x,y);
    }

    @Override
    public boolean isDrawn() {
        return drawn;
    }


    /**
     * 画的点移动超过一定的阀值 才调用添加贝塞尔曲线的方法
     */
    private boolean isMoveBeyondThreshold(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Four pixels on either axis is enough: from (0,0), a move to (3,4) passes on y alone,
        // while (3,3) does not.
        if (dx >= 4 || dy >= 4) {
            return true;
        }
        return false;
    }

    /**
     * 添加贝塞尔曲线
     */
    private void addQuadCurve(float x, float y) {
        // The previous point is the control point and the midpoint is the end, e.g. last (0,0) and
        // new (10,4) curve to (5,2).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
    }

    @Override
    public String toString() {
        return "eraser£º size is" + strokeSize;
    }
}
