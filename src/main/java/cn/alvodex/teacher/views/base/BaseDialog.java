package cn.alvodex.teacher.views.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: the layout of getLayoutId with its bound views, then initView.
 */
public abstract class BaseDialog extends Dialog {

    private boolean autoDismiss;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = View.inflate(getContext(), getLayoutId(), null);
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this, content);
        content.setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
        });
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** Whether a tap outside the dialog closes it. */
    public void setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /** Whether the back key closes the dialog. */
    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Whether a tap on the dialog's own background closes it. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
}
