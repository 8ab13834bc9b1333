package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BLoginActivity by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BLoginActivity_ViewBinding implements Unbinder {
    private BLoginActivity target;

    public BLoginActivity_ViewBinding(BLoginActivity target, View source) {
        this.target = target;

        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    }

    @Override
    public void unbind() {
        BLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.etPassword = null;
        target.btnLogin = null;
    }
}
