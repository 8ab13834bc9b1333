// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import java.io.File;

/** An image file sent or received; kept on this machine, so its local path is its address. */
public class ImageMessageBody extends MessageBody {
    private final String localUrl;

    public ImageMessageBody(File imageFile) {
        this.localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
