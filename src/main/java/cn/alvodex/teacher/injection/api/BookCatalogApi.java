/*
 * Requests one BookInfo through the API-type client. upgrade and catalogue pass unchanged to
 * getBookCatalog, and the queued call delivers its result to the GsonCallback.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.BookInfo;
import cn.selvonia.commons.converter.GsonCallback;

import javax.inject.Inject;

public class BookCatalogApi {
  @Inject
  public BookCatalogApi() {
  }



    public void getBookCatalog2(String upgrade, String catalogue, GsonCallback<BookInfo> callback) {
        ApiClientFactory.getClient(ApiType.API)
                .create(HttpApi.class)
                .getBookCatalog(upgrade, catalogue)
                .enqueue(callback);
    }

}
