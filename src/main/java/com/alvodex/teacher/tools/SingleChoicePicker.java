package com.alvodex.teacher.tools;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice dialog of labels over the screen it is bound to. The subclass hears the picked
 * position, or -1 when the dialog is closed without a pick.
 */
abstract class SingleChoicePicker {

    private Activity activity;
    private AlertDialog dialog;
    final List<String> labels = new ArrayList<>();
    int selectedIndex = -1;

    /** Binds the picker to the screen it shows over. */
    public void init(Activity activity) {
        close();
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels.toArray(new String[0]), selectedIndex, (d, which) -> {
                    selectedIndex = which;
                    d.dismiss();
                    notifySelected(which);
                })
                .setOnCancelListener(d -> notifySelected(-1))
                .create();
        dialog.show();
    }

    /** Closes the dialog and lets go of the screen. */
    void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }

    abstract void notifySelected(int position);
}
