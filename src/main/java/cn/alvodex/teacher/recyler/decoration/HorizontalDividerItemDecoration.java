package cn.alvodex.teacher.recyler.decoration;

import android.content.Context;

import cn.alvodex.teacher.views.DividerItemDecoration;

/**
 * Horizontal lines between the rows of a vertical list, made through {@link Builder}: sizeResId
 * sets the thickness from a dimen resource, color the color. Defaults are 1 px and light grey.
 */
public class HorizontalDividerItemDecoration extends DividerItemDecoration {

    private HorizontalDividerItemDecoration(int color, int size) {
        super(VERTICAL_LIST, color, size);
    }

    public static class Builder {
        private final Context context;
        private int color = 0xffe5e5e5;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /** Line color. */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Line thickness, read from a dimen resource. */
        public Builder sizeResId(int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
