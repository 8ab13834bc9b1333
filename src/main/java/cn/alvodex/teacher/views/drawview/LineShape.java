/*
 * Draws a straight line between the shape's start and end points, after BoundedShape's own draw
 * step with the same paint.
 */
package cn.alvodex.teacher.views.drawview;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LineShape extends BoundedShape {
    public LineShape(ShapeData data) {
        super(data);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    @Override
    public String toString() {
        return " line";
    }
}
