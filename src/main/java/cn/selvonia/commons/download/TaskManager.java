package cn.selvonia.commons.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The download manager's entry: the shared pool that runs the download tasks, and the HTTP client
 * they use.
 */
public class TaskManager {

    /** How many files download at the same time. */
    private static final int POOL_SIZE = 3;

    private static ThreadPoolProxy poolProxy;
    private static OkHttpClient httpClient;

    private TaskManager() {
    }

    /**
     * The shared pool. After {@link ThreadPoolProxy#shutdown()} it takes new tasks again.
     */
    public static synchronized ThreadPoolProxy getPoolProxy() {
        if (poolProxy == null) {
            poolProxy = new ThreadPoolProxy(POOL_SIZE);
        }
        return poolProxy;
    }

    /**
     * The client the tasks download with. Redirects are followed; a stalled read fails after 30
     * seconds.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }
}
