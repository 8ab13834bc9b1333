package com.alvodex.teacher.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker of a student's oral-test courses: a single-choice dialog over the screen it is
 * bound to. The listener hears the picked position, or -1 when the dialog is closed without a
 * pick.
 */
public class AudioHelper {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private static AudioHelper instance;

    private Activity activity;
    private OnItemSelectListener listener;
    private final List<String> labels = new ArrayList<>();
    private int selectedIndex = -1;
    private AlertDialog dialog;

    public static synchronized AudioHelper getInstance() {
        if (instance == null) {
            instance = new AudioHelper();
        }
        return instance;
    }

    /**
     * Binds the picker to the screen it shows over.
     */
    public void init(Activity activity) {
        release();
        this.activity = activity;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The items to pick from, shown by their getName() or else their toString(), and the label
     * of the one picked now (null for none).
     */
    public void setData(List<?> items, String selected) {
        labels.clear();
        selectedIndex = -1;
        if (items == null) {
            return;
        }
        for (Object item : items) {
            String label = labelOf(item);
            if (label.equals(selected)) {
                selectedIndex = labels.size();
            }
            labels.add(label);
        }
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        d.dismiss();
                        notifySelected(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        notifySelected(-1);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Closes the dialog and lets go of the screen.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    private static String labelOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method getName = item.getClass().getMethod("getName");
            Object name = getName.invoke(item);
            if (name != null) {
                return name.toString();
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no getName(): fall back to toString()
        }
        return item.toString();
    }
}
