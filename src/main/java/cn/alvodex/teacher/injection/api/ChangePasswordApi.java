package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.selvonia.commons.converter.StringCallback;

import javax.inject.Inject;

public class ChangePasswordApi {
  @Inject
  public ChangePasswordApi() {
  }

    /**
     * Sends the current and the new password of the logged-in teacher; a wrong current password
     * is refused by the server and reaches the callback's failure.
     */
    public void changePassword2(String password, String newPassword, StringCallback callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .changePassword(password, newPassword)
                .enqueue(callback);
    }
}
