package cn.alvodex.teacher.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.base.BaseDialog;

/**
 * A tip with a title, a text and a confirm button (a cancel button only when asked for), set up
 * in a chain before show(). Without a confirm listener the confirm button closes the tip; the
 * cancel button always does.
 */
public class TipDialog extends BaseDialog {

    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence confirmText;
    private boolean showCancel = true;
    private View.OnClickListener confirmListener;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.tv_confirm_dialog_title);
        TextView content = (TextView) findViewById(R.id.tv_confirm_dialog_message);
        TextView cancel = (TextView) findViewById(R.id.tv_confirm_dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm_dialog_confirm);
        title.setText(titleText);
        title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setText(confirmText != null ? confirmText : getContext().getString(R.string.ok));
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    /** Whether a tap outside the tip closes it. */
    public TipDialog setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TipDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public TipDialog setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public TipDialog showCancelButton(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public TipDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public TipDialog setConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }
}
