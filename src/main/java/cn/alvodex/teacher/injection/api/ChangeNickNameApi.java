/*
 * Builds an HttpApi client for the API service on each call and queues the nickname change; the
 * server's answer or failure goes to the given StringCallback.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.selvonia.commons.converter.StringCallback;

import javax.inject.Inject;

public class ChangeNickNameApi {
  /**
   * Holds no state, so every injected instance behaves the same.
   */
  @Inject
  public ChangeNickNameApi() {
  }

    /**
     * Sends the new nickname of the logged-in teacher.
     */
    public void changeNickname2(String nickname, StringCallback callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .changeNickname(nickname)
                .enqueue(callback);
    }
}
