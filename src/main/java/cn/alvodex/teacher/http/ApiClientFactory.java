package cn.alvodex.teacher.http;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.teacher.CustomApplication;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit for each service of the current server set (CustomApplication.getServer()). The
 * URL is read on every call, so a server switch takes effect at once; Retrofits are kept per base
 * URL. Bodies convert as plain strings first, then with Gson; service methods may return Call or
 * an RxJava 1 Observable. Call callbacks run on the main thread.
 */
public class ApiClientFactory {

    public enum ApiType { API, FISHCARD, TEACHINGSERVICE, TEACHER, MASTER, EVALUATION, OCR, ONLINEAPI }

    /** Carries the logged-in teacher's access token as "Bearer <token>". */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static OkHttpClient okHttpClient;

    public static Retrofit getClient(ApiType type) {
        return getRetrofit(type);
    }

    public static Retrofit getRetrofit(ApiType type) {
        String baseUrl = baseUrl(CustomApplication.getServer(), type);
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient())
                    .callbackExecutor(new MainThreadExecutor())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            Retrofit raced = RETROFITS.putIfAbsent(baseUrl, retrofit);
            if (raced != null) {
                retrofit = raced;
            }
        }
        return retrofit;
    }

    /**
     * The server's URL for the type, ending in '/'. OCR has no URL of its own: its paths
     * ("paper/teacher/...") sit at the root of the API server like "report/..." and "teacher/...",
     * while the evaluation server's paths all start with a service name
     * ("alvodex-wudaokou-homework/..."), so OCR uses apiUrl.
     */
    static String baseUrl(ServerConfig server, ApiType type) {
        if (server == null) {
            throw new IllegalStateException("No server configured");
        }
        String url;
        switch (type) {
            case FISHCARD: url = server.getFishcardUrl(); break;
            case TEACHINGSERVICE: url = server.getTeachingServiceUrl(); break;
            case TEACHER: url = server.getTeacherUrl(); break;
            case MASTER: url = server.getMasterUrl(); break;
            case EVALUATION: url = server.getEvaluationUrl(); break;
            case ONLINEAPI: url = server.getOnlineApiUrl(); break;
            case API:
            case OCR:
            default: url = server.getApiUrl(); break;
        }
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalStateException("Server \"" + server.getName() + "\" has no URL for " + type);
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Adds the access token, if any, and the current server's headers; a header the request
     * already has (from @Header or @Headers) is left as it is.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String token = CustomApplication.getAccessToken();
            if (token != null && !token.isEmpty() && request.header(HEADER_AUTHORIZATION) == null) {
                builder.header(HEADER_AUTHORIZATION, "Bearer " + token);
            }
            ServerConfig server = CustomApplication.getServer();
            Map<String, String> headers = server == null ? null : server.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null && request.header(header.getKey()) == null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            return chain.proceed(builder.build());
        }
    }

    /** Retrofit only does this itself on a real device, not under Robolectric. */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
