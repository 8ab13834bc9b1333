package com.alvodex.teacher.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.PreferenceU;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For the tests of the main screen's tabs: a seeded teacher logged in through the server stand-in, time. */
public final class TabsHost {

    private TabsHost() {
    }

    /**
     * A first start of the app: no saved login and no answer to the privacy dialog. The app's
     * preferences object lives as long as the JVM (as it does for a process), so what an earlier
     * test saved is cleared.
     */
    public static void freshStart() {
        CustomApplication.clearLoginInfo();
        PreferenceU.getInstance(CustomApplication.getAppContext()).clear("isShowAlvodexPrivacyDialog");
    }

    /** Logs the teacher in with the login request and keeps the login, as the login screen does. */
    public static LoginResult login(String username, String password) {
        final LoginResult[] result = new LoginResult[1];
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).login(username, password)
                .enqueue(new GsonCallback<LoginResult>() {
                    @Override
                    public void success(LoginResult loginResult) {
                        result[0] = loginResult;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw new AssertionError("login refused: " + error.getMessage());
                    }
                });
        waitFor(() -> result[0] != null);
        CustomApplication.getInstance().saveLogin(result[0]);
        return result[0];
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // lets the clock move too, so that screens are laid out and lists bind their rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets about the given time pass, for answers on their way and screens being laid out. */
    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Scrolls the first list under the view to its end, as a user does to see more. */
    public static void scrollToEnd(View view) {
        RecyclerView list = findList(view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row at the position of the first list under the view. */
    public static void tapRow(View view, int position) {
        RecyclerView list = findList(view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(100);
    }

    /** Whether a shown text view under the view reads the text. */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
