package cn.selvonia.commons.download.update;

import cn.selvonia.commons.download.interfaces.ProgressListener;
import cn.selvonia.commons.download.model.DLTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads the package of a new app version to UpdateInfo's target, one update at a time, on a
 * thread of its own (so closing a download screen, which shuts the shared download pool, leaves
 * it running). Listeners are called on the main thread.
 */
public class UpdateAppManager {

    private static UpdateAppManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "app-update");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DLTask currentTask;
    private UpdateInfo currentInfo;
    private OnUpdateFailListener failListener;
    private OnUpdateProgressListener progressListener;
    private long downloaded;

    private UpdateAppManager() {
    }

    public static synchronized UpdateAppManager getInstance() {
        if (instance == null) {
            instance = new UpdateAppManager();
        }
        return instance;
    }

    /**
     * Downloads the new version that info announces. progressListener hears the bytes so far and
     * the package size (-1 when unknown) while it downloads, then once more with finished true
     * when the package is at info's target. failListener (may be null) hears why nothing came:
     * no newer version than the running one, no URL or target, or the download failed. Asked again
     * for the same target while it downloads, the download goes on and reports to the new
     * listeners.
     */
    public synchronized void updateApp(UpdateInfo info, OnUpdateFailListener failListener,
                                       OnUpdateProgressListener progressListener) {
        if (info == null) {
            notifyFail(failListener, null, "no update info");
            return;
        }
        if (!info.hasNewVersion()) {
            notifyFail(failListener, info, "no newer version");
            return;
        }
        if (isEmpty(info.getUrl()) || isEmpty(info.getTarget())) {
            notifyFail(failListener, info, "no package url or target");
            return;
        }
        this.failListener = failListener;
        this.progressListener = progressListener;
        if (currentTask != null && currentTask.getState() <= DLTask.STATE_RUNNING
                && currentInfo != null && info.getTarget().equals(currentInfo.getTarget())) {
            currentInfo = info;
            return;
        }
        cancel();
        currentInfo = info;
        downloaded = 0;
        final DLTask task = new DLTask();
        task.setUrl(info.getUrl());
        task.setSaveDir(info.getTarget());
        task.setListener(new UpdateProgress(task));
        currentTask = task;
        task.markWaiting();
        executor.execute(task);
    }

    /**
     * Stops the running update download, if any, and deletes its partial package.
     */
    public synchronized void cancel() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Whether an update download is queued or running.
     */
    public synchronized boolean isUpdating() {
        return currentTask != null && currentTask.getState() <= DLTask.STATE_RUNNING;
    }

    private static void notifyFail(OnUpdateFailListener listener, UpdateInfo info, String message) {
        if (listener != null) {
            listener.onFail(info, message);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Called on the main thread by the task. */
    private class UpdateProgress implements ProgressListener {
        private final DLTask task;

        UpdateProgress(DLTask task) {
            this.task = task;
        }

        @Override
        public void update(long bytesRead, long contentLength) {
            OnUpdateProgressListener listener;
            long done;
            synchronized (UpdateAppManager.this) {
                if (task != currentTask) {
                    return;
                }
                downloaded += bytesRead;
                done = downloaded;
                listener = progressListener;
            }
            if (listener != null) {
                listener.onProgress(done, contentLength, false);
            }
        }

        @Override
        public void success(DLTask finished) {
            OnUpdateProgressListener listener;
            synchronized (UpdateAppManager.this) {
                if (task != currentTask) {
                    return;
                }
                currentTask = null;
                listener = progressListener;
            }
            if (listener != null) {
                long size = finished.getDownloadedBytes();
                listener.onProgress(size, size, true);
            }
        }

        @Override
        public void fail(DLTask failed, String message) {
            OnUpdateFailListener listener;
            UpdateInfo info;
            synchronized (UpdateAppManager.this) {
                if (task != currentTask) {
                    return;
                }
                currentTask = null;
                listener = failListener;
                info = currentInfo;
            }
            notifyFail(listener, info, message);
        }
    }

    /**
     * Progress of an update download.
     */
    public interface OnUpdateProgressListener {
        /**
         * downloaded: bytes so far; total: package size, -1 when unknown; finished: the package is
         * complete at the target (then downloaded equals total).
         */
        void onProgress(long downloaded, long total, boolean finished);
    }

    /**
     * Why an update brought no package.
     */
    public interface OnUpdateFailListener {
        void onFail(UpdateInfo info, String message);
    }
}
