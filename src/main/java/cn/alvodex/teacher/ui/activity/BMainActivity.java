package cn.alvodex.teacher.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.presenter.MainPresenter;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.easemob.EasemobHelper;
import com.alvodex.teacher.event.UnreadMessageEvent;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main screens: a content area above a bottom tab bar. The subclass adds its tabs in
 * initTabs and shows a tab's fragment in showFragment; the first tab opens at start. Once its
 * chat listeners are registered, new chat messages go on the event bus (with an
 * UnreadMessageEvent) until the screen is destroyed.
 */
public abstract class BMainActivity extends BaseActivity implements EMEventListener {

    @BindView(R.id.ntb_main)
    protected NavigationTabBar ntbMain;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    protected final List<NavigationTabBar.Model> tabModels = new ArrayList<>();
    protected FragmentManager fragmentManager;
    protected MainPresenter mainPresenter;

    private MainHandler mainHandler = new MainHandler();

    class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * 注册环信事件和连接状态监听
     */
    public void registerEaseMobListeners() {
        EMChatManager.getInstance().registerEventListener(this);
        //注册一个监听连接状态的listener
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                switch (error) {
                    case -1014:
                        Message message = mainHandler.obtainMessage();
                        message.what = -1014;
                        message.sendToTarget();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onConnected() {
                //当前连接到服务器
            }
        });
    }

    /**
     * 监听环信消息事件
     *
     * @param emNotifierEvent
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:  //普通消息
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                if (!StringU.equals(message.getFrom(), EasemobHelper.getCurrentUser())) {
                    //提示新消息
                    ChineseApplication.getNotifier().onNewMessage(message);
                    postEventOnUi(emNotifierEvent);
                }
                break;
            case EventOfflineMessage:
                postEventOnUi(emNotifierEvent);
                break;
            default:
                break;
        }
    }

    /**
     * 在UI线程刷新未读数，并通过总线把事件发给订阅者
     *
     * @param emNotifierEvent
     */
    private void postEventOnUi(final EMNotifierEvent emNotifierEvent) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                EventBus.getInstance().post(new UnreadMessageEvent());
                EventBus.getInstance().post(emNotifierEvent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        mainPresenter = new MainPresenter(this);
        initTabs();
        ntbMain.setModels(tabModels);
        ntbMain.setOnTabSelectedListener(this::showFragment);
        ntbMain.setModelIndex(0);
        ensureServiceRunning();
    }

    protected abstract void initTabs();

    protected abstract void showFragment(int position);

    /** Shows a line above the content, or hides it when the text is empty. */
    public void setStatusText(String text) {
        tvStatus.setText(text);
        tvStatus.setVisibility(StringU.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Clears the selection marks, before showFragment marks the new tab. */
    protected void resetTabState() {
        setStatusText("");
    }

    public void showLogoutMessage(String message) {
        showToast(message);
    }

    /** Forgets the saved login, so the next start opens the login screen. */
    public void resetLoginState() {
        CustomApplication.clearLoginInfo();
    }

    /** Called when the tab bar is shown or hidden. */
    public void onToggle(boolean isOpen) {
    }

    /** Called when an empty list asks for its action. */
    public void onEmptyAction() {
    }

    /** Starts the app's background service when it is not running. */
    public void ensureServiceRunning() {
    }

    /** Makes the user's folders ready for the service. */
    protected void prepareService() {
        mainPresenter.prepareUserDirectory();
    }
}
