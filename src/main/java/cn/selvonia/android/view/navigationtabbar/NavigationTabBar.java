/*
 * Builds a row of equal-width tab cells from a list of models and repaints every cell whenever the
 * selection or a badge changes. setModels creates the views and fills four index-aligned lists.
 * refresh walks those lists and draws each cell from modelIndex and its model's fields. Each model
 * keeps a reference back to the bar, so badge setters repaint at once. setIsTinted takes effect
 * only at the next refresh.
 */
package cn.selvonia.android.view.navigationtabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: one cell per model, an icon over a title and, while the model shows it, a badge.
 * The selected cell shows the model's selected icon and its title in the model's colour.
 */
public class NavigationTabBar extends LinearLayout {

    /**
     * The colour of unselected titles and, while tinted, of unselected icons.
     */
    private static final int TITLE_COLOR = Color.parseColor("#757575");

    /**
     * Entry i of each list belongs to tab i; only setModels fills them, so their sizes stay equal.
     */
    private final List<Model> models = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private boolean isTinted = true;
    /**
     * -1 means no tab is selected, and refresh then draws every cell as unselected.
     */
    private int modelIndex = -1;
    private OnTabSelectedListener listener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Whether icons are tinted with the model's colour. */
    public void setIsTinted(boolean isTinted) {
        this.isTinted = isTinted;
    }

    public void setModels(List<Model> tabModels) {
        // Clearing first makes a second call replace the tabs instead of adding to them.
        removeAllViews();
        models.clear();
        icons.clear();
        titles.clear();
        badges.clear();
        for (int i = 0; i < tabModels.size(); i++) {
            // The loop index is copied into a final local so each click lambda keeps its own tab's
            // index.
            final int index = i;
            Model model = tabModels.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // Converts 24 dp to pixels, e.g. 48 px at a density of 2.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            cell.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(model.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.parseColor("#E53935"));
            badge.setPadding(6, 0, 6, 0);
            cell.addView(badge);
            // Lets the model's badge setters repaint this bar.
            model.bar = this;
            cell.setOnClickListener(v -> setModelIndex(index));
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            models.add(model);
            icons.add(icon);
            titles.add(title);
            badges.add(badge);
        }
        // New tabs start with nothing selected, and the listener is not called.
        modelIndex = -1;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    /** Selects the tab and tells the listener, also when it was selected already. */
    public void setModelIndex(int index) {
        // The index is not range-checked: one outside the tabs leaves all of them unselected but
        // still reaches the listener.
        modelIndex = index;
        refresh();
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    private void refresh() {
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == modelIndex;
            // A selected tab without a selected icon falls back to its plain icon.
            Drawable drawable = selected && model.selectedIcon != null ? model.selectedIcon : model.icon;
            if (drawable != null) {
                // mutate gives this drawable its own state, so the colour filter does not spread
                // to other drawables loaded from the same resource.
                drawable = drawable.mutate();
                if (isTinted) {
                    // SRC_IN recolours the icon's opaque pixels and keeps its transparency.
                    drawable.setColorFilter(selected ? model.color : TITLE_COLOR, PorterDuff.Mode.SRC_IN);
                } else {
                    drawable.clearColorFilter();
                }
            }
            icons.get(i).setImageDrawable(drawable);
            titles.get(i).setTextColor(selected ? model.color : TITLE_COLOR);
            // The text is set even while the badge is hidden, so showBadge shows the latest title.
            badges.get(i).setText(model.badgeTitle);
            badges.get(i).setVisibility(model.badgeShowing ? VISIBLE : GONE);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * One tab: its icon, selected icon, colour and title. Built with {@link Builder}.
     */
    public static class Model {

        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title;
        private String badgeTitle;
        private boolean badgeShowing;
        /**
         * Null until the model is passed to setModels; before that, badge changes are only stored.
         */
        private NavigationTabBar bar;

        /**
         * The badge starts hidden, with no text.
         */
        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            selectedIcon = builder.selectedIcon;
            title = builder.title;
        }

        /** Sets the badge's text to the number. */
        public void setBadgeTitle(int badge) {
            setBadgeTitle(String.valueOf(badge));
        }

        /** Sets the badge's text. */
        public void setBadgeTitle(String badge) {
            badgeTitle = badge;
            update();
        }

        /** Shows the badge. */
        public void showBadge() {
            badgeShowing = true;
            update();
        }

        /** Hides the badge. */
        public void hideBadge() {
            badgeShowing = false;
            update();
        }

        public String getBadgeTitle() {
            return badgeTitle;
        }

        public boolean isBadgeShowing() {
            return badgeShowing;
        }

        private void update() {
            if (bar != null) {
                bar.refresh();
            }
        }

        /**
         * Builds a tab from its icon and colour; selectedIcon(Drawable) sets the selected icon,
         * title(String) the title, build() builds.
         */
        public static class Builder {

            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
