package cn.alvodex.teacher.helper;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.event.CourseEndedEvent;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.util.log.AppLog;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.event.NoticeCountEvent;
import com.alvodex.teacher.event.NotificationVerifyEvent;
import com.alvodex.teacher.http.HttpApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the main screen's notices up to date: it reads the teacher's unread notices from the
 * server and posts their count (NoticeCountEvent) and, once each, the notices the teacher must
 * confirm (NotificationVerifyEvent). After init it reads them again every minute (the realtime
 * listener) and after each course that ends (the course listener).
 */
public class NotificationHelper {

    static final long REALTIME_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable realtimeTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REALTIME_INTERVAL);
        }
    };
    /** The notices already asked to be confirmed since the last resetFlag. */
    private final Set<String> shownIds = new HashSet<>();
    private boolean courseListening;

    /** Reads the notices now and starts both listeners. */
    public void init() {
        stopRealtimeListener();
        handler.post(realtimeTask);
        if (!courseListening) {
            EventBus.getInstance().register(this);
            courseListening = true;
        }
    }

    /** Reads the teacher's unread notices once. */
    public void refresh() {
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).getUnreadNotices().enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                JsonObject data = GsonU.convert(body, JsonObject.class).getAsJsonObject("data");
                if (data == null) {
                    return;
                }
                EventBus.getInstance().post(new NoticeCountEvent(data.get("count").getAsInt()));
                if (data.has("verify")) {
                    for (JsonElement element : data.getAsJsonArray("verify")) {
                        JsonObject notice = element.getAsJsonObject();
                        String id = notice.get("id").getAsString();
                        if (shownIds.add(id)) {
                            EventBus.getInstance().post(new NotificationVerifyEvent(id, notice.get("message").getAsString()));
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("获取通知失败: " + error.getMessage());
            }
        });
    }

    /** Forgets which notices were asked to be confirmed, so they are asked again. */
    public void resetFlag() {
        shownIds.clear();
    }

    public void stopRealtimeListener() {
        handler.removeCallbacks(realtimeTask);
    }

    public void stopCourseListener() {
        if (courseListening) {
            EventBus.getInstance().unregister(this);
            courseListening = false;
        }
    }

    @com.squareup.otto.Subscribe
    public void onCourseEnded(CourseEndedEvent event) {
        refresh();
    }
}
