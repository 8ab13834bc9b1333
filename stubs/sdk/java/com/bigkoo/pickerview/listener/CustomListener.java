// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
// Holds only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom top view, inflated from the layout given to the builder. */
public interface CustomListener {
    void customLayout(View v);
}
