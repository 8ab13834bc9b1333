/*
 * Gives the base dialog its layout and, in initView, makes the layout's OK button dismiss the
 * dialog when tapped.
 */
package cn.alvodex.teacher.ui.dialog;

import android.content.Context;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.base.BaseDialog;

/**
 * A plain message dialog with one button that closes it.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_common_ok).setOnClickListener(v -> dismiss());
    }
}
