package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.api.ChangePasswordApi;
import cn.alvodex.teacher.ui.callback.TripleCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.NoteView;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.BaseJson;
import cn.selvonia.commons.tools.StringU;

/**
 * Changes the teacher's password (POST user/changePassword). The three values are checked here
 * first: none empty, and the new one typed the same twice. The server checks the current one: a
 * refusal is shown and the screen stays; a change is shown and ends the screen (showError).
 */
public class ChangePasswordPresenter extends CommonPresenter implements TripleCallback {

    private final NoteView view;
    private final ChangePasswordApi api;

    public ChangePasswordPresenter(NoteView view, ChangePasswordApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * password: the current one; newPassword and confirmPassword: the new one, typed twice.
     */
    @Override
    public void showTriple(String password, String newPassword, String confirmPassword) {
        if (StringU.isEmpty(password)) {
            view.showToast(R.string.please_enter_original_pwd);
            return;
        }
        if (StringU.isEmpty(newPassword) || StringU.isEmpty(confirmPassword)) {
            view.showToast(R.string.please_enter_new_pwd);
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            view.showToast(R.string.pwd_not_match);
            return;
        }
        view.showLoading(getString(R.string.submitting));
        api.changePassword2(password, newPassword, new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                String message = BaseJson.getString(body, "returnMsg", getString(R.string.modify_pwd_success));
                view.showToast(message);
                view.showError(message);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }
}
