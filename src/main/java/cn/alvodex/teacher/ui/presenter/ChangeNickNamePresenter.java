package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.injection.api.ChangeNickNameApi;
import cn.alvodex.teacher.ui.callback.RecordCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.NameView;
import cn.alvodex.teacher.util2.UserSession;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.BaseJson;
import cn.selvonia.commons.tools.StringU;

/**
 * Changes the teacher's nickname (POST user/changeNickname). The server's answer to a change goes
 * to the screen as a text message (showToast(String)); problems are told with the screen's own
 * texts (showToast(int)). Once the screen has the answer, showString keeps the new nickname in the
 * stored profile, which the other screens show.
 */
public class ChangeNickNamePresenter extends CommonPresenter implements RecordCallback {

    private final NameView view;
    private final ChangeNickNameApi api;

    public ChangeNickNamePresenter(NameView view, ChangeNickNameApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Sends nickname as the new nickname of currentUser (may be null); an empty one or the one
     * already set is not sent.
     */
    @Override
    public void showRecord(String nickname, CurrentUser currentUser) {
        if (StringU.isEmpty(nickname)) {
            view.showToast(R.string.please_enter_nickname);
            return;
        }
        if (currentUser != null && nickname.equals(currentUser.getNickname())) {
            view.showToast(R.string.nickname_unchanged);
            return;
        }
        view.showLoading(getString(R.string.submitting));
        api.changeNickname2(nickname, new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                view.showToast(BaseJson.getString(body, "returnMsg", getString(R.string.modify_nickname_success)));
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.showToast(error.isNetworkError() ? R.string.network_error : R.string.modify_nickname_failed);
            }
        });
    }

    /**
     * Keeps the changed nickname in the stored profile; nothing when it equals the original.
     */
    @Override
    public void showString(String nickname, String originalNickname) {
        if (StringU.equals(nickname, originalNickname)) {
            return;
        }
        CurrentUser user = UserSession.getCurrentUser();
        if (user != null) {
            user.setNickname(nickname);
            UserSession.saveCurrentUser(user);
        }
    }
}
