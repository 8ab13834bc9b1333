package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's host here (a stand-in for a device): starts the server stand-in, points the app at it,
 * starts the app from its launcher as a device would (the Application, then the launcher activity
 * the manifest names), follows the screens it opens, does the steps given in -Dapp.do, and prints
 * where it lands: the screen's class, its visible texts, and a screenshot (target/app-screen.png).
 * Steps, separated by ';': "agree" (the privacy dialog), "login USER PASSWORD", "tap TEXT",
 * "back", "restart" (the app is started again from its launcher; saved settings stay).
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dapp.do="agree;login wanglin wanglin123"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private ActivityController<? extends Activity> current;

    @Test
    public void run() throws Exception {
        StubServer server = AppHost.startServer();
        try {
            launch();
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

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
    }

    private void open(Class<? extends Activity> type, Intent intent) {
        current = Robolectric.buildActivity(type, intent).setup();
        follow();
    }

    /** Lets time pass and goes on to each screen the current one opens. */
    private void follow() {
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 10; j++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                sleep(50);
            }
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next == null) {
                return;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (current.get().isFinishing()) {
                    current.pause().stop().destroy();
                }
                current = Robolectric.buildActivity(type, next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void step(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        switch (words[0]) {
            case "agree":
                click(find(roots(), "同意", true));
                break;
            case "login": {
                String[] credentials = words[1].split("\\s+");
                List<View> fields = new ArrayList<>();
                collect(current.get().getWindow().getDecorView(), EditText.class, fields);
                ((EditText) fields.get(0)).setText(credentials[0]);
                ((EditText) fields.get(1)).setText(credentials[1]);
                click(find(roots(), "登录", true));
                break;
            }
            case "tap":
                click(find(roots(), words[1], false));
                break;
            case "back":
                current.get().onBackPressed();
                break;
            case "restart":
                current.pause().stop().destroy();
                launch();
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        follow();
    }

    private void click(View view) {
        if (view == null) {
            throw new IllegalStateException("nothing to tap on " + current.get().getClass().getName());
        }
        // A touch reaches the nearest clickable view around the text, as on a device.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.get().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private View find(List<View> roots, String text, boolean exact) {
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
        Activity activity = current.get();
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
