package com.alvodex.teacher.tools;

import cn.alvodex.teacher.model.AudioItem;

import java.util.List;

/**
 * The picker of a student's oral-test courses. The listener hears the picked position, or -1 when
 * the dialog is closed without a pick.
 */
public class AudioHelper extends SingleChoicePicker {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private static AudioHelper instance;

    private OnItemSelectListener listener;

    public static synchronized AudioHelper getInstance() {
        if (instance == null) {
            instance = new AudioHelper();
        }
        return instance;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** The courses to pick from, by name, and the name of the one picked now (null for none). */
    public void setData(List<AudioItem> items, String selected) {
        labels.clear();
        selectedIndex = -1;
        if (items == null) {
            return;
        }
        for (AudioItem item : items) {
            if (item.getName() != null && item.getName().equals(selected)) {
                selectedIndex = labels.size();
            }
            labels.add(String.valueOf(item.getName()));
        }
    }

    public void release() {
        close();
    }

    @Override
    void notifySelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
}
