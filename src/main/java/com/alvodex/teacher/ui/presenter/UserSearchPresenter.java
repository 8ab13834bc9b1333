/*
 * Searches users through the friend search remote and passes results to the search view. showName
 * starts a search by calling searchUsersPage with the name and a tag of 0. searchUsersPage sends
 * nothing when no server is available. On success, it reads the response's totalCount integer and
 * its users array as Contact objects, and passes both to showSearchResult. Request failures go to
 * the view's error handling.
 */
package com.alvodex.teacher.ui.presenter;

import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.remote.FriendSearchRemote;
import com.alvodex.teacher.ui.view.SearchFriendView;
import com.alvodex.teacher.ui.listener.NameView;

import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.ui.commons.CommonPresenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索结果
 */
public class UserSearchPresenter extends CommonPresenter implements NameView {

    SearchFriendView view;
    FriendSearchRemote model;

    public UserSearchPresenter(SearchFriendView view, FriendSearchRemote model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void showName(String name) {
        searchUsersPage(name, 0);
    }

    public void searchUsersPage(String key, int tag) {
        // When no server can be reached, show a server error and send no request.
        if (!ChineseApplication.isServerAvailable()) {
            view.showToast(getString(R.string.server_error));
            return;
        }

        model.searchFriend2(key, tag, new StringCallback() {
            @Override
            public void success(String s) {
                try {
                    int count = JsonFields.getInt(s, "totalCount");
                    List<Contact> result = GsonU.getListByKey(s, "users", new TypeToken<List<Contact>>() {
                    }.getType());
                    view.showSearchResult(count, result);
                } catch (Exception e) {
                    // An exception from either parse step is only reported and skips
                    // showSearchResult, so the view gets no result and no message for this search.
                    ErrorReporter.report(e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }

        });
    }
}
