package com.alvodex.teacher.ui.activity;



import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;

import retrofit2.Response;

/** Test set-up through the app's network layer. */
final class HttpApiCalls {

    private HttpApiCalls() {
    }

    /** Logs the teacher in at the current server and returns the answer. */
    static LoginResult login(String username, String password) throws Exception {
        Response<LoginResult> response = ApiClientFactory.getClient(ApiClientFactory.ApiType.API)
                .create(HttpApi.class).login(username, password).execute();
        return response.body();
    }
}
