package com.alvodex.teacher.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apphost.AppHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the OCR tests share: the server stand-in with a logged-in teacher, and
 * waiting for answers on the main looper.
 */
public final class OcrTestHost {

    private OcrTestHost() {
    }

    /**
     * Starts the server stand-in, logs the teacher in through the app's login request and keeps the
     * login as the app does.
     */
    public static StubServer startLoggedIn(String username, String password) throws Exception {
        StubServer server = AppHost.startServer();
        LoginResult login = ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .login(username, password).execute().body();
        CustomApplication.getInstance().saveLogin(login);
        return server;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The first view of that type in the tree, the root included. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView in the tree that shows the text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at the adapter position, laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
