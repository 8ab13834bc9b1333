// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import android.content.Context;

/** Entry point of the chat SDK: init, debug mode and whether a user is logged in. */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private volatile Context appContext;
    private volatile boolean debugMode = true;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** Remembers the application context (PathUtil puts its directories under its files dir). */
    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
    }

    /** With debug mode off, EMLog drops debug and verbose lines. */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The context given to init, or null before init. */
    public Context getAppContext() {
        return appContext;
    }
}
