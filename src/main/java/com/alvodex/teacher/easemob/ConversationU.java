package com.alvodex.teacher.easemob;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat conversations of the logged-in user.
 */
public class ConversationU {

    private ConversationU() {
    }

    /**
     * The conversations that hold messages, the one with the latest message first.
     */
    public static List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        final Map<EMConversation, Long> lastTimes = new HashMap<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            List<EMMessage> messages = conversation.getAllMessages();
            if (!messages.isEmpty()) {
                list.add(conversation);
                lastTimes.put(conversation, messages.get(messages.size() - 1).getMsgTime());
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(lastTimes.get(b), lastTimes.get(a)));
        return list;
    }

    /**
     * Deletes the conversation with the given user; nothing happens when there is none.
     */
    public static void deleteConversation(String userName) {
        EMChatManager.getInstance().deleteConversation(userName);
    }
}
