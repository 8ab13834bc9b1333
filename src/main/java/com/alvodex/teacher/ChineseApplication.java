/*
 * Supplies this app's hooks for the base application class: crash reporting, analytics,
 * third-party SDK setup, the production server endpoints and a set of fixed feature flags. During
 * SDK setup the app id and version are stored first, then the base setup runs, then the chat SDK
 * is started. The chat SDK starts only in the main process, which is found by matching this
 * process's id against the running processes. A lazily created notifier and a bus subscriber that
 * forwards network changes to the base class complete the class.
 */
package com.alvodex.teacher;

import android.app.ActivityManager;
import android.content.Context;

import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.constants.AppConstants;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.countly.VersionHelper;
import cn.alvodex.teacher.http.ServerConfig;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.easemob.ChatNotifier;
import com.easemob.chat.EMChat;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ChineseApplication extends CustomApplication {

    public static boolean debugEnabled = false; //是否启动debug模式

    /**
     * Guards against a second chat SDK init in the same process; it is set only after init has run
     * in the main process.
     */
    private boolean chatInitialized = false; // 环信消息是否初始化了

    @Override
    public void initCrashReport() {
        // The strategy tags each crash report with the channel from the base class, the version
        // name and the package name; isCrashReportDebug() (false here) supplies the debug switch.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getAppContext());
        strategy.setAppChannel(channel); //设置渠道
        strategy.setAppVersion(VersionHelper.getVersionName(getAppContext())); //app版本
        strategy.setAppPackageName(getAppContext().getPackageName()); //设置包名
        CrashReport.initCrashReport(getAppContext().getApplicationContext(), "YOUR_BUGLY_APP_ID", isCrashReportDebug(), strategy);
    }

    @Override
    public void initAnalytics() {
        // Analytics runs with debug output off, captures uncaught exceptions and starts with the
        // app key and the same channel as crash reporting.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getAppContext(), AppConstants.UMENG_APP_KEY, channel)); //初始化友盟
    }

    @Override
    protected void initSdks() {
        // The id and version are set before super.initSdks(), so they are already in place while
        // the base setup runs; the chat SDK is started after it.
        CountlyManager.getInstance().setAppId("24");
        CountlyManager.getInstance().setAppVersion("1.1.1");
        super.initSdks();
        initEaseMob();
    }

    private void initEaseMob() {

        // Android can run extra processes of the app, and each one creates this Application; only
        // the process whose name equals the package name is the main one. If no name is found
        // (null), init is skipped.
        FrameworkLog.trace();
        // 获取到当前进程的id
        int pid = android.os.Process.myPid();
        // 获取进程的名称
        String processName = getProcessName(pid);
        // 判断当通过上面方式可以获取到进程名称，就必须保证，当前进程是要被初始化成EaseMob的进程，也就是我们的主进程，
        // 这样就可以避免其他进程也会初始化EaseMob.
        if (processName != null && processName.equalsIgnoreCase(getAppContext().getPackageName())) {

            if (chatInitialized) return;
            //SDK初始化
            EMChat.getInstance().init(getAppContext());
            //debugMode设为false
            EMChat.getInstance().setDebugMode(false);

            chatInitialized = true;
        }
    }

    // 获取进程的名字.
    private String getProcessName(int pid) {
        // Walks the running processes in order and returns the name of the first one whose pid
        // matches; it returns null when none matches.
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (i.next());
            try {
                if (info.pid == pid)
                    return info.processName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FrameworkLog.trace();
        return null;
    }

    /**
     * The endpoints are fixed. The language comes from the default locale, so a Chinese-China
     * locale gives "zh_CN"; an empty locale string falls back to "zh-CN".
     */
    @Override
    protected void configureServers() {
        // 正式服务器
        serverConfig = new ServerConfig();
        serverConfig.setName("正式服务器");
        serverConfig.setApiUrl("https://api.eduplatform.example");
        serverConfig.setOnlineApiUrl("https://online-api.eduplatform.example");
        serverConfig.setBaseUrl("https://base.eduplatform.example");
        serverConfig.setAssetsUrl("http://assets.eduplatform.example/");
        serverConfig.setClassUrl("https://cm.eduplatform.example");
        serverConfig.setCallPhoneUrl("https://online-api.eduplatform.example");
        serverConfig.setFishcardUrl("https://online-api.eduplatform.example/fishcard/");
        serverConfig.setTeacherUrl("https://online-api.eduplatform.example/teacher/");
        serverConfig.setTeachingServiceUrl("https://online-api.eduplatform.example/teaching-service/");
        String language = Locale.getDefault().toString();
        if (StringU.isNotEmpty(language)) {
            serverConfig.addLanguage(language);
        } else {
            serverConfig.addLanguage("zh-CN");
        }
        serverConfig.addProject("cn.alvodex.teacher:android:1.1.1");
        serverConfig.setEvaluationUrl("https://base.eduplatform.example");
        serverConfig.setPayUrl("https://pay.eduplatform.example/");
        serverConfig.setMasterUrl("https://base.eduplatform.example/");
    }

    /**
     * Otto calls this for each posted NetChangedEvent while this object is registered on the bus;
     * it passes the new state to the base class.
     */
    @Subscribe
    public void netChanged(NetChangedEvent event) {
        onNetworkChanged(event.getNetworkState());
    }

    /**
     * These flags are constants: logging on, debug tools do nothing, the online API off, not a
     * test environment, crash debug off.
     */
    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    protected void initDebugTools() {

    }

    @Override
    public boolean shouldUseOnlineApi() {
        return false;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    public boolean isCrashReportDebug() {
        return false;
    }

    private static ChatNotifier notifier;

    /**
     * Tells the teacher of new chat messages.
     */
    public static synchronized ChatNotifier getNotifier() {
        if (notifier == null) {
            notifier = new ChatNotifier(getAppContext());
        }
        return notifier;
    }
}
