/*
 * Builds its whole layout in code: a title above a single-choice list of the fixed options. It
 * preselects the option equal to the trimmed current text, and a tap reports through the listener
 * before the dialog closes.
 */
package com.alvodex.teacher.views;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Single-choice rating dialog. The option matching the current text is checked; tapping an option
 * hands its text and index (0 = best) to the listener and closes the dialog.
 */
public class EvaluationDialog extends Dialog {

    /**
     * Receives the tapped option's text and its position in OPTIONS.
     */
    public interface OnSelectListener {
        void onSelect(String content, int index);
    }

    /** The ratings offered, best first; the index is what gets submitted. */
    public static final String[] OPTIONS = {"非常满意", "满意", "一般", "不满意"};

    private OnSelectListener onSelectListener;

    /**
     * Same as the constructor; the listener still has to be set afterwards.
     */
    public static EvaluationDialog create(Context context, String current) {
        return new EvaluationDialog(context, current);
    }

    public EvaluationDialog(Context context, String current) {
        super(context);
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        TextView title = new TextView(context);
        title.setText("请选择评价");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = (int) (14 * density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, OPTIONS));
        // A null current text matches no option; otherwise surrounding spaces are ignored, so " 一般
        // " checks index 2. Text that matches no option leaves the list unchecked.
        int checked = Arrays.asList(OPTIONS).indexOf(current == null ? "" : current.trim());
        if (checked >= 0) list.setItemChecked(checked, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, a tap still closes the dialog but reports nothing.
            if (onSelectListener != null) onSelectListener.onSelect(OPTIONS[position], position);
            dismiss();
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Touching outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
