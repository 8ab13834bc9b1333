/*
 * Edits a contact alias and hands it back to the calling screen. readArguments keeps the list
 * position it was given. Confirm returns that position with the typed alias under result code 1,
 * while cancel closes without setting a result. The presenter is injected through
 * ChangeAliasComponent.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;

import com.alvodex.teacher.R;
import com.alvodex.teacher.injection.ChangeAliasComponent;
import com.alvodex.teacher.di.ChangeAliasModule;
import com.alvodex.teacher.ui.listener.EmptyView;
import com.alvodex.teacher.ui.view.ChangeAliasView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChangeAliasActivity extends BaseActivity implements ChangeAliasView {


    @BindView(R.id.et_change_alias_message)
    EditText etChangeAliasMessage;
    @BindView(R.id.btn_change_alias_cancel)
    Button btnChangeAliasCancel;
    @BindView(R.id.btn_change_alias_confirm)
    Button btnChangeAliasConfirm;
    private int position;
    @Inject
    EmptyView presenter;

    @Override
    public void readArguments(Bundle bundle) {
        // The contact's row in the caller's list, handed back with the alias.
        if (bundle != null) {
            // The -1 default marks a missing "position"; with no bundle at all the field keeps its
            // initial 0.
            position = bundle.getInt("position", -1);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {
        // Runs the component so that the @Inject presenter field is filled.
        ChangeAliasComponent.builder().module(new ChangeAliasModule(this)).build().inject(this);
    }

    @Override
    public void bindListeners() {
        RxView.clicks(btnChangeAliasCancel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onCancelClicked, ErrorReporter::report);
        RxView.clicks(btnChangeAliasConfirm)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onConfirmClicked, ErrorReporter::report);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_change_alias;
    }

    /**
     * Finishing without setResult leaves the caller with the default canceled result and no data.
     */
    private void onCancelClicked(Void aVoid) {
        hideSoftKeyboard();
        finish();
    }

    private void onConfirmClicked(Void aVoid) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // The alias is passed as typed, with no trimming, and may be empty.
        intent.putExtra("alias", etChangeAliasMessage.getText().toString());
        // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller has to
        // test for 1 itself.
        setResult(1, intent);
        hideSoftKeyboard();
        finish();

    }
}
