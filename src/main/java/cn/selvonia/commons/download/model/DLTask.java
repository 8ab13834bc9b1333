package cn.selvonia.commons.download.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.selvonia.commons.download.TaskManager;
import cn.selvonia.commons.download.interfaces.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file to download: GET url, written to saveDir (the file's full path, its folders are
 * created). Run it with TaskManager.getPoolProxy().execute(task); the listener hears about it on
 * the main thread.
 * <p>
 * With check point a file already at saveDir is taken as the start of the download: the rest is
 * asked for with a Range header and appended (a server that ignores the range sends the whole
 * file again, which then replaces it). The partial file is kept when the task fails, pauses or is
 * cancelled. Without check point the file is written from scratch and deleted when the task fails
 * or is cancelled.
 */
public class DLTask implements Runnable {

    private static final String TAG = "DLTask";

    public static final int STATE_NEW = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_FAILED = 6;

    /** Least time between two progress updates. */
    private static final long UPDATE_INTERVAL_MS = 200;
    private static final int BUFFER_SIZE = 8 * 1024;

    private static Handler mainHandler;

    private String url;
    private String baseUrl;
    private String saveDir;
    private boolean checkPoint;
    private ProgressListener listener;

    private volatile int state = STATE_NEW;
    private volatile Call call;
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;
    /** One run at a time, so a task executed again after a pause never writes twice at once. */
    private final Object runLock = new Object();

    public String getUrl() {
        return url;
    }

    /**
     * The address to download. A relative one is resolved against the base URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The server the URL belongs to; only used to resolve a URL given without scheme and host.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSaveDir() {
        return saveDir;
    }

    /**
     * The path of the file to write (not a folder, despite the name).
     */
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public boolean isCheckPoint() {
        return checkPoint;
    }

    /**
     * Whether the download goes on from a partial file at the save path. False by default.
     */
    public void setCheckPoint(boolean checkPoint) {
        this.checkPoint = checkPoint;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** One of the STATE_ values. */
    public int getState() {
        return state;
    }

    /** Bytes in the file so far, the part found at start included. */
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /** Size of the whole file, or -1 while not known. */
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Stops the task and keeps what it downloaded; executing it again goes on from there when it
     * has check point. The listener hears nothing more.
     */
    public void pause() {
        stop(STATE_PAUSED);
    }

    /**
     * Stops the task for good (it may still be executed again). Without check point the partial
     * file is deleted. The listener hears nothing more.
     */
    public void cancel() {
        stop(STATE_CANCELLED);
    }

    private void stop(int newState) {
        int previous;
        synchronized (this) {
            if (state == STATE_SUCCESS || state == STATE_FAILED) {
                return;
            }
            previous = state;
            state = newState;
        }
        if (previous == STATE_PAUSED && newState == STATE_CANCELLED && !checkPoint
                && !isEmpty(saveDir)) {
            new File(saveDir).delete();
        }
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /**
     * Called by the pool when the task is queued.
     */
    public synchronized void markWaiting() {
        if (state != STATE_RUNNING) {
            state = STATE_WAITING;
        }
    }

    @Override
    public void run() {
        synchronized (runLock) {
            synchronized (this) {
                if (state == STATE_PAUSED || state == STATE_CANCELLED) {
                    return;
                }
                state = STATE_RUNNING;
            }
            download();
            call = null;
        }
    }

    private void download() {
        if (isEmpty(saveDir)) {
            finishFailed(null, "no save path");
            return;
        }
        File file = new File(saveDir);
        HttpUrl httpUrl = resolveUrl();
        if (httpUrl == null) {
            finishFailed(file, "bad url");
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long start = checkPoint && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call newCall = TaskManager.getHttpClient().newCall(builder.build());
        call = newCall;
        if (state != STATE_RUNNING) {
            finishStopped(file);
            return;
        }

        Response response = null;
        try {
            response = newCall.execute();
            int code = response.code();
            if (start > 0 && code == 416) {
                // The range starts at the end of the file: it is already whole.
                downloadedBytes = start;
                totalBytes = start;
                finishSuccess();
                return;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                finishFailed(file, "HTTP " + code);
                return;
            }
            boolean append = start > 0 && code == 206;
            if (!append) {
                start = 0;
            }
            long length = body.contentLength();
            totalBytes = length < 0 ? -1 : start + length;
            downloadedBytes = start;
            writeBody(body, file, append);
            if (state != STATE_RUNNING) {
                finishStopped(file);
                return;
            }
            if (totalBytes >= 0 && downloadedBytes < totalBytes) {
                finishFailed(file, "incomplete: " + downloadedBytes + " of " + totalBytes);
                return;
            }
            finishSuccess();
        } catch (IOException | RuntimeException e) {
            if (state != STATE_RUNNING) {
                finishStopped(file);
            } else {
                String message = e.getMessage();
                finishFailed(file, isEmpty(message) ? e.getClass().getSimpleName() : message);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void writeBody(ResponseBody body, File file, boolean append) throws IOException {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long unreported = 0;
            long lastUpdate = System.currentTimeMillis();
            int read;
            while (state == STATE_RUNNING && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloadedBytes += read;
                unreported += read;
                long now = System.currentTimeMillis();
                if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                    postUpdate(unreported);
                    unreported = 0;
                    lastUpdate = now;
                }
            }
            out.flush();
            if (unreported > 0 && state == STATE_RUNNING) {
                postUpdate(unreported);
            }
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private HttpUrl resolveUrl() {
        if (isEmpty(url)) {
            return null;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = isEmpty(baseUrl) ? null : HttpUrl.parse(baseUrl);
        return base == null ? null : base.resolve(url);
    }

    private void postUpdate(final long bytesRead) {
        final ProgressListener target = listener;
        final long total = totalBytes;
        if (target == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                target.update(bytesRead, total);
            }
        });
    }

    private void finishSuccess() {
        synchronized (this) {
            if (state != STATE_RUNNING) {
                return;
            }
            state = STATE_SUCCESS;
        }
        final ProgressListener target = listener;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.success(DLTask.this);
                }
            });
        }
    }

    private void finishFailed(File file, final String message) {
        synchronized (this) {
            if (state != STATE_RUNNING) {
                finishStopped(file);
                return;
            }
            state = STATE_FAILED;
        }
        if (file != null && !checkPoint) {
            file.delete();
        }
        Log.w(TAG, "download failed " + this + ": " + message);
        final ProgressListener target = listener;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.fail(DLTask.this, message);
                }
            });
        }
    }

    private void finishStopped(File file) {
        if (state == STATE_CANCELLED && file != null && !checkPoint) {
            file.delete();
        }
    }

    private static void post(Runnable runnable) {
        synchronized (DLTask.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The URL without its query, which may carry an access token, so the text is safe to log.
     */
    @Override
    public String toString() {
        String shown = url;
        if (shown != null && shown.indexOf('?') >= 0) {
            shown = shown.substring(0, shown.indexOf('?'));
        }
        return "DLTask{url=" + shown + ", saveDir=" + saveDir + ", state=" + state
                + ", downloaded=" + downloadedBytes + "/" + totalBytes + "}";
    }
}
