package com.alvodex.teacher.tools;

import cn.alvodex.teacher.entity.IdAndNameData;

import java.util.List;

/**
 * The picker of the oral-test city. The listener hears the picked position, or -1 when the dialog
 * is closed without a pick.
 */
public class SelectOralEnglishCityUtil extends SingleChoicePicker {

    public interface OnCitySelectedListener {
        void onSelected(int position);
    }

    private static SelectOralEnglishCityUtil instance;

    private OnCitySelectedListener listener;

    public static synchronized SelectOralEnglishCityUtil getInstance() {
        if (instance == null) {
            instance = new SelectOralEnglishCityUtil();
        }
        return instance;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /** The cities by name, and the id of the current one, which is pre-checked. */
    public void setData(List<IdAndNameData> cities, String currentId) {
        labels.clear();
        selectedIndex = -1;
        if (cities == null) {
            return;
        }
        for (IdAndNameData city : cities) {
            if (currentId != null && currentId.equals(city.getId())) {
                selectedIndex = labels.size();
            }
            labels.add(String.valueOf(city.getName()));
        }
    }

    public void destroy() {
        close();
    }

    @Override
    void notifySelected(int position) {
        if (listener != null) {
            listener.onSelected(position);
        }
    }
}
