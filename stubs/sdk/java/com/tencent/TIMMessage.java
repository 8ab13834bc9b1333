// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** A message: an ordered list of elements, plus the sender and conversation once sent or received. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private TIMConversation conversation;

    public TIMMessage() {
    }

    /** Returns 0 when the element was added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    /** Returns the element at index i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    /** Identifier of the user who sent the message. */
    public String getSender() {
        return sender;
    }

    /** Conversation the message was sent to or received in. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void stamp(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
    }
}
