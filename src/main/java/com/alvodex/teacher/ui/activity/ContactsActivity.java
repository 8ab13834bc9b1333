/*
 * Shows the chat contact list. It loads contacts and then blacklisted contacts from ContactDao
 * into one shared list that backs ContactsAdapter, filters that list from a search box, and opens
 * a chat or the friend-application screen when a row is tapped. initViews must run before
 * bindListeners, because the listeners use the adapter that initViews creates. Pull-to-refresh
 * posts a RefreshContactsEvent on the event bus, and onContactChange reloads the list when a
 * ContactChangeEvent reports success. Results from child screens reach the presenter through
 * onActivityResult, and the position field carries the affected row from there to onFriendDeleted.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.swip.SwipeMenu;
import cn.alvodex.teacher.views.swip.SwipeMenuCreator;
import cn.alvodex.teacher.views.swip.SwipeMenuItem;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.ContactsAdapter;
import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.injection.ApplicationComponent;
import com.alvodex.teacher.di.module.ContactsModule;
import com.alvodex.teacher.easemob.ContactComparator;
import com.alvodex.teacher.event.ContactChangeEvent;
import com.alvodex.teacher.event.NotificationChangeEvent;
import com.alvodex.teacher.event.RefreshContactsEvent;
import com.alvodex.teacher.ui.presenter.ContactsPresenter;
import com.alvodex.teacher.ui.view.ContactsView;
import com.alvodex.teacher.views.widgets.SideBar;
import com.easemob.chat.EMChat;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

/**
 * Description: 联网环信通信录列表
 */
public class ContactsActivity extends BaseActivity implements ContactsView {

    /**
     * Filled in by injectDependencies through a ContactsModule built around this activity.
     */
    @Inject
    ContactsPresenter presenter;

