/*
 * Builds the sheet entirely in code: a header row, a multiple-choice list of class names and two
 * equal-width buttons below it. Rows and ClassInfo objects are matched by position, so the list
 * passed in must keep its order while the sheet is open. The sheet stores no result of its own;
 * the statuses written into the caller's objects are the result.
 */
package com.alvodex.teacher.views.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvodex.teacher.model2.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to pick several classes. Tapping a class toggles its status between 1 (chosen) and
 * 0 in the caller's list itself. "确定" (id ll_exit when the app defines it) and "取消" go to the
 * given listener, which reads the statuses and dismisses the sheet.
 */
public class ClassSelectPopupWindow extends PopupWindow {

    /**
     * Past this many classes the list gets a fixed height of this many 48dp rows.
     */
    private static final int MAX_VISIBLE_ROWS = 5;

    private final TextView titleView;
    private final TextView subtitleView;

    public ClassSelectPopupWindow(Activity context, View.OnClickListener listener, List<ClassInfo> classes) {
        super(context);
        // Null becomes an empty list: no rows, nothing to toggle.
        final List<ClassInfo> items = classes == null ? new ArrayList<>() : classes;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff999999);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.addView(titleView);
        header.addView(subtitleView);
        root.addView(header);

        List<String> names = new ArrayList<>();
        for (ClassInfo info : items) {
            names.add(info.getName());
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        // names was built in the same order as items, so row i stands for items.get(i).
        for (int i = 0; i < items.size(); i++) {
            list.setItemChecked(i, items.get(i).getStatus() == 1);
        }
        // ListView toggles the row before calling this, so isItemChecked already gives the new
        // state.
        list.setOnItemClickListener((parent, view, position, id) ->
                items.get(position).setStatus(list.isItemChecked(position) ? 1 : 0));
        // A long class list scrolls instead of pushing the buttons off the screen.
        int listHeight = items.size() > MAX_VISIBLE_ROWS ? (int) (MAX_VISIBLE_ROWS * 48 * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // With 8 classes at density 2.0 the list is 5 * 48 * 2 = 480px tall; with 5 or fewer it
        // wraps its rows.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 for each splits the row in halves, both 50dp tall.
        buttons.addView(createButton(context, "取消", 0xff666666, "ll_cancel", listener),
                new LinearLayout.LayoutParams(0, (int) (50 * density), 1));
        buttons.addView(createButton(context, "确定", 0xff0288ce, "ll_exit", listener),
                new LinearLayout.LayoutParams(0, (int) (50 * density), 1));
        root.addView(buttons);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the sheet take touches and key events; with outside-touchable and a
        // background drawable set, a tap outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private static TextView createButton(Activity context, String text, int color, String idName, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        // The id is looked up by name at runtime; getIdentifier returns 0 when the app has none,
        // and the button then keeps no id.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id != 0) button.setId(id);
        button.setOnClickListener(listener);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // Null or empty hides the subtitle, leaving the title alone in the header.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }
}
