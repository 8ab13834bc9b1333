package cn.alvodex.teacher.views.drawview;

import android.graphics.Canvas;

/**
 * A free-hand stroke drawn with the finger: started, moved, then drawn.
 */
public interface DrawStroke {

    void draw(Canvas canvas);

    void startStroke(float x, float y);

    void moveStroke(float x, float y);

    void addPoint(float x, float y);

    boolean isDrawn();
}
