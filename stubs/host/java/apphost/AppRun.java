package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ProfileRoutes;
import stubserver.StubServer;

/**
 * The app's host here (a stand-in for a device): starts the server stand-in, points the app at it,
 * starts the app from its launcher as a device would (the Application, then the launcher activity
 * the manifest names), keeps the screens it opens as a device's task does (a screen that finishes
 * hands its result to the screen that asked, once that one is in front again), lets the Device
 * answer what a device answers, does the steps given in -Dapp.do, and prints where it lands: the
 * screen's class, its visible texts, and a screenshot (target/app-screen.png, or -Dapp.shot=FILE).
 * Steps, separated by ';':
 * "agree" (the privacy dialog), "login USER PASSWORD", "tap TEXT" (a text shown as it is, else one
 * that holds it), "touch X Y" (a point of the screenshot; "touch X1 Y1 X2 Y2" swipes from one to
 * the other), "type IDNAME TEXT" (into the field with that resource id name), "back",
 * "wait SECONDS", "open CLASS" (a declared screen, as a device's "am start" does), "push JSON
 * TITLE" (a push notification with those extras, JSON without spaces, as the push service
 * delivers it), "restart" (the app is started again from its launcher; saved settings stay),
 * "js NAME METHOD [ARG,ARG]" (a page's script calls the app's interface NAME), "sms IDNAME" (the
 * last SMS code the server sent, typed into that field). Only the front screen's dialogs show.
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dapp.do="agree;login wanglin wanglin123"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * A screen of the task: how it was opened, by which screen (or the Application), with which
     * request code (-1: no result wanted), and the results of screens it asked, handed to it when it
     * is in front again.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Context caller;
        final List<Runnable> results = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = ShadowInstrumentation.callerOf(intent);
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    StubServer server;

    @Test
    public void run() throws Exception {
        start();
        try {
            String steps = System.getProperty("app.do", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    step(step.trim());
                }
            }
            report();
        } finally {
            server.stop();
        }
    }

    /** Starts the server stand-in and the device, then the app from its launcher. */
    void start() throws Exception {
        server = AppHost.startServer();
        Device.start(RuntimeEnvironment.getApplication());
        launch();
    }

    Activity top() {
        return screens.peek().controller.get();
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        open(main, -1);
        follow();
    }

    /** Opens the app's screen the intent names over the current one; false if it names none of the app's. */
    private boolean open(Intent intent, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            return false;
        }
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Screen below = screens.peek();
        if (below != null) {
            below.controller.pause();
        }
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
        if (below != null) {
            below.controller.stop();
            if (below.controller.get().isFinishing()) {
                below.controller.destroy();
                screens.remove(below);
            }
        }
        return true;
    }

    /** Lets time pass, then goes on to each screen the app opens, and back from each it finishes. */
    private void follow() throws Exception {
        for (int i = 0; i < 20; i++) {
            pass(5000, 50);
            if (Device.answer(top())) {
                continue;
            }
            ShadowActivity shadow = shadowOf(top());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                shadow.getNextStartedActivity();
                if (!open(next.intent, next.requestCode)) {
                    System.out.println("OUTSIDE " + next.intent);
                }
            } else if (top().isFinishing() && screens.size() > 1) {
                Screen done = screens.pop();
                done.controller.pause();
                ShadowActivity finished = shadowOf(done.controller.get());
                for (Screen asked : screens) {
                    if (done.requestCode >= 0 && asked.controller.get() == done.caller) {
                        asked.results.add(() -> shadowOf(asked.controller.get()).receiveResult(done.intent,
                                finished.getResultCode(), finished.getResultIntent()));
                    }
                }
                Screen back = screens.peek();
                back.controller.restart();
                back.results.forEach(Runnable::run);
                back.results.clear();
                back.controller.resume();
                done.controller.stop().destroy();
            } else {
                return;
            }
        }
    }

    /**
     * Lets the given time pass on the app's clock, and realMillis of each 500 ms on other threads'
     * (answers, timers); the screen in front draws a frame each 500 ms, as a device draws on, so
     * that what moves from frame to frame (a page scrolling into place) goes on.
     */
    private void pass(long millis, long realMillis) {
        for (long passed = 0; passed < millis; passed += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View decor = top().getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            sleep(realMillis);
        }
    }

    void step(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        Application app = RuntimeEnvironment.getApplication();
        switch (words[0]) {
            case "agree":
                click(find(roots(), "同意", true));
                break;
            case "login": {
                String[] credentials = words[1].split("\\s+");
                List<View> fields = new ArrayList<>();
                collect(top().getWindow().getDecorView(), EditText.class, fields);
                ((EditText) fields.get(0)).setText(credentials[0]);
                ((EditText) fields.get(1)).setText(credentials[1]);
                click(find(roots(), "登录", true));
                break;
            }
            case "tap": {
                View exact = find(roots(), words[1], true);
                click(exact != null ? exact : find(roots(), words[1], false));
                break;
            }
            case "touch": {
                // X Y: a touch at that point; X1 Y1 X2 Y2: a finger drawn from the first point to the second (a swipe)
                String[] point = words[1].split("\\s+");
                float[] at = new float[4];
                for (int i = 0; i < 4; i++) {
                    at[i] = Float.parseFloat(point[i % point.length]);
                }
                View root = roots().get(roots().size() - 1);
                long now = android.os.SystemClock.uptimeMillis();
                int moves = point.length > 2 ? 10 : 0;
                for (int i = 0; i <= moves + 1; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    float done = moves == 0 ? 0 : Math.min(i, moves) / (float) moves;
                    MotionEvent event = MotionEvent.obtain(now, now + i * 20L, action,
                            at[0] + (at[2] - at[0]) * done, at[1] + (at[3] - at[1]) * done, 0);
                    root.dispatchTouchEvent(event);
                    event.recycle();
                }
                break;
            }
            case "type": {
                String[] field = words[1].split("\\s+", 2);
                type(field[0], field[1]);
                break;
            }
            case "sms":
                // the code of the last SMS the server sent, as the user reads it on the phone
                type(words[1], ProfileRoutes.of(server).lastSentCode());
                break;
            case "js": {
                // NAME METHOD [ARG,ARG]: a page's script calls the interface the app added as NAME to a
                // shown WebView, on a thread of the WebView's, with the arguments as the method's types
                String[] call = words[1].split("\\s+", 3);
                String[] args = call.length > 2 ? call[2].split(",") : new String[0];
                List<View> pages = new ArrayList<>();
                collect(top().getWindow().getDecorView(), WebView.class, pages);
                for (View page : pages) {
                    Object bridge = page.isShown() ? shadowOf((WebView) page).getJavascriptInterface(call[0]) : null;
                    for (Method method : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
                        if (method.getName().equals(call[1]) && method.getParameterCount() == args.length) {
                            Object[] values = new Object[args.length];
                            for (int i = 0; i < args.length; i++) {
                                Class<?> type = MethodType.methodType(method.getParameterTypes()[i]).wrap().returnType();
                                values[i] = type == String.class ? args[i] : type.getMethod("valueOf", String.class).invoke(null, args[i]);
                            }
                            method.setAccessible(true);
                            FutureTask<Object> task = new FutureTask<>(() -> method.invoke(bridge, values));
                            new Thread(task).start();
                            task.get();
                            follow();
                            return;
                        }
                    }
                }
                throw new IllegalStateException("no page calls " + call[0] + "." + call[1] + " on " + top().getClass().getName());
            }
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                pass(Long.parseLong(words[1]) * 1000, 500);
                break;
            case "open":
                app.startActivity(new Intent().setClassName(app, words[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "push": {
                String[] push = words[1].split("\\s+", 2);
                Device.push(app, push[0], push.length > 1 ? push[1] : "");
                break;
            }
            case "restart":
                screens.pop().controller.pause().stop().destroy();
                while (!screens.isEmpty()) {
                    screens.pop().controller.destroy();
                }
                launch();
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        follow();
    }

    private void type(String idName, String text) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        for (View root : roots()) {
            view = id == 0 || root.findViewById(id) == null ? view : root.findViewById(id);
        }
        if (!(view instanceof TextView)) {
            throw new IllegalStateException("no field " + idName + " on " + top().getClass().getName());
        }
        ((TextView) view).setText(text);
    }

    private void click(View view) {
        if (view == null) {
            throw new IllegalStateException("nothing to tap on " + top().getClass().getName());
        }
        // A touch reaches the nearest clickable view around the text, or the row of a list, as on a device.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** The screen in front, then the dialogs and the popup shown over it. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && inFront(dialog.getContext())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        // a popup shows over the window it was shown on
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View shown = popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
        for (int i = 0; shown != null && i < roots.size(); i++) {
            if (roots.get(i).getWindowToken() == ((WindowManager.LayoutParams) shown.getLayoutParams()).token) {
                roots.add(shown);
                break;
            }
        }
        return roots;
    }

    /** Whether a dialog made with that context shows in front: one of the front screen's, or of no screen's. */
    private boolean inFront(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == top();
    }

    View find(List<View> roots, String text, boolean exact) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(roots.get(i), TextView.class, views);
            for (View view : views) {
                String shown = ((TextView) view).getText().toString();
                if (view.isShown() && (exact ? shown.equals(text) : shown.contains(text))) {
                    return view;
                }
            }
        }
        return null;
    }

    private void collect(View view, Class<? extends View> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private void report() throws Exception {
        Activity activity = top();
        System.out.println("SCREEN " + activity.getClass().getName());
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            collect(root, TextView.class, views);
            for (View view : views) {
                CharSequence text = ((TextView) view).getText();
                if (view.isShown() && text.length() > 0) {
                    System.out.println("TEXT " + text);
                }
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots().subList(1, roots().size())) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(System.getProperty("app.shot", "target/app-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SHOT " + file.getAbsolutePath());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
