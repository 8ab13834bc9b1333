/*
 * Lets the signed-in user edit their nickname. initViews fills the field from the session user and
 * records the starting text in originalNickname. Focus changes and a TextWatcher decide whether
 * the clear button shows. The done button sends the trimmed text and the session user to
 * presenter.showRecord. A later showToast call shows the message, broadcasts the saved nickname as
 * a NicknameEvent and gives the presenter both the new and the original nickname, so it relies on
 * nickname having been set by a save first.
 */
package cn.alvodex.teacher.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.injection.component.DaggerChangeNickNameComponent;
import cn.alvodex.teacher.injection.module.ChangeNickNameModule;
import cn.alvodex.teacher.model.NicknameEvent;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.ui.callback.RecordCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.NameView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BChangeNickNameActivity extends BaseActivity implements NameView {

    @Inject
    RecordCallback presenter;
    @BindView(R.id.et_new_nickname)
    EditText etNewNickname;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.iv_clear_nick_name)
    ImageButton ivClearNickName;

    private String nickname;
    /**
     * Session user read once in initViews; it may be null, and it is passed to the presenter
     * unchanged.
     */
    private CurrentUser user;
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView tvHeahderLeft;
    /**
     * Text the field showed when the screen opened, which the presenter receives alongside the
     * saved nickname.
     */
    private String originalNickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initViews() {
        tvHeahderLeft.setVisibility(View.GONE);

        tvHeaderTitle.setText(getString(R.string.modify_nickname));
        tvHeaderTitle.setVisibility(View.VISIBLE);

        btnHeaderRight.setText(getResources().getString(R.string.header_right_done));
        btnHeaderRight.setVisibility(View.VISIBLE);

        user = UserSession.getCurrentUser();
        if (user != null) {
            originalNickname = user.getNickname();
            if (StringU.isNotEmpty(originalNickname)) {
                etNewNickname.setText(originalNickname);
                etNewNickname.setSelection(originalNickname.length());
            }
        }
        // Re-reads the field so that originalNickname always equals what is displayed. This also
        // covers a null user or an empty stored nickname, where the field keeps whatever text the
        // layout gives it.
        originalNickname = etNewNickname.getText().toString();

        // Focus events go to updateClearButton; errors from the stream go to ErrorReporter.report
        // instead of crashing.
        RxView.focusChanges(etNewNickname)
                .subscribe((Boolean b) -> updateClearButton(b)
                        , ErrorReporter::report);
        etNewNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button shows only while the field is focused and non-empty. Deleting the
                // last character, or the clear button emptying the field, hides it again.
                if (etNewNickname.hasFocus() && StringU.isNotEmpty(s)) {
                    ivClearNickName.setVisibility(View.VISIBLE);
                } else {
                    ivClearNickName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Gaining focus shows the clear button only if the field currently holds text. It reads
     * the current text, while typing is handled by the TextWatcher.
     */
    private void updateClearButton(Boolean b) {
        if (b && StringU.isNotEmpty(etNewNickname.getText())) {
            ivClearNickName.setVisibility(View.VISIBLE);
        } else {
            ivClearNickName.setVisibility(View.GONE);
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerChangeNickNameComponent.builder().module(new ChangeNickNameModule(this)).build().inject(this);
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes only the first click in each 300 ms window, so a double tap on done
        // does not submit the nickname twice.
        RxView.clicks(btnHeaderRight).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                v -> onSaveClicked(v), ErrorReporter::report);
        RxView.clicks(ibHeaderBack).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                v -> onBackClicked(v), ErrorReporter::report);
        RxView.clicks(ivClearNickName).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                v -> onClearClicked(v), ErrorReporter::report);
    }

    private void onSaveClicked(Void aVoid) {
        hideSoftKeyboard();
        // Trimmed and kept in a field because showToast reads it later; for example "  Amy " is
        // saved as "Amy".
        nickname = etNewNickname.getText().toString().trim();
        //修改昵称
        presenter.showRecord(nickname, user);
    }

    private void onBackClicked(Void aVoid) {
        hideSoftKeyboard();
        finish();
    }

    private void onClearClicked(Void aVoid) {
        etNewNickname.setText("");
        ivClearNickName.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, true);
        // The map carries the saved nickname under the key user_nickname and is posted on the
        // shared EventBus for any subscribed screen.
        Map<String, Object> map = new HashMap<>();
        map.put("user_nickname", nickname);
        NicknameEvent nicknameEvent = new NicknameEvent();
        nicknameEvent.setData(map);
        EventBus.getInstance().post(nicknameEvent);
        // Hands the presenter the new value and the value shown on entry, after the toast and
        // event have gone out.
        presenter.showString(nickname, originalNickname);
    }

    @Override
    protected void initData() {

    }
}
