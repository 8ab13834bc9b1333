/*
 * Draws an ellipse inscribed in the box spanned by the start and end points, after BoundedShape's
 * own draw step.
 */
package cn.alvodex.teacher.views.drawview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class OvalShape extends BoundedShape {
    /**
     * Reused on every draw so no new RectF is allocated per frame.
     */
    RectF bounds = new RectF();
    public OvalShape(ShapeData data) {
        super(data);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        bounds.set(startX, startY, endX, endY);
        canvas.drawOval(bounds, paint);
    }

    @Override
    public String toString() {
        return " oval";
    }


}
