/*
 * Sends account requests through the API-type client. Each method builds an HttpApi from
 * ApiClientFactory on every call, queues the request with the caller's callback and returns
 * nothing, so results come back only through that callback.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.selvonia.commons.converter.StringCallback;

import javax.inject.Inject;

public class AccountApi {
  @Inject
  public AccountApi() {
  }
    public void changeAvatar2(String imageName, StringCallback callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .changeAvatar(imageName)
                .enqueue(callback);
    }

    public void getAuthentication2(StringCallback callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .getAuthentication()
                .enqueue(callback);
    }
}
