package cn.alvodex.teacher;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ServerConfig;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application base: the server choice, the logged-in teacher and the SDK start-up that each
 * build configures in its subclass.
 */
public abstract class CustomApplication extends Application {

    private static final String KEY_SERVER = "server_config";
    private static final String KEY_LOGIN = "login_result";

    private static CustomApplication instance;

    /** The build's default server set; a saved server choice replaces it. */
    protected ServerConfig serverConfig;
    /** The distribution channel the analytics and crash reports are tagged with. */
    protected String channel = "official";

    /** Set when the login screen opens after a logout, so the main screen knows it was a re-login. */
    public static boolean isReLogin;

    private static final ImSession imSession = new ImSession();

    private LoginResult loginUser;
    private String userDirectory;
    private String coursePath;
    /** The class being taught: whether one is running, and its type ("FAMOUS", "SMALL", ...). */
    private boolean onlineClass;
    private String classType = "";
    /** A class watched again (its pages replayed from the start) rather than taught live. */
    private boolean replayMode;
    /** Whether pages may open their full-screen activity view. */
    private boolean activityEnabled = true;

    public static CustomApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        configureServers();
        String saved = PreferenceU.getInstance(this).getString(KEY_SERVER);
        if (StringU.isNotEmpty(saved)) {
            serverConfig = GsonU.convert(saved, ServerConfig.class);
        }
        initCrashReport();
        initAnalytics();
        initSdks();
        initDebugTools();
        EventBus.getInstance().register(this);
    }

    protected abstract void configureServers();

    public abstract void initCrashReport();

    public abstract void initAnalytics();

    protected void initSdks() {
    }

    protected abstract void initDebugTools();

    public abstract boolean isLogEnabled();

    public abstract boolean shouldUseOnlineApi();

    public abstract boolean isTestEnvironment();

    public boolean isDebug() {
        return isLogEnabled();
    }

    public static ServerConfig getServer() {
        return instance.serverConfig;
    }

    public static ServerConfig getServerConfig() {
        return getServer();
    }

    /** Whether the server in use is the build's formal one (not a test or local server). */
    public static boolean isFormalServer() {
        return instance.serverConfig != null && "正式服务器".equals(instance.serverConfig.getName());
    }

    /** Whether a server is chosen and the network is up, so requests can be sent. */
    public static boolean isServerAvailable() {
        return getServer() != null && isNetworkAvailable();
    }

    /** Whether class events are sent to the analytics; only on the formal server. */
    public static boolean isTrackEnabled() {
        return isFormalServer();
    }

    /** The server set may be changed by the user on test builds only. */
    public boolean canChangeServer() {
        return isTestEnvironment() || isDebug();
    }

    /**
     * Saves the chosen server set; it is used from now on and on every later start.
     */
    public void setServer(ServerConfig server) {
        serverConfig = server;
        PreferenceU.getInstance(this).saveString(KEY_SERVER, GsonU.string(server));
    }

    public void saveLogin(LoginResult result) {
        loginUser = result;
        PreferenceU.getInstance(this).saveString(KEY_LOGIN, GsonU.string(result));
    }

    /**
     * The logged-in teacher, or an empty result when nobody is logged in.
     */
    public LoginResult getLoginUser() {
        if (loginUser == null) {
            String saved = PreferenceU.getInstance(this).getString(KEY_LOGIN);
            loginUser = StringU.isNotEmpty(saved) ? GsonU.convert(saved, LoginResult.class) : new LoginResult();
        }
        return loginUser;
    }

    public static boolean isLoggedIn() {
        return StringU.isNotEmpty(getAccessToken());
    }

    public static String getAccessToken() {
        return instance.getLoginUser().getAccess_token();
    }

    public static String getToken() {
        return getAccessToken();
    }

    /**
     * The logged-in teacher's user id (named so because Context has a getUserId of its own).
     */
    public static String getUserKey() {
        return instance.getLoginUser().getUser_id();
    }

    public static long getTeacherId() {
        String userId = getUserKey();
        return StringU.isNumeric(userId) ? Long.parseLong(userId) : 0L;
    }

    public static long getCurrentUserId() {
        return getTeacherId();
    }

    public static void clearLoginInfo() {
        instance.loginUser = new LoginResult();
        PreferenceU.getInstance(instance).clear(KEY_LOGIN);
    }

    public void clearUserData() {
        clearLoginInfo();
        imSession.setLoggedIn(false);
        imSession.setIdentifier("");
        userDirectory = null;
        coursePath = null;
        clearClassState();
    }

    public static ImSession getImSession() {
        return imSession;
    }

    public boolean isOnlineClass() {
        return onlineClass;
    }

    public void setOnlineClass(boolean onlineClass) {
        this.onlineClass = onlineClass;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public boolean isReplayMode() {
        return replayMode;
    }

    public boolean isActivityEnabled() {
        return activityEnabled;
    }

    /** Forgets the class that was being taught. */
    public void clearClassState() {
        onlineClass = false;
        classType = "";
    }

    /** Whether push notifications are held back; they are while a class is being taught. */
    public boolean isPushBlocked() {
        return onlineClass;
    }

    public static String getCourseDirName() {
        return "course";
    }

    public String getCoursePath() {
        return coursePath != null ? coursePath : getUserPath() + "/" + getCourseDirName();
    }

    public void setCoursePath(String coursePath) {
        this.coursePath = coursePath;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public void onNetworkChanged(int networkState) {
    }

    public static int getScreenWidth() {
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public String getRootDirectory() {
        return getFilesDir().getAbsolutePath();
    }

    public static String getUserFolderName() {
        String userId = getUserKey();
        return StringU.isEmpty(userId) ? "guest" : userId;
    }

    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }

    public String getUserPath() {
        return userDirectory != null ? userDirectory : getRootDirectory() + "/" + getUserFolderName();
    }

    /** The teacher's sign-in state on the live and IM service. */
    public static class ImSession {
        private boolean loggedIn;
        private String identifier = "";

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }
}
