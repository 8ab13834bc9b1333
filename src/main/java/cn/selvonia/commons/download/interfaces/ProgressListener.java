package cn.selvonia.commons.download.interfaces;

import cn.selvonia.commons.download.model.DLTask;

/**
 * What a {@link DLTask} reports. Every call comes on the main thread. A task that is paused or
 * cancelled reports nothing more, neither success nor fail.
 */
public interface ProgressListener {

    /**
     * Bytes came in. bytesRead is the number received since the previous update (not a running
     * total), so adding up the values of all tasks gives the bytes downloaded so far; updates are
     * sent at most about five times a second. contentLength is the size of the whole file, or -1
     * when the server does not tell it.
     */
    void update(long bytesRead, long contentLength);

    /**
     * The whole file is at the task's save path.
     */
    void success(DLTask task);

    /**
     * The download failed: message is the HTTP status ("HTTP 404") or the error's message. Without
     * check point the partial file has been deleted.
     */
    void fail(DLTask task, String message);
}
