/*
 * Shows the user's chat conversations, loaded from ConversationU into the conversations list that
 * backs the list adapter. refreshList clears and refills that list in place, switches between the
 * no-conversation image and the list, and notifies the adapter. refreshOnUiThread wraps it so that
 * each reload, and the ConversationRefreshEvent that follows, happen on the UI thread. Swiping a
 * row offers a delete item that removes that conversation and reloads, and tapping a row opens
 * ChatActivity when the chat client is logged in. Some Otto events reload the list directly;
 * others call requestConversations, which goes through the injected presenter.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.views.swip.SwipeMenu;
import cn.alvodex.teacher.views.swip.SwipeMenuItem;
import cn.alvodex.teacher.views.swip.SwipeMenuListView;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.ChatConversationAdapter;
import com.alvodex.teacher.injection.FaqComponent;
import com.alvodex.teacher.di.LessonModule;
import com.alvodex.teacher.easemob.ConversationU;
import com.alvodex.teacher.event.BackgroundRefreshEvent;
import com.alvodex.teacher.event.ContactChangeEvent2;
import com.alvodex.teacher.event.ConversationRefreshEvent;
import com.alvodex.teacher.event.FriendListRefreshEvent;
import com.alvodex.teacher.event.RefreshContactsEvent;
import com.alvodex.teacher.ui.listener.DialogView;
import com.alvodex.teacher.ui.view.FaqView;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMConversation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class FaqActivity extends BaseActivity implements FaqView {

    @BindView(R.id.ib_header_right)
    ImageButton ibtnHeaderRight;
    @BindView(R.id.lv_faq_chat_conversations)
    SwipeMenuListView lvFaq;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ivBack;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.iv_no_conversation_tip)
    SimpleDraweeView ivNoConversationTip;
    ChatConversationAdapter adapter = null;

    @Inject
    DialogView presenter;
    /**
     * Shared with the adapter and never reassigned after initViews, so row positions match list
     * indexes.
     */
    List<EMConversation> conversations;

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    protected void onResumeHook() {

    }

    @Override
    public void initViews() {
        // Created before the adapter, which receives this list.
        conversations = new ArrayList<>();
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.title_faq));
        adapter = new ChatConversationAdapter(context, conversations);
        lvFaq.setAdapter(adapter);
        ibtnHeaderRight.setVisibility(View.VISIBLE);
        ibtnHeaderRight.setImageResource(R.drawable.icon_btn_contact);
        ibtnHeaderRight.setBackgroundResource(R.color.transparent);

        // The tip starts visible; the first refreshList call below hides it once conversations
        // exist.
        ivNoConversationTip.setVisibility(View.VISIBLE);
        // Both sides derive from the screen width, which gives a 4:3 image. On a screen 1080
        // pixels wide the tip is 864 by 648.
        int width = ChineseApplication.getScreenWidth() * 4 / 5;
        int height = ChineseApplication.getScreenWidth() * 3 / 5;
        ViewGroup.LayoutParams layoutParams = ivNoConversationTip.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivNoConversationTip.setLayoutParams(layoutParams);
        ivNoConversationTip.setImageURI(FrescoControllerFactory.getResourceUri(R.drawable.emchat_no_conversation));

        // Every row's swipe menu gets the single delete item built in createSwipeMenu, which is
        // index 0 in onMenuItemClicked.
        lvFaq.setMenuCreator(menu -> createSwipeMenu(menu));
        // Loads the stored conversations right away, then calls requestConversations.
        refreshOnUiThread();
        requestConversations();
    }

    private void createSwipeMenu(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(activity);
        openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                37)));
        openItem.setTitle(getString(R.string.delete));
        openItem.setTitleSize(18);//title font
        openItem.setTitleColor(Color.WHITE);//setTextColor
        openItem.setWidth(getResources().getDimensionPixelSize(R.dimen.d90));//width
        menu.addMenuItem(openItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_faq;
    }

    @Override
    public void bindListeners() {
        // Taps on the contact and back buttons within 500 ms of a passed tap are dropped.
        RxView.clicks(ibtnHeaderRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAddContactClicked, ErrorReporter::report);
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked, ErrorReporter::report);
        lvFaq.setOnMenuItemClickListener((position, menu, index) -> onMenuItemClicked(position, menu, index));
        RxAdapterView.itemClicks(lvFaq).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                onItemClick(integer);
            }

            public void onItemClick(Integer position) {
                // When the chat client is not logged in, no chat opens and a toast is shown
                // instead.
                if (EMChat.getInstance().isLoggedIn()) {
                    // position indexes conversations directly, which works because the adapter was
                    // given this same list.
                    EMConversation conversation = conversations.get(position);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", conversation.getUserName());
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.chat_login_failure));
                }
            }
        }, ErrorReporter::report);
    }

    private void onAddContactClicked(Void aVoid) {
        openActivity(ContactsActivity.class);
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    private boolean onMenuItemClicked(int position, SwipeMenu menu, int index) {
        //button id : 0
        if (index == 0) {
            onDeleteItem(position);
        }
        return false;
    }

    @Override
    protected void injectDependencies() {
        FaqComponent.builder().module(new LessonModule(this)).build().inject(this);
    }

    private void requestConversations() {
        presenter.dismissDialog();
    }

    public void refreshList() {
        // Clearing and refilling, rather than assigning a new list, keeps the adapter and this
        // field on the same list.
        conversations.clear();
        conversations.addAll(ConversationU.loadConversationList());
        // An empty result hides the list and shows the tip image; otherwise the list is shown and
        // the tip hidden.
        if (ListU.isEmpty(conversations)) {
            ivNoConversationTip.setVisibility(View.VISIBLE);
            lvFaq.setVisibility(View.GONE);
        } else {
            ivNoConversationTip.setVisibility(View.GONE);
            lvFaq.setVisibility(View.VISIBLE);
        }
        // Guards calls that arrive before initViews has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshOnUiThread() {
        // runOnUiThread runs the work at once when already on the UI thread and posts it
        // otherwise, so the bus handlers below may call this from any thread.
        activity.runOnUiThread(() -> refreshAndNotify());
    }

    private void refreshAndNotify() {
        refreshList();
        // Posted after the reload, so subscribers see the new conversation state.
        EventBus.getInstance().post(new ConversationRefreshEvent());
    }

    private void onDeleteItem(int position) {
        activity.runOnUiThread(() -> removeConversation(position));
    }

    private void removeConversation(int position) {
        // The user name is read at position before any reload, while the list still holds the
        // swiped row. Deletion then queues another reload.
        ConversationU.deleteConversation(conversations.get(position).getUserName());
        refreshOnUiThread();
    }

    @Override
    public void onRefreshRequested() {
        refreshOnUiThread();
    }

    @Subscribe
    public void onContactChange(ContactChangeEvent2 event) {
        // Contact changes and friend-list refreshes go through requestConversations rather than a
        // direct reload.
        requestConversations();
    }

    @Subscribe
    public void onNewMessage(EMNotifierEvent event) {
        // Each chat notifier event reloads the list on the UI thread.
        refreshOnUiThread();
    }

    @Subscribe
    public void backgroundRefresh(BackgroundRefreshEvent event) {
        refreshOnUiThread();
    }

    @Subscribe
    public void refreshFriendList(FriendListRefreshEvent event) {
        requestConversations();
    }

    /**
     * The contact list opened from here asks for its contacts again.
     */
    @Subscribe
    public void refreshContacts(RefreshContactsEvent event) {
        requestConversations();
    }
}
