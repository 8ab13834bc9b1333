/*
 * Checks both fields, sends them through the Retrofit login call and, on success, stores the
 * result in several places before the subclass decides where to go next. The login button is
 * disabled from the moment of sending until either callback runs, so it takes no taps while a
 * request is in flight. Subclasses supply only onLoginSuccess; the layout, the click wiring and
 * the saving are fixed here.
 */
package cn.alvodex.teacher.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.presenter.MainPresenter;
import cn.alvodex.teacher.util2.UserSession;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

/**
 * The login screen: the user name and password go to the server; a good answer is saved as the
 * login (so the next start skips this screen) and handed to onLoginSuccess, a refusal shows the
 * server's message.
 */
public abstract class BLoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    public void bindListeners() {
        btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed, but the password is kept exactly as typed, so leading or
        // trailing spaces count as part of it.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The empty checks run in order, so with both fields blank only the user name message
        // shows.
        if (StringU.isEmpty(username)) {
            showToast(R.string.empty_username);
            return;
        }
        if (StringU.isEmpty(password)) {
            showToast(R.string.empty_password);
            return;
        }
        btnLogin.setEnabled(false);
        showLoading(getString(R.string.logging_in));
        // enqueue sends the request asynchronously, and the outcome arrives in success or failure
        // below.
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).login(username, password)
                .enqueue(new GsonCallback<LoginResult>() {
                    @Override
                    public void success(LoginResult result) {
                        hideLoading();
                        btnLogin.setEnabled(true);
                        // The login is saved before onLoginSuccess runs, so the subclass can
                        // already read the stored session.
                        saveLogin(result);
                        onLoginSuccess(result);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoading();
                        btnLogin.setEnabled(true);
                        // A network failure gets a fixed message; any other failure shows the
                        // message carried by the error.
                        showToast(error.isNetworkError() ? getString(R.string.network_error) : error.getMessage());
                    }
                });
    }

    /** Keeps the login, the teacher's profile and the live-service sign-in for later starts. */
    private void saveLogin(LoginResult result) {
        CustomApplication.getInstance().saveLogin(result);
        String userKey = result.getUser_id();
        // Both live-service values are stored under keys that start with the user id, so each
        // account on the device keeps its own pair; MainPresenter's constants form the rest of
        // each key.
        PreferenceU.getInstance(context).saveString(userKey + MainPresenter.KEY_IDENTIFIER, result.getQcloud_identifier());
        PreferenceU.getInstance(context).saveString(userKey + MainPresenter.KEY_SIGN, result.getQcloud_sign());
        // The same values also go into the CurrentUser record, so they are kept in two stores.
        UserSession.saveCurrentUser(new CurrentUser(userKey, result.getUsername(), result.getNickname(), result.getMobile(),
                result.getFigure_url(), result.getQcloud_identifier(), result.getQcloud_sign()));
    }

    public abstract void onLoginSuccess(LoginResult loginResult);
}
