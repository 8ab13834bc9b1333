/*
 * Bottom choice dialog for an existing homework with delete, edit and delay rows plus a cancel
 * button. Delete and delay taps go to a HomeworkOperDialogListener without closing the dialog, and
 * cancel dismisses it. Three visibility flags choose the rows; they are kept in fields so they can
 * be set before the views exist, and they are applied once initView runs.
 */
package com.alvodex.teacher.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.alvodex.teacher.views.base.BaseDialog;

import com.alvodex.teacher.R;

/**
 * 作业操作选择框
 *
 */
public class HomeworkOperDialog extends BaseDialog {

    @BindView(R.id.ll_delay_homework)
    LinearLayout llDelayHomework;
    @BindView(R.id.ll_delete_homework)
    LinearLayout llDeleteHomework;
    @BindView(R.id.ll_edit_homework)
    LinearLayout llEditHomework;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * Optional; with no listener set, delete and delay taps are ignored.
     */
    HomeworkOperDialogListener listener;

    /**
     * Defaults show delete and delay and hide edit.
     */
    private boolean deleteVisible = true;
    private boolean editVisible;
    private boolean delayVisible = true;

    public HomeworkOperDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Listeners are attached before applyOptions, so a row hidden now and shown later by a
        // setter already responds to taps.
        llDeleteHomework.setOnClickListener(this::onDeleteClick);
        llDelayHomework.setOnClickListener(this::onDelayClick);
        btnCancel.setOnClickListener(this::onCancelClick);
        applyOptions();
    }

    /** Shows the rows that are switched on; the setters may run before or after show(). */
    private void applyOptions() {
        // The delete row stands in for all bound views: if it is still null, binding has not
        // happened and only the flags are updated.
        if (llDeleteHomework == null) {
            return;
        }
        llDeleteHomework.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        llEditHomework.setVisibility(editVisible ? View.VISIBLE : View.GONE);
        llDelayHomework.setVisibility(delayVisible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
        applyOptions();
    }

    public void setEditVisible(boolean visible) {
        editVisible = visible;
        applyOptions();
    }

    public void setDelayVisible(boolean visible) {
        delayVisible = visible;
        applyOptions();
    }

    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    private void onDelayClick(View view) {
        if (listener != null) {
            listener.onDelay();
        }
    }

    private void onCancelClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setListener(HomeworkOperDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_homework_oper;
    }

    /**
     * dialog作业dialog监听器
     */
    public interface HomeworkOperDialogListener {
        void onDelete();

        void onDelay();
    }
}
