/*
 * Keeps a chat-enabled flag and the current user in private statics shared across the process, set
 * only through the two setters.
 */
package com.alvodex.teacher.easemob;

/**
 * 聊天的具体配置
 */
public class ChatConfig {
    private static boolean enabled;
    private static String currentUser="";

    public static void setEnabled(boolean enabled){
        ChatConfig.enabled=enabled;
    }

    public static void setCurrentUser(String currentUser){
        ChatConfig.currentUser=currentUser;
    }
}
