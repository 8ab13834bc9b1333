package cn.alvodex.android.framework.ui;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events posted from any thread reach the subscribers on the main thread.
 */
public class EventBus extends Bus {

    private static final EventBus INSTANCE = new EventBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> EventBus.super.post(event));
        }
    }
}
