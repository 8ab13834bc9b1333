// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

/** What a message carries: a text, an image or a video. */
public abstract class MessageBody {
}
