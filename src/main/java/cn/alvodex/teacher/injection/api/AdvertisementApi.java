package cn.alvodex.teacher.injection.api;

import javax.inject.Inject;

/**
 * The advertisement screen's server side. The advertisement itself comes with the screen's
 * extras, so nothing is asked of the server here.
 */
public class AdvertisementApi {
  @Inject
  public AdvertisementApi() {
  }
}
