package com.alvodex.teacher.easemob;

import com.easemob.chat.EMChatManager;

/**
 * Shortcuts to the chat SDK's state.
 */
public class EasemobHelper {

    private EasemobHelper() {
    }

    /**
     * The chat user name logged in, or null.
     */
    public static String getCurrentUser() {
        return EMChatManager.getInstance().getCurrentUser();
    }
}
