package cn.alvodex.teacher.views.drawview;

/**
 * A shape's two corner points and its line colour and width.
 */
public class ShapeData {

    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final int color;
    final float strokeWidth;

    public ShapeData(float startX, float startY, float endX, float endY, int color, float strokeWidth) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
}
