/*
 * Lets the user pick an API server configuration and an asset server from two hard-coded lists
 * shown in RecyclerViews. Picks arrive through onServerSelected and onAssetsSelected and build up
 * in two fields: currentServer and the pending assetsUrl. On confirm, onConfirmClicked merges them
 * and installs the result with CustomApplication.setServer. Unless changeType is true, it then
 * clears login info and posts a logout event, and in every applied case it resets Logger and
 * closes. If the user confirms without picking anything, the screen just closes.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.http.AssetsServer;
import cn.alvodex.teacher.http.ServerConfig;
import cn.alvodex.teacher.injection.component.DaggerChangeServerComponent;
import cn.alvodex.teacher.injection.module.ChangeServerModule;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.alvodex.teacher.recyler.ChangeAssetsAdapter;
import cn.alvodex.teacher.recyler.ChangeServerAdapter;
import cn.alvodex.teacher.recyler.listener.OnItemCheckedListener;
import cn.alvodex.teacher.recyler.listener.OnItemSelectedListener;
import cn.alvodex.teacher.ui.view.StatusView;
import cn.alvodex.teacher.ui.callback.ShareCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BChangeServerActivity extends BaseActivity implements OnItemSelectedListener, OnItemCheckedListener, StatusView {

    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @Inject
    ShareCallback presenter;
    @BindView(R.id.change_assets)
    RecyclerView changeAssets;
    @BindView(R.id.change_server)
    RecyclerView changeServer;

    ChangeServerAdapter serverAdapter;
    ChangeAssetsAdapter assetsAdapter;
    /**
     * Asset URL picked but not yet written into a server; it is reset to null once applied, so one
     * pick is applied only once.
     */
    String assetsUrl;
    /**
     * Server chosen on this screen; it stays null until a server row is picked, or until confirm
     * applies an asset-only change.
     */
    ServerConfig currentServer;
    /**
     * False unless the launch bundle sets "changetype". False makes confirm log the user out after
     * switching.
     */
    private boolean changeType;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // With no bundle, changeType keeps its default of false, so confirming a change logs out.
        if (savedInstanceState == null) return;
        changeType = savedInstanceState.getBoolean("changetype");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_change_server;
    }

    @Override
    public void initViews() {
        btnHeaderRight.setVisibility(View.VISIBLE);
        btnHeaderRight.setText(R.string.ok);

        changeAssets.setLayoutManager(new LinearLayoutManager(context));
        assetsAdapter = new ChangeAssetsAdapter(this);
        changeAssets.setAdapter(assetsAdapter);

        changeServer.setLayoutManager(new LinearLayoutManager(context));
        serverAdapter = new ChangeServerAdapter(this);
        changeServer.setAdapter(serverAdapter);

    }

    @Override
    protected void initData() {
        // Two asset servers, listed in this order.
        List<AssetsServer> assetsList = new ArrayList<>();
        AssetsServer assetsUrl1 = new AssetsServer();
        assetsUrl1.setName("远程资源服务器");
        assetsUrl1.setUrl("http://assets.eduplatform.example/");
        assetsList.add(assetsUrl1);
        AssetsServer assetsUrlLocal = new AssetsServer();
        assetsUrlLocal.setName("本地资源服务器");
        assetsUrlLocal.setUrl("http://assets.eduplatform.example/local/");
        assetsList.add(assetsUrlLocal);
        assetsAdapter.setAssetsServers(assetsList);

        // Four API configurations. Only the second and fourth set a master URL; the others keep
        // ServerConfig's default for it.
        List<ServerConfig> list = new ArrayList<>();

        ServerConfig localServer = new ServerConfig();
        localServer.setName("本地服务器(100)");
        localServer.setApiUrl("https://192.168.0.100/pub/");
        localServer.setOnlineApiUrl("https://online-api.eduplatform.example");
        localServer.setClassUrl("https://cm.eduplatform.example");
        localServer.setBaseUrl("https://base.eduplatform.example");
        localServer.setFishcardUrl("https://192.168.0.100/pub/fishcard/");
        localServer.setTeacherUrl("https://192.168.0.100/pub/teacher/");
        localServer.setTeachingServiceUrl("http://192.168.0.100/pub/teaching-service/");
        localServer.setCallPhoneUrl("https://online-api.eduplatform.example");
        localServer.setEvaluationUrl("https://203.0.113.10:8001");
        localServer.setPayUrl("https://pay.eduplatform.example/");
        list.add(localServer);

        ServerConfig alvodexFormal = new ServerConfig();
        alvodexFormal.setName("正式服务器");
        alvodexFormal.setApiUrl("https://api.eduplatform.example");
        alvodexFormal.setOnlineApiUrl("https://online-api.eduplatform.example");
        alvodexFormal.setClassUrl("https://cm.eduplatform.example");
        alvodexFormal.setBaseUrl("https://base.eduplatform.example");
        alvodexFormal.setFishcardUrl("https://online-api.eduplatform.example/fishcard/");
        alvodexFormal.setTeacherUrl("https://online-api.eduplatform.example/teacher/");
        alvodexFormal.setTeachingServiceUrl("https://online-api.eduplatform.example/teaching-service/");
        alvodexFormal.setCallPhoneUrl("https://online-api.eduplatform.example");
        alvodexFormal.setEvaluationUrl("https://base.eduplatform.example/");
        alvodexFormal.setPayUrl("https://pay.eduplatform.example/");
        alvodexFormal.setMasterUrl("https://base.eduplatform.example");
        list.add(alvodexFormal);

        ServerConfig alvodexFormalTest = new ServerConfig();
        alvodexFormalTest.setName("云测试服务器");
        alvodexFormalTest.setApiUrl("https://api.test.eduplatform.example");
        alvodexFormalTest.setOnlineApiUrl("https://online-api.eduplatform.example");
        alvodexFormalTest.setClassUrl("https://cm.eduplatform.example");
        alvodexFormalTest.setBaseUrl("https://base.eduplatform.example");
        alvodexFormalTest.setFishcardUrl("https://online-api.eduplatform.example/fishcard/");
        alvodexFormalTest.setTeacherUrl("https://online-api.eduplatform.example/teacher/");
        alvodexFormalTest.setTeachingServiceUrl("https://online-api.eduplatform.example/teaching-service/");
        alvodexFormalTest.setCallPhoneUrl("https://online-api.eduplatform.example");
        alvodexFormalTest.setEvaluationUrl("https://base.eduplatform.example/");
        alvodexFormalTest.setPayUrl("https://pay.test.eduplatform.example/");
        list.add(alvodexFormalTest);

        ServerConfig test = new ServerConfig();
        test.setName("测试服务器");
        test.setApiUrl("https://api-online.test.eduplatform.example");
        test.setOnlineApiUrl("https://online-api.test.eduplatform.example");
        test.setClassUrl("https://cm.eduplatform.example/test");
        test.setBaseUrl("https://base.eduplatform.example");
        test.setFishcardUrl("https://online-api.test.eduplatform.example/fishcard/");
        test.setTeacherUrl("https://online-api.test.eduplatform.example/teacher/");
        test.setTeachingServiceUrl("https://online-api.test.eduplatform.example/teaching-service/");
        test.setCallPhoneUrl("https://online-api.test.eduplatform.example/callcenter/app/");
        test.setEvaluationUrl("https://online-api.test.eduplatform.example");
        test.setPayUrl("https://pay.test.eduplatform.example/");
        test.setMasterUrl("https://online-api.test.eduplatform.example");
        list.add(test);


        // Hands the list to the server adapter, which was built in initViews and so must exist
        // before initData runs.
        serverAdapter.setServers(list);
    }

    @Override
    public void bindListeners() {
        RxView.clicks(btnHeaderRight).subscribe(v -> onConfirmClicked(v), ErrorReporter::report);
    }

    private void onConfirmClicked(Void v) {
        // 用户没有任何选择直接退出
        if (null == currentServer && StringU.isEmpty(assetsUrl)) {
            finish();
            return;
        }

        // 选择了资源服务器
        if (StringU.isNotEmpty(assetsUrl)) {
            // 只切换资源服务器, 原Server是空的
            if (null == currentServer) {
                // Asset-only change: the asset URL is written into the application's active server
                // object.
                currentServer = CustomApplication.getInstance().getServer();
            }
            currentServer.setAssetsUrl(assetsUrl);
            // Cleared so that the pending value cannot be applied a second time.
            assetsUrl = null;
        }
        // Runs both for an asset-only change and for a new server pick.
        CustomApplication.getInstance().setServer(currentServer);
        // 登陆切换 或者注销切换
        if (!changeType) {
            CustomApplication.clearLoginInfo();
            EventBus.getInstance().post(new EvaluationResult("logout"));
        }
        Logger.reset();
        finish();
    }

    @Override
    protected void injectDependencies() {
        DaggerChangeServerComponent.builder().module(new ChangeServerModule(this)).build().inject(this);

    }

    @Override
    public void onServerSelected(int position, ServerConfig item) {
        // The local variable holds the previous selection, falling back to the application's
        // active server when nothing has been picked yet.
        ServerConfig currentServer = this.currentServer;
        if (null == currentServer) {
            currentServer = CustomApplication.getInstance().getServer();
        }
        // 不是点第一次且与上一次相同服务器+资源服务器就直接退出说明没有修改什么
        if (StringU.equals(currentServer.getName(), item.getName()) && StringU.equals(assetsUrl, currentServer.getAssetsUrl())) {
            return;
        }

        // The adapter's item itself becomes the selection, and the lines below set values on that
        // object.
        this.currentServer = item;
        // 修改了资源服务器
        if (StringU.isNotEmpty(assetsUrl)) {
            // A pending asset pick wins and is consumed here, so confirm will not apply it again.
            this.currentServer.setAssetsUrl(assetsUrl);
            assetsUrl = null;
        } else { // 只切换服务器
            // With no pending asset pick, the previous server's asset URL carries over, so
            // switching the API server keeps the asset choice.
            this.currentServer.setAssetsUrl(currentServer.getAssetsUrl());
        }
        // 把原来的header都设置
        this.currentServer.setHeaders(currentServer.getHeaders());
        // The adapter marks the checked row by name, so names in the list need to be distinct.
        serverAdapter.setCheckedName(this.currentServer.getName());
        // Picking the test server entry shows the kill_app string as a long toast.
        if (StringU.equals(this.currentServer.getName(), "测试服务器")) {
            Toast.makeText(context, getString(R.string.kill_app), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAssetsSelected(int position, AssetsServer item) {
        // Only records the URL and moves the check mark. It takes effect on the next server pick
        // or on confirm.
        assetsUrl = item.getUrl();
        assetsAdapter.setCheckedUrl(assetsUrl);
    }
}
