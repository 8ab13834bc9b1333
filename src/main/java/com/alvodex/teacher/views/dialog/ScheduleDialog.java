/*
 * Builds the sheet in code: two full-width 50dp white buttons stacked on a light grey root, with
 * an 8dp gap between them where the grey shows through. The detail passed in is stored as given
 * and handed back by getScheduleModelList; nothing here reads it.
 */
package com.alvodex.teacher.views.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvodex.teacher.model.ScheduleDetail;

/**
 * Bottom sheet for a day's schedule: "退出排课" (id ll_exit when the app defines it) and "取消".
 * Both go to the given listener, which dismisses the sheet; the detail it was opened for is kept
 * for the exit request.
 */
public class ScheduleDialog extends PopupWindow {

    /**
     * May be null if the caller passes null; only returned, never read here.
     */
    private final ScheduleDetail scheduleModelList;

    public ScheduleDialog(Activity context, View.OnClickListener listener, ScheduleDetail detail) {
        super(context);
        this.scheduleModelList = detail;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        // 50dp rows come to 100px at density 2.0.
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        root.addView(createButton(context, "退出排课", 0xffff3b30, "ll_exit", listener), exitParams);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(createButton(context, "取消", 0xff333333, "ll_cancel", listener), cancelParams);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the sheet take touches and key events; outside-touchable plus a
        // background drawable makes a tap outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Uses the platform's input-method animation, so the sheet slides in like a soft keyboard.
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private static TextView createButton(Activity context, String text, int color, String idName, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(color);
        button.setBackgroundColor(0xffffffff);
        // getIdentifier returns 0 when the app defines no id of that name; the button then keeps
        // no id.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id != 0) button.setId(id);
        button.setOnClickListener(listener);
        return button;
    }

    public ScheduleDetail getScheduleModelList() {
        return scheduleModelList;
    }
}