    /**
     * Read from the CHATTYPE argument. When StringU.isEmpty holds for it, tapping an ordinary
     * contact opens ChatActivity; otherwise such a tap does nothing.
     */
    String chatType;

    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)  //---回退
    ImageButton ivTitleBtnLeft;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)  //---主题
    TextView tvHeaderTitle;
    @BindView(R.id.ib_header_right)
    ImageButton ibtnHeaderRight;

    @BindView(R.id.srl_contact)
    SwipeRefreshLayout srlContact;

    // 搜索相关
    @BindView(R.id.query)
    EditText query;                  ///---搜索输入框
    @BindView(R.id.search_clear)  //---搜索---
    ImageButton searchClear;

    @BindView(R.id.lv_contact)
    ListView lvContact;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.floating_header)
    TextView floatingHeader;

    ContactsAdapter adapter;
    ContactDao contactDao;
    /**
     * This one list instance is shared by the adapter, by reloadContacts (which clears and refills
     * it in place), by onItemClick (which indexes it) and by onFriendDeleted (which removes from
     * it).
     */
    List<Contact> contacts = new ArrayList<>();

    @Override
    public void readArguments(Bundle args) {
        // With no arguments, chatType keeps its null default.
        if (args == null) {
            return;
        }
        chatType = args.getString("CHATTYPE");
    }

    @Override
    public int getLayoutId() {
        // 键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.aty_contact;
    }

    @Override
    public void initViews() {
        tvHeaderTitle.setText(getString(R.string.contans_list));   ///---显示 联系人 文字
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderLeft.setVisibility(View.GONE);

        contactDao = ContactDao.getInstance();
        // The adapter has to exist before reloadContacts is called, because reloadContacts ends
        // with adapter.notifyDataSetChanged.
        adapter = new ContactsAdapter(context, R.layout.item_chat_contact, contacts);

        // Links the index sidebar to the contact list view.
        sideBar.setListView(lvContact);
        reloadContacts();

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setWidth(
                        getResources().getDimensionPixelSize(R.dimen.d90)
                );
                deleteItem.setHeight(
                        getResources().getDimensionPixelSize(R.dimen.d70)
                );
                menu.addMenuItem(deleteItem);
            }
        };

        lvContact.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter always gets the whole current text in lower case, not just the
                // changed range. The clear button and the adapter's search mode then follow
                // whether that text is empty.
                adapter.getFilter().filter(query.getText().toString().toLowerCase());
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                    adapter.setSearchMode(true);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                    adapter.setSearchMode(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each click stream keeps only the first click in any 300 ms window. Errors go to
        // ErrorReporter instead of ending the activity.
        RxView.clicks(searchClear).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onClearSearch, ErrorReporter::report);
        RxView.clicks(ibtnHeaderRight).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onSearchFriend, ErrorReporter::report);
        RxView.clicks(ivTitleBtnLeft).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onBackClick, ErrorReporter::report);
        // itemClicks emits the tapped row position, which onItemClick uses as an index into
        // contacts.
        RxAdapterView.itemClicks(lvContact).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onItemClick, ErrorReporter::report);
        srlContact.setOnRefreshListener(this::refreshContacts);
    }

    private void onClearSearch(Void aVoid) {
        // Clearing the text fires onTextChanged with empty text, which resets the filter, hides
        // the clear button and turns search mode off.
        query.getText().clear();
        showKeyboard();
    }

    /**
     * Puts the cursor in the search box and shows the soft keyboard.
     */
    private void showKeyboard() {
        query.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(query, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onSearchFriend(Void aVoid) {
        jumpToActivity(SearchFriendActivity.class, false);
    }

    private void onBackClick(Void aVoid) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the search box's window token before the activity closes.
        manager.hideSoftInputFromWindow(query.getWindowToken(), 0);
        finish();
    }

    private void onItemClick(Integer integer) {
        // Taps do anything only while the chat SDK reports a login; otherwise they show the
        // login-failure toast.
        if (EMChat.getInstance().isLoggedIn()) {
            Contact contact = contacts.get(integer);
            // Cases are checked in order. A CustomerService row opens its chat and closes this
            // screen; a NewApplication row opens the application list; any other row opens a chat
            // with chatType 1, but only when chatType is empty.
            if (StringU.equals(contact.getType(), "CustomerService")) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", contact.getEasemob_username());
                startActivity(intent);
                finish();
            } else if (StringU.equals(contact.getType(), "NewApplication")) {
                // 进入申请与通知列表页面
                startActivity(new Intent(context, NewFriendApplicationActivity.class));
            } else if (StringU.isEmpty(chatType)) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", contact.getEasemob_username());
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        } else {
            showToast(getString(R.string.chat_login_failure), false);
        }
    }

    private void refreshContacts() {
        // timer(0) emits a single value after zero delay. bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        Observable.timer(0, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onRefreshResult, ErrorReporter::report);
    }

    private void onRefreshResult(Long aLong) {
        // When the network is available, the spinner keeps running until onContactChange answers
        // the posted event; otherwise it is stopped here.
        if (ChineseApplication.isNetworkAvailable()) {
            EventBus.getInstance().post(new RefreshContactsEvent());
        } else {
            srlContact.setRefreshing(false);
            showToast(getString(R.string.network_unavailable));
        }
    }

    @Override
    protected void injectDependencies() {
        ApplicationComponent.builder().module(new ContactsModule(this)).build().inject(this);
    }

    protected void onInjected() {

    }

    /**
     * 重新加载通讯录
     */
    private void reloadContacts() {
        // Regular contacts and blacklisted contacts are sorted separately and then joined, so
        // every blacklisted entry comes after every regular one. For example, contacts {B} and
        // blacklist {A} give B, A.
        List<Contact> contactLists = contactDao.getContactList();
        List<Contact> blackList = contactDao.getBlackList();
        contacts.clear();
        Collections.sort(contactLists, new ContactComparator());
        contacts.addAll(contactLists);
        Collections.sort(blackList, new ContactComparator());
        contacts.addAll(blackList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The row last taken from a child screen's result; it is -1 when the intent has no position
     * extra. onFriendDeleted removes this row later, so a newer result before that callback
     * changes which row goes.
     */
    private int position;

    /**
     * 页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 0, result 0 passes the row's contact id to presenter.showMessage, and result
        // 1 opens ChangeAliasActivity for that row under request 1.
        if (requestCode == 0) {
            switch (resultCode) {
                case 0:
                    if (data != null) {
                        position = data.getIntExtra("position", -1);
                        String hxid = String.valueOf(adapter.getContact(position).getId());
                        presenter.showMessage(hxid);
                    }
                    break;
                case 1:
                    if (data != null) {
                        position = data.getIntExtra("position", -1);
                        startActivityForResult(new Intent(context, ChangeAliasActivity.class).putExtra("position", position), 1);
                    }
                    break;
                default:
                    break;
            }
        }
        // The alias result reaches the presenter only when the row is known and both the id and
        // the alias are non-empty.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                position = data.getIntExtra("position", -1);
                String alias = data.getStringExtra("alias");
                // hxid starts out empty, so a position of -1 fails the isNotEmpty check below.
                String hxid = "";
                if (position != -1) {
                    hxid = String.valueOf(adapter.getContact(position).getId());
                }
                if (StringU.isNotEmpty(hxid) && StringU.isNotEmpty(alias)) {
                    presenter.showMessageWithTitle(hxid, alias);
                }
            }
        }
    }

    @Override
    public void onFriendDeleted() {
        showToast(getString(R.string.delete_success));
        // The row is removed and the adapter notified inside runOnUiThread, so the list is changed
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contacts.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAliasChanged() {
        showToast(getString(R.string.change_alias_success));
        // The list content is not changed here; the adapter is only told to redraw.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onContactChange(ContactChangeEvent event) {
        // The spinner stops on both success and failure, but the list is reloaded from the
        // database only on success.
        srlContact.setRefreshing(false);
        if (event.isSuccess()) {
            reloadContacts();
            showToast(getString(R.string.refresh_success));
        } else {
            showToast(getString(R.string.refresh_fail));
        }
    }

    @Subscribe
    public void onNotificationChange(NotificationChangeEvent event) {
    }

}
