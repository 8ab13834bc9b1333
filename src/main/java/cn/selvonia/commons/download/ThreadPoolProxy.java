package cn.selvonia.commons.download;

import cn.selvonia.commons.download.model.DLTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of worker threads for download tasks. Tasks beyond the pool size wait in order.
 * shutdown cancels every waiting and running task; the next execute starts a new pool.
 */
public class ThreadPoolProxy {

    private final int poolSize;
    /** Each queued task, with its latest run: only that run removes it when it ends. */
    private final ConcurrentHashMap<DLTask, Runnable> latestRuns = new ConcurrentHashMap<>();
    private ThreadPoolExecutor executor;

    ThreadPoolProxy(int poolSize) {
        this.poolSize = poolSize;
    }

    /**
     * Queues the task. A paused or cancelled task may be executed again: with check point it goes
     * on from the bytes it already has.
     */
    public synchronized void execute(final DLTask task) {
        if (task == null) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            executor = newExecutor();
        }
        task.markWaiting();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    latestRuns.remove(task, this);
                }
            }
        };
        latestRuns.put(task, run);
        executor.execute(run);
    }

    /**
     * Cancels every task of the pool, waiting or running, and stops its threads. Cancelled tasks
     * report nothing to their listeners.
     */
    public synchronized void shutdown() {
        List<DLTask> running = new ArrayList<>(latestRuns.keySet());
        latestRuns.clear();
        for (DLTask task : running) {
            task.cancel();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private ThreadPoolExecutor newExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new DownloadThreadFactory());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static class DownloadThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "download-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
