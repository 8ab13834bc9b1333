package cn.alvodex.teacher.views.drawview;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape drawn between two corner points; draw sets the paint to the shape's colour and width,
 * and the subclass draws the shape itself.
 */
public abstract class BoundedShape {

    protected final ShapeData data;
    protected float startX;
    protected float startY;
    protected float endX;
    protected float endY;

    public BoundedShape(ShapeData data) {
        this.data = data;
        startX = data.startX;
        startY = data.startY;
        endX = data.endX;
        endY = data.endY;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(data.color);
        paint.setStrokeWidth(data.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }
}
