package com.alvodex.teacher.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker of the oral-test city: a single-choice dialog of the cities' names. The listener
 * hears the picked position, or -1 when the dialog is closed without a pick.
 */
public class SelectOralEnglishCityUtil {

    public interface OnCitySelectedListener {
        void onSelected(int position);
    }

    private static SelectOralEnglishCityUtil instance;

    private Activity activity;
    private OnCitySelectedListener listener;
    private final List<String> names = new ArrayList<>();
    private int selectedIndex = -1;
    private AlertDialog dialog;

    public static synchronized SelectOralEnglishCityUtil getInstance() {
        if (instance == null) {
            instance = new SelectOralEnglishCityUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        destroy();
        this.activity = activity;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The cities (id-and-name items, shown by getName()) and the id of the current one, which is
     * pre-checked.
     */
    public void setData(List<?> cities, String currentId) {
        names.clear();
        selectedIndex = -1;
        if (cities == null) {
            return;
        }
        for (Object city : cities) {
            if (currentId != null && currentId.equals(property(city, "getId"))) {
                selectedIndex = names.size();
            }
            String name = property(city, "getName");
            names.add(name != null ? name : String.valueOf(city));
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
                .setSingleChoiceItems(names.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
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
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    private static String property(Object item, String getter) {
        if (item == null) {
            return null;
        }
        try {
            Method method = item.getClass().getMethod(getter);
            Object value = method.invoke(item);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
