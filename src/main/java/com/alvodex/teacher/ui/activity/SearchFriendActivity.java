/*
 * Lets the user search for other users by keyword. The header button passes the typed text to the
 * injected presenter, which answers through showSearchResult, and that method refills the list
 * shown in the ListView. The friends list is the same instance given to SearchFriendAdapter, so
 * results are written into it in place and the adapter is notified afterwards. An empty keyword
 * sends no request.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.SearchFriendAdapter;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.injection.SearchFriendComponent;
import com.alvodex.teacher.di.SearchFriendModule;
import com.alvodex.teacher.ui.listener.NameView;
import com.alvodex.teacher.ui.view.SearchFriendView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SearchFriendActivity extends BaseActivity implements SearchFriendView {
    @Inject
    NameView searchPresenter;
    /**
     * The same list object is held by the adapter from initData on, so it is cleared and refilled
     * but never replaced.
     */
    private List<Contact> friends;
    private SearchFriendAdapter adapter;
    @BindView(R.id.et_search_new_friend)
    EditText etSearchNewFriend;
    @BindView(R.id.lv_search_new_friend)
    ListView lvSearchNewFriend;
    @BindView(R.id.tv_search_new_friend_result)
    TextView tvSearchResult;
    @BindView(R.id.iv_search_new_friend_no_result)
    ImageView ivNoResult;

    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ivTitleBtnLeft;

    @BindView(R.id.tv_header_left)
    TextView tvHeaderTitle;

    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;

    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.ib_header_right)
    ImageButton ibtnHeaderRight;

    @Override
    public int getLayoutId() {
        return R.layout.aty_search_friend;
    }

    @Override
    public void initData() {
        btnHeaderRight.setVisibility(View.VISIBLE);
        btnHeaderRight.setText(getString(R.string.look_for));
        tvHeaderTitle.setText(getString(R.string.look_for_friends));
        friends = new ArrayList<>();
        adapter = new SearchFriendAdapter(activity, friends);
        lvSearchNewFriend.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // throttleFirst lets only the first click in each 500 ms window through, so two taps 300
        // ms apart act once; subscription errors go to ErrorReporter.
        RxView.clicks(ivTitleBtnLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked, ErrorReporter::report);
        RxView.clicks(btnHeaderRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSearchClicked, ErrorReporter::report);
    }

    private void onBackClicked(Void aVoid) {
        hideSoftKeyboard();
        finish();

    }

    private void onSearchClicked(Void aVoid) {
        hideSoftKeyboard();
        searchFriend();
        // The no-result image is hidden on every search tap, including when nothing is sent, and
        // showSearchResult shows it again for an empty answer.
        ivNoResult.setVisibility(View.GONE);
    }


    protected void onViewReady() {

    }

    @Override
    protected void injectDependencies() {
        // Builds the component with a module that holds this activity and fills the @Inject
        // fields, among them searchPresenter.
        SearchFriendComponent.builder()
                .module(new SearchFriendModule(this))
                .build()
                .injectMembers(this);
    }

    public void initPresenter(Bundle savedInstance) {

    }

    private void searchFriend() {
        String key = etSearchNewFriend.getText().toString();
        if (StringU.isNotEmpty(key))
            searchPresenter.showName(key);
    }

    @Override
    public void showSearchResult(int code, List<Contact> contacts) {
        friends.clear();
        if (ListU.notEmpty(contacts)) {
            friends.addAll(contacts);
            tvSearchResult.setVisibility(View.VISIBLE);
            // The count shown is taken from code, not from contacts.size().
            tvSearchResult.setText("搜索到" + code + "位用户");
        } else {
            // Empty or null results leave the list cleared and show a toast and the no-result
            // image.
            Toast.makeText(context, getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
            tvSearchResult.setVisibility(View.GONE);
            ivNoResult.setVisibility(View.VISIBLE);
        }
        // The null check covers a result that arrives before initData has created the adapter.
        if (null != adapter) adapter.notifyDataSetChanged();
    }
}
