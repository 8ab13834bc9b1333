/*
 * Keeps a local list of relationship notification ids in step with the server and clears their
 * cached files on hide. show reads the ids from the NotificationHelper database, checks the
 * network and shows the local ids. It then fetches server notifications, stores each one with its
 * source, and shows the refreshed ids. hide deletes the cache files named by the current ids.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.database.entity.Notification;
import cn.alvodex.teacher.database.entity.NotificationSource;
import cn.alvodex.teacher.database.helper.NotificationHelper;
import cn.alvodex.teacher.database.helper.NotificationSourceHelper;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util2.StringHelper;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.OfflineDataRemote;
import com.alvodex.teacher.ui.listener.ToggleView;
import com.alvodex.teacher.ui.view.OfflineDataView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OfflineDataPresenter extends CommonPresenter implements ToggleView {
    OfflineDataView view;
    OfflineDataRemote repository;
    private NotificationHelper database;
    /**
     * Refreshed from the database at the start of show and again after a successful fetch; hide
     * doesn't update it.
     */
    private List<String> cachedNames;

    public OfflineDataPresenter(OfflineDataView view, OfflineDataRemote repository) {
        this.view = view;
        this.repository = repository;
        this.database = NotificationHelper.getInstance();
    }

    /**
     * 从数据库获取相关联的 id 列表
     */
    @Override
    public void show() {
        cachedNames = database.findRelationshipIds();
        boolean available = ChineseApplication.isNetworkAvailable();
        // Offline, only a toast appears, and the view isn't given even the local ids, though they
        // were already read into the field.
        if (!available) {
            view.showToast(getString(R.string.server_error));
            return;
        }
        view.showCachedNames(cachedNames);
        // The server's friend notifications are kept with their senders, then all are shown.
        repository.getRelationshipNotifications(new StringCallback() {
            @Override
            public void success(String body) {
                List<JsonObject> items = GsonU.getListByKey(body, "notifications", new TypeToken<List<JsonObject>>() {
                }.getType());
                for (JsonObject item : items) {
                    Notification notification = GsonU.convert(item.toString(), Notification.class);
                    NotificationSource source = GsonU.convert(item.get("source").toString(), NotificationSource.class);
                    // Each source is keyed by its notification's msgId before saving, which links
                    // the two records stored by separate helpers.
                    source.setSourceKey(notification.getMsgId());
                    database.save(notification);
                    NotificationSourceHelper.getInstance().save(source);
                }
                cachedNames = database.findRelationshipIds();
                view.showCachedNames(cachedNames);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void hide() {
        // A fresh query goes into a local variable that shadows the field, so the field keeps its
        // last value. An empty list deletes nothing.
        List<String> cachedNames = database.findRelationshipIds();
        // 删除所有缓存
        if (ListU.notEmpty(cachedNames)) {
            StringHelper.deleteCacheFiles(cachedNames.toArray());
        }
    }
}
