package cn.alvodex.teacher.ui.dialog;

import android.content.Context;
import android.widget.Button;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.base.BaseDialog;

/**
 * The live video window's menu: refresh the video, switch between the single and the double
 * view, or cancel.
 */
public class RefreshDialog extends BaseDialog {

    public interface Listener {
        void onRefreshClick();

        void onSwitchClick();

        void onCancelClick();
    }

    private final boolean doubleView;
    private Listener listener;

    private RefreshDialog(Context context, boolean doubleView) {
        super(context);
        this.doubleView = doubleView;
    }

    /**
     * @param cancelable whether the back key closes the dialog
     * @param doubleView whether the window shows both videos now; the switch button offers the
     *                   other view
     */
    public static RefreshDialog newInstance(Context context, boolean cancelable, boolean doubleView) {
        RefreshDialog dialog = new RefreshDialog(context, doubleView);
        dialog.setBackCancelable(cancelable);
        return dialog;
    }

    public void setOutsideCancelable(boolean cancelable) {
        setTouchOutsideCancelable(cancelable);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refresh;
    }

    @Override
    protected void initView() {
        Button refresh = findViewById(R.id.btn_refresh_video);
        Button switchView = findViewById(R.id.btn_switch_view);
        Button cancel = findViewById(R.id.btn_refresh_cancel);
        switchView.setText(doubleView ? R.string.single_view : R.string.double_view);
        refresh.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefreshClick();
            }
        });
        switchView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitchClick();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
    }
}
