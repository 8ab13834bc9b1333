package cn.alvodex.teacher.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.base.BaseDialog;
import cn.alvodex.teacher.views.effect.AnimationType;

/**
 * A question with a cancel and a confirm button, set up in a chain before show():
 * new ConfirmDialog(activity).withMessage(...).withConfirmText(...).setConfirmClick(...).show().
 * A button without a listener closes the dialog; a listener decides itself whether to close it.
 * A title or button text left unset is not shown.
 */
public class ConfirmDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence message;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private View.OnClickListener cancelClick;
    private View.OnClickListener confirmClick;
    private AnimationType effect;
    private long duration = 500;

    private View content;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView() {
        content = findViewById(R.id.ll_confirm_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_confirm_dialog_title);
        tvMessage = (TextView) findViewById(R.id.tv_confirm_dialog_message);
        tvCancel = (TextView) findViewById(R.id.tv_confirm_dialog_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm_dialog_confirm);
        tvCancel.setOnClickListener(v -> onButton(cancelClick, v));
        tvConfirm.setOnClickListener(v -> onButton(confirmClick, v));
        applyTexts();
    }

    @Override
    public void show() {
        super.show();
        if (effect != null && content != null) {
            effect.getAnimator().setDuration(duration).start(content);
        }
    }

    private void onButton(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    /** Puts the texts on the views once they exist; texts set later go on at once. */
    private void applyTexts() {
        if (tvTitle == null) {
            return;
        }
        setText(tvTitle, title);
        setText(tvMessage, message);
        setText(tvCancel, cancelText);
        setText(tvConfirm, confirmText);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Whether a tap outside the dialog closes it. */
    public ConfirmDialog cancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Whether the back key closes the dialog. */
    public ConfirmDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog title(CharSequence title) {
        this.title = title;
        applyTexts();
        return this;
    }

    public ConfirmDialog withMessage(CharSequence message) {
        this.message = message;
        applyTexts();
        return this;
    }

    /** Length of the entrance effect in milliseconds. */
    public ConfirmDialog withDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** The entrance effect played each time the dialog shows; none by default. */
    public ConfirmDialog withEffect(AnimationType effect) {
        this.effect = effect;
        return this;
    }

    public ConfirmDialog withCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        applyTexts();
        return this;
    }

    public ConfirmDialog withConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        applyTexts();
        return this;
    }

    public ConfirmDialog setCancelClick(View.OnClickListener listener) {
        this.cancelClick = listener;
        return this;
    }

    public ConfirmDialog setConfirmClick(View.OnClickListener listener) {
        this.confirmClick = listener;
        return this;
    }
}
