/*
 * Collects the current password, a new password and its repeat, trims each and passes all three to
 * presenter.showTriple in that order. Checking them is left to the presenter. Back and done clicks
 * are throttled to one per 500 ms. showError ignores its message and closes the screen. On screens
 * with a display density of 1.5 or less, the three input fields switch to a smaller text size.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.component.DaggerChangePasswordComponent;
import cn.alvodex.teacher.injection.module.ChangePasswordModule;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.NoteView;
import cn.alvodex.teacher.ui.callback.TripleCallback;
import cn.alvodex.teacher.util.ErrorReporter;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BChangePasswordActivity extends BaseActivity implements NoteView {

    @Inject
    TripleCallback presenter;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.et_original_psw)
    EditText etOriginalPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_reEnter_newpsw)
    EditText etReEnterNewpsw;
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass_word;
    }

    @Override
    public void initViews() {
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(R.string.modify_pwd);

        btnHeaderRight.setVisibility(View.VISIBLE);
        btnHeaderRight.setText(R.string.header_right_done);
        // Runs after the views are bound, because it resizes the three EditText fields.
        adjustTextSizeForScreen();
    }

    @Override
    public void bindListeners() {
        // Only the first click in each 500 ms window is handled, so a rapid double tap cannot
        // submit twice or finish twice.
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> onBackClicked(v), ErrorReporter::report
        );
        RxView.clicks(btnHeaderRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> onSubmitClicked(v), ErrorReporter::report
        );
    }

    private void onBackClicked(Void aVoid) {
        hideSoftKeyboard();
        finish();
    }

    private void onSubmitClicked(Void aVoid) {
        hideSoftKeyboard();
        // Each value is trimmed, so " abc1 " and "abc1" reach the presenter as the same string.
        String originalPsw = etOriginalPsw.getText().toString().trim();
        String newPsw = etNewPsw.getText().toString().trim();
        String confirmPsw = etReEnterNewpsw.getText().toString().trim();
        presenter.showTriple(originalPsw, newPsw, confirmPsw);
    }

    @Override
    protected void injectDependencies() {
        DaggerChangePasswordComponent.builder().module(new ChangePasswordModule(this)).build().inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public void showError(String msg) {
        // Any error reported to this view ends the activity; msg is not shown here.
        finish();
    }

    /**
     * Reads the metrics of the default display. density is the logical scale factor, for example
     * 1.5 on an hdpi screen and 2.0 on xhdpi.
     */
    public float getScreenDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        return density;
    }

    public void adjustTextSizeForScreen() {
        // The bound is inclusive: a 1.5 screen gets 12 sp text, while a 2.0 screen keeps the
        // layout's size.
        if (getScreenDensity() <= 1.5) {
            etOriginalPsw.setTextSize(12);
            etNewPsw.setTextSize(12);
            etReEnterNewpsw.setTextSize(12);
        }

    }
}
