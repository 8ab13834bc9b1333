/*
 * Shows the user's profile page: a header with only the title visible, the user's name and avatar,
 * the app version, the server name and rows that open other screens. initView sets up the header,
 * version and server row once. onResume reloads the name and avatar from UserSession each time the
 * page comes back. bindListeners maps each row to an activity, with throttled clicks and errors
 * sent to ErrorReporter.
 */
package com.alvodex.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.util2.AppVersionHelper;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.ui.activity.BChangeServerActivity;
import cn.alvodex.teacher.ui.activity.HtmlActivity;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.master.R;
import com.alvodex.teacher.ui.activity.AboutUsActivity;
import com.alvodex.teacher.ui.activity.CPersonInfoActivity;
import com.alvodex.teacher.ui.activity.FaqActivity;
import com.alvodex.teacher.ui.activity.PersonSettingActivity;
import com.alvodex.teacher.ui.activity.PreferenceSettingActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 个人主页
 */
public class PersonFragment extends BaseFragment {

    @BindView(com.alvodex.teacher.R.id.rl_person_setting)
    RelativeLayout rlPersonSetting;
    @BindView(com.alvodex.teacher.R.id.rl_person_preference)
    RelativeLayout rlPersonPreference;
    /**
     * The header back and title ids come from the imported com.alvodex.teacher.master.R, the other
     * ids from com.alvodex.teacher.R. PersonFragment_ViewBinding uses the same split, so both must
     * change together.
     */
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(com.alvodex.teacher.R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(com.alvodex.teacher.R.id.ib_header_right)
    ImageButton ibHeaderRight;
    @BindView(com.alvodex.teacher.R.id.iv_person_avatar)
    SimpleDraweeView ivPersonAvatar;
    @BindView(com.alvodex.teacher.R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(com.alvodex.teacher.R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(com.alvodex.teacher.R.id.tv_person_servername)
    TextView tvPersonServername;
    @BindView(com.alvodex.teacher.R.id.rl_change_server)
    RelativeLayout rlChangeServer;
    @BindView(com.alvodex.teacher.R.id.tv_version)
    TextView tvVersion;
    @BindView(com.alvodex.teacher.R.id.tv_privacy)
    TextView tvPrivacy;


    private CurrentUser userInfo;
    /**
     * Public and mutable. openPreferences passes its current value as the request code, so
     * onActivityResult sees whatever it held at launch.
     */
    public static int preferenceRequestCode = 1;

    /**
     * The bundle is empty, and readArguments reads nothing from it.
     */
    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The right button stays hidden, yet it is styled here and wired to the FAQ screen in
        // bindListeners, so making it visible is enough to use it.
        ibHeaderRight.setVisibility(View.GONE);
        // Transparent background, so only the message icon shows.
        ibHeaderRight.setBackground(new ColorDrawable(getResources().getColor(com.alvodex.teacher.R.color.transparent)));
        ibHeaderRight.setImageResource(com.alvodex.teacher.R.drawable.icon_message);
        // The back button and left text are hidden, so the header shows just the title.
        ibHeaderBack.setVisibility(View.GONE);
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(com.alvodex.teacher.R.string.mine));
        // Version and server name are read only here, not on resume, so a server change appears
        // only after the view is rebuilt.
        showVersion();
        updateServerName();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so the name and avatar follow the current
        // session.
        loadUserInfo();

    }

    private void loadUserInfo() {
        userInfo = UserSession.getCurrentUser();
        String userName = UserSession.getUserName();
        // The name is set before the null checks, so it shows even with no avatar view or no
        // current user.
        tvPersonName.setText(userName);
        if (ivPersonAvatar == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        String figure_url = userInfo.getFigure_url();
        // An avatar URL that StringU.isEmpty rejects leaves the previous image in place.
        if (userInfo != null && !StringU.isEmpty(figure_url)) {
            ivPersonAvatar.setImageURI(Uri.parse(figure_url));
        }
    }

    private void updateServerName() {
        // When the server cannot be changed, the whole row is hidden and no name is shown.
        // Otherwise the current server's name fills the row.
        if (CustomApplication.getInstance().canChangeServer()) {
            tvPersonServername.setText(CustomApplication.getInstance().getServer().getName());
        } else {
            rlChangeServer.setVisibility(View.GONE);
        }
    }

    private void showVersion() {
        // Label and version are joined with no separator, so any spacing must come from the string
        // resource.
        tvVersion.setText(String.format("%s%s", getString(com.alvodex.teacher.R.string.version), AppVersionHelper.getVersionLabel(activity)));
    }

    @Override
    public void bindListeners() {
        // Every row follows the same pattern: throttleFirst passes one click per 500 ms, and
        // errors go to ErrorReporter.
        RxView.clicks(llAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openPersonInfo, ErrorReporter::report);
        RxView.clicks(rlPersonSetting).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openSettings, ErrorReporter::report);
        RxView.clicks(rlPersonPreference).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openPreferences, ErrorReporter::report);
        RxView.clicks(rlAboutUs).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openAboutUs, ErrorReporter::report);
        RxView.clicks(rlChangeServer).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openChangeServer, ErrorReporter::report);
        RxView.clicks(ibHeaderRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openFaq, ErrorReporter::report);
        RxView.clicks(tvPrivacy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openPrivacy,ErrorReporter::report);
    }

    private void openPrivacy(Void aVoid) {
        Bundle bundle = new Bundle();
        // HtmlActivity reads the page kind from the html_type extra.
        bundle.putInt("html_type", 1);
        openActivity(HtmlActivity.class, bundle);
    }

    private void openPersonInfo(Void v) {
        openActivity(CPersonInfoActivity.class);
    }

    private void openSettings(Void v) { openActivity(PersonSettingActivity.class); }

    private void openPreferences(Void v) {
        Intent intent = new Intent();
        // Passes false under isfistlogin. startActivityForResult sends the result back to this
        // fragment with preferenceRequestCode.
        intent.putExtra("isfistlogin", false);
        intent.setClass(activity, PreferenceSettingActivity.class);
        startActivityForResult(intent, PersonFragment.preferenceRequestCode);
    }

    private void openAboutUs(Void v) {
        openActivity(AboutUsActivity.class);
    }

    private void openChangeServer(Void v) {
        openActivity(BChangeServerActivity.class);
    }

    private void openFaq(Void v) {
        openActivity(FaqActivity.class);
    }

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.frg_person;
    }


    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void loadData() {

    }
}
