/*
 * Fetches a list of BookInfo through the API-type client, queuing the request so the parsed list
 * reaches the caller's GsonCallback.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.BookInfo;
import cn.selvonia.commons.converter.GsonCallback;

import java.util.List;

import javax.inject.Inject;

public class BookApi {
  @Inject
  public BookApi() {
  }
    /**
     * status and gradeId are forwarded unchanged to getBook; nothing is checked or defaulted here.
     */
    public void getBook2(String status, long gradeId, GsonCallback<List<BookInfo>> callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .getBook(status, gradeId)
                .enqueue(callback);
    }

}
