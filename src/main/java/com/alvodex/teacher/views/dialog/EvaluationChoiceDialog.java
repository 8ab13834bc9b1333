/*
 * Builds a title-less dialog in code: a heading, a multiple-choice list over OPTIONS and a confirm
 * button. The incoming text is split on the full-width comma, and each piece equal to an option
 * checks that option's row, so the content string the listener received can be passed back to
 * restore the choices. On confirm the checked rows are walked in option order, filling both output
 * strings in step.
 */
package com.alvodex.teacher.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Multiple-choice comment dialog. Options found in the current text are checked. "确定" hands the
 * listener the chosen texts joined by "，" and their indexes joined by ",", then closes; with
 * nothing chosen both are "".
 */
public class EvaluationChoiceDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(String content, String selectContent);
    }

    /** The comments offered; their indexes are what gets submitted. */
    public static final String[] OPTIONS = {"准时上课", "讲解清晰", "互动积极", "耐心细致", "课堂氛围好", "有待提高"};

    /**
     * Full-width comma, used both to split the incoming text and to join chosen options.
     */
    private static final String SEPARATOR = "，";

    private OnSelectListener onSelectListener;

    public static EvaluationChoiceDialog create(Context context, String current) {
        return new EvaluationChoiceDialog(context, current);
    }

    public EvaluationChoiceDialog(Context context, String current) {
        super(context);
        // Removes the window title bar; this has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        TextView title = new TextView(context);
        title.setText("请选择评价（可多选）");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        final ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, OPTIONS));
        // Pieces must equal an option exactly: "准时上课，讲解清晰" checks rows 0 and 1, while null, "" or
        // unknown pieces check nothing.
        List<String> chosen = Arrays.asList((current == null ? "" : current).split(SEPARATOR));
        for (int i = 0; i < OPTIONS.length; i++) {
            if (chosen.contains(OPTIONS[i])) list.setItemChecked(i, true);
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(0xff0288ce);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> {
            StringBuilder content = new StringBuilder();
            StringBuilder selected = new StringBuilder();
            // Holds rows that were ever toggled, with unchecked ones mapped to false, so each row
            // is tested with get.
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < OPTIONS.length; i++) {
                if (checked != null && checked.get(i)) {
                    // Separators go before every entry but the first: checked rows 1 and 3 give
                    // "讲解清晰，耐心细致" and "1,3".
                    if (content.length() > 0) {
                        content.append(SEPARATOR);
                        selected.append(',');
                    }
                    content.append(OPTIONS[i]);
                    selected.append(i);
                }
            }
            // Runs before dismiss; without a listener the choice is dropped and the dialog still
            // closes.
            if (onSelectListener != null) onSelectListener.onSelect(content.toString(), selected.toString());
            dismiss();
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
