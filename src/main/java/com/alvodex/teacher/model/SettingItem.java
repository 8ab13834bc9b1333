/*
 * Serializable setting entry with an id, a title and a selected flag, with hand-written accessors.
 */
package com.alvodex.teacher.model;

import java.io.Serializable;

public class SettingItem implements Serializable {
    private int id;
    private String title;
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Because this setter is named setIsSelect, JavaBeans introspection does not pair it with the
     * isSelect getter's select property.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
