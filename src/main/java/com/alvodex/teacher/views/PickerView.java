package com.alvodex.teacher.views;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.alvodex.teacher.views.pickerview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheels put into an existing layout from code.
 */
public final class PickerView {

    private PickerView() {
    }

    /**
     * Adds a {@link WheelView} filling the given container and fills it with items of any type,
     * shown with toString. Selection indexes here are plain item indexes.
     */
    public static class PickerWheel<T> {

        private final WheelView wheel;
        private final List<T> data = new ArrayList<>();

        public PickerWheel(LinearLayout container) {
            wheel = new WheelView(container.getContext());
            wheel.setOffset(2);
            container.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /** Replaces the items and selects the first. */
        public void setData(List<T> items, boolean loop) {
            data.clear();
            if (items != null) data.addAll(items);
            List<String> labels = new ArrayList<>();
            for (T item : data) {
                labels.add(String.valueOf(item));
            }
            wheel.setItems(labels);
            wheel.setLoop(loop);
            wheel.setSeletion(0);
        }

        public void setLoop(boolean loop) {
            wheel.setLoop(loop);
        }

        public void setSelection(int index) {
            wheel.setSeletion(index);
        }

        /** -1 with no items. */
        public int getSelectedIndex() {
            return data.isEmpty() ? -1 : wheel.getSeletedIndex();
        }

        public T getSelectedItem() {
            int index = getSelectedIndex();
            return index < 0 ? null : data.get(index);
        }

        public WheelView getWheelView() {
            return wheel;
        }
    }
}
