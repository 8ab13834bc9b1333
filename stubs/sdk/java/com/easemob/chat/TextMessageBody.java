// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

/** The text of a text message. */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
