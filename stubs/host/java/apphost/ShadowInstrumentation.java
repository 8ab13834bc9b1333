package apphost;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the host: a device remembers which screen started each screen, so that a result goes to
 * the screen that asked for it. Robolectric keeps only the intent; this keeps its caller too (a
 * screen, its support fragments included, or the Application: the app has no platform fragments).
 */
@Implements(Instrumentation.class)
public class ShadowInstrumentation extends org.robolectric.shadows.ShadowInstrumentation {

    private static final Map<Intent, Context> CALLERS = new WeakHashMap<>();

    /** The context (a screen, or the Application) that started the intent, or null. */
    public static synchronized Context callerOf(Intent intent) {
        return CALLERS.get(intent);
    }

    private static synchronized void started(Context who, Intent intent) {
        CALLERS.put(intent, who);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        started(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
