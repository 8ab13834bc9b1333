package com.alvodex.teacher.ui.activity;

import android.content.Intent;

import apphost.ProfileHost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;

import com.alvodex.teacher.http.HttpApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * For the tests of the older five-tab main screen: a teacher logged in as the login screen leaves
 * it, with or without a saved teaching preference, and the main screen started by the host.
 */
public final class MainScreenFixture {

    private MainScreenFixture() {
    }

    /** Logs wanglin in; with a preference, saves the one the preference wizard saves (PEP, 三年级). */
    public static void loginWanglin(boolean withPreference) throws Exception {
        TabsHost.freshStart();
        ProfileHost.login("wanglin", "wanglin123");
        ProfileHost.bindUploadService();
        if (withPreference) {
            ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class)
                    .setPreferenceSetting("三年级", "PEP", new String[]{"1", "2"}).execute();
        }
    }

    /** Starts MainActivity as the host starts it and lets its first answers come. */
    public static ActivityController<MainActivity> start() {
        Intent intent = new Intent(CustomApplication.getAppContext(), MainActivity.class).putExtra("is_auto", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TabsHost.settle(1500);
        return controller;
    }
}
