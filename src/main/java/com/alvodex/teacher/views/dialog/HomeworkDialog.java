/*
 * Bottom choice dialog for a homework item with a release row, a delete row and a cancel button.
 * Row taps are forwarded to a HomeworkDialogListener and do not close the dialog; only cancel
 * dismisses it. Three flags decide which rows show and the release row's label, and they may be
 * set before or after the views are bound.
 */
package com.alvodex.teacher.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.views.base.BaseDialog;

import com.alvodex.teacher.R;

/**
 * 作业删除/作业发布选择框
 *
 */
public class HomeworkDialog extends BaseDialog {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_release_homework)
    LinearLayout llReleaseHomework;
    @BindView(R.id.ll_delete_homework)
    LinearLayout llDeleteHomework;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ll_container_btn)
    LinearLayout llContainerBtn;
    @BindView(R.id.tv_release_homework)
    TextView tvReleaseHomework;

    /**
     * By default release and delete are shown and adjust is off.
     */
    private boolean showReleaseOption = true;
    private boolean showAdjustOption;
    private boolean showDeleteOption = true;

    /**
     * May stay null, in which case row taps do nothing.
     */
    HomeworkDialogListener listener;

    public HomeworkDialog(Context context) {
        super(context);

    }

    @Override
    protected void initView() {
        llReleaseHomework.setOnClickListener(this::onReleaseClick);
        llDeleteHomework.setOnClickListener(this::onDeleteClick);
        btnCancel.setOnClickListener(this::onCancelClick);
        applyOptions();
    }

    /**
     * The release row offers releasing, or adjusting (setting the homework again) when the adjust
     * option is on; it is hidden when neither is.
     */
    private void applyOptions() {
        // Setters can run before initView binds the views; the flags are then only stored, and
        // initView's own applyOptions call applies them.
        if (llReleaseHomework == null) {
            return;
        }
        // For example, release off and adjust on still shows the row, labelled as adjusting; both
        // off hides it.
        llReleaseHomework.setVisibility(showReleaseOption || showAdjustOption ? View.VISIBLE : View.GONE);
        tvReleaseHomework.setText(showAdjustOption ? R.string.text_adjust_homework : R.string.text_release_homework);
        llDeleteHomework.setVisibility(showDeleteOption ? View.VISIBLE : View.GONE);
    }

    public void setShowReleaseOption(boolean show) {
        showReleaseOption = show;
        applyOptions();
    }

    public void setShowAdjustOption(boolean show) {
        showAdjustOption = show;
        applyOptions();
    }

    public void setShowDeleteOption(boolean show) {
        showDeleteOption = show;
        applyOptions();
    }

    private void onReleaseClick(View view) {
        if (listener != null) {
            // Fires for both labels of the row, so the listener must tell release from adjust
            // itself.
            listener.onRelease();
        }
    }

    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    private void onCancelClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setListener(HomeworkDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_homework;
    }

    /**
     * dialog作业dialog监听器
     */
    public interface HomeworkDialogListener {
        void onRelease();

        void onDelete();
    }
}
