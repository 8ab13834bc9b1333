// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import java.io.File;

/** A video file with its thumbnail, length in seconds and size in bytes. */
public class VideoMessageBody extends MessageBody {
    private final String localUrl;
    private final String localThumb;
    private final int length;
    private final long fileLength;

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        this.localUrl = videoFile.getAbsolutePath();
        this.localThumb = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
