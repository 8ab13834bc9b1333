package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView 3.x, which is not served here: an option that gives the text
 * the wheel shows for it.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
