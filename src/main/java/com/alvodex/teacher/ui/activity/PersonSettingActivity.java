/*
 * Runs the settings screen: clearing cached course data, checking for and installing an app
 * update, and opening a device check when a permission is missing. Header and row clicks reach
 * onclick. Clearing data asks for confirmation, wipes three database helpers on the calling thread
 * and clears files on a new thread, whose result comes back through ClearCacheHandler as message
 * codes. The update check fetches version info over HTTP and saves it; checkUpdate then compares
 * it with the installed version and offers a download whose progress drives the loading text and
 * whose end launches the package installer.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.AppVersionHelper;
import cn.alvodex.teacher.util2.DevicePermissionUtils;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.database.helper.CourseListHelper;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.database.helper.ResourcesHelper;
import cn.alvodex.teacher.listener.CacheClearListener;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model.PermissionRefreshEvent;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.download.update.UpdateAppManager;
import cn.selvonia.commons.download.update.UpdateInfo;
import cn.selvonia.commons.tools.VersionU;

import com.alvodex.teacher.R;
import com.jakewharton.rxbinding.view.RxView;
import com.mcxiaoke.packer.helper.PackerNg;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PersonSettingActivity extends BaseActivity {
  @BindView(R.id.tv_header_left) TextView tvHeaderLeft;
  @BindView(com.alvodex.teacher.master.R.id.ib_header_back) ImageButton ivTitleBtnLeft;
  @BindView(R.id.ib_header_right) ImageButton ibHeaderRight;
  @BindView(R.id.rl_person_setting_clear_data) RelativeLayout rlPersonSettingClearData;
  @BindView(R.id.rl_person_setting_update_version) RelativeLayout rlPersonSettingUpdateVersion;
  @BindView(com.alvodex.teacher.master.R.id.tv_header_title) TextView tvHeaderTitle;
  @BindView(R.id.rl_person_setting_check_device) RelativeLayout rlPersonSettingCheckDevice;
  @BindView(R.id.ib_check_devie) ImageButton ibCheckDevice;

  /**
   * Created in initViews; it must exist before any cache clear reports back.
   */
  ClearCacheHandler handler;
  /**
   * FileUtil.clearCache invokes this on the worker thread started in clearCacheData; it only posts
   * code 1 (success) or 2 (failure), so all UI work happens in ClearCacheHandler.
   */
  CacheClearListener clearCacheCallback = new CacheClearListener() {
    @Override
    public void onSuccess() {
      handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure() {
      handler.sendEmptyMessage(2);
    }
  };

  CourseUpdateHelper databaseManager;
  @Override
  protected void initViews() {
    // new Handler() binds to the looper of the thread running initViews, which is where messages
    // sent from the worker thread are handled.
    handler = new ClearCacheHandler();
    databaseManager = CourseUpdateHelper.getInstance();
    tvHeaderLeft.setVisibility(View.GONE);
    tvHeaderTitle.setVisibility(View.VISIBLE);
    tvHeaderTitle.setText(getString(R.string.preference_setting));
    updateCheckDeviceVisibility();
  }

  private void updateCheckDeviceVisibility() {
    // The check-device button shows if any of the storage, microphone or camera permissions is
    // missing, and hides only when all three are granted.
    if (!DevicePermissionUtils.hasSdcardPermission(this)
        || !DevicePermissionUtils.hasMicPermission(this)
        || !DevicePermissionUtils.hasCameraPermission(this)
        ) ibCheckDevice.setVisibility(View.VISIBLE);
    else ibCheckDevice.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.aty_person_setting;
  }

  @Override
  public void readArguments(Bundle b) {
  }

  @Override
  protected void onResumeHook() {

  }

  protected void onPauseInit() {

  }

  @Override
  public void bindListeners() {
    // throttleFirst lets one click per 500 ms through, so a double tap opens DeviceCheckActivity
    // once; errors go to Logger.log.
    RxView.clicks(rlPersonSettingCheckDevice)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(
            this::onCheckDeviceClicked,
            Logger::log
        );
  }

  private void onCheckDeviceClicked(Void aVoid) {
    openActivity(DeviceCheckActivity.class);
  }

  @OnClick({com.alvodex.teacher.master.R.id.ib_header_back, R.id.rl_person_setting_update_version,
      R.id.rl_person_setting_clear_data})
  public void onclick(View v) {
    int id = v.getId();
    // The back button finishes the activity; the other two ids open the clear-data confirmation or
    // start the update check.
    if (id != com.alvodex.teacher.master.R.id.ib_header_back) {
      switch (id) {
        case R.id.rl_person_setting_clear_data:
          showConfirmDialog(getString(R.string.tocleardatatip), getString(R.string.sure));
          break;
        case R.id.rl_person_setting_update_version:
          loadVersionInfo();
          break;
        default:
          break;
      }
    } else {
      finish();
    }
  }

  public void checkUpdate() {
    // This is the same availability test loadVersionInfo makes, so reaching here with the server
    // unavailable shows the server error toast.
    if (!CustomApplication.isServerAvailable()) {
      showToast(getString(R.string.server_error));
    } else {
      String targetFileName = "";
      // Reads the version info saved by loadVersionInfo; if none is saved, nothing is compared or
      // offered.
      String strServerVersion = ImageUrls.getVersionInfo();
      if (!StringHelper.isEmpty(strServerVersion)) {

        int versionCode = VersionU.getVersionCode(context);
        int newVersionCode = AppVersionHelper.getNewVersion(strServerVersion, context);
        // The update URL is looked up per channel, under the channel name read by PackerNg plus
        // "_url".
        String thisChannel = PackerNg.getMarket(context, "alvodex");
        String updateUrl = AppVersionHelper.getPrefString(strServerVersion, context, thisChannel + "_url");
        // Example: installed 41, server 42 and a non-empty URL give a dialog whose download target
        // is the update directory plus 42.apk; equal versions or an empty URL show the
        // already-newest toast.
        targetFileName = AppPaths.getUpdateDir() + File.separator + newVersionCode + ".apk";

        if (versionCode < newVersionCode && !StringHelper.isEmpty(updateUrl)) {
          // a newer version is available for this channel
          UpdateInfo updateInfo = new UpdateInfo();
          updateInfo.setCurrentVersionCode(versionCode);
          updateInfo.setNewVersionCode(newVersionCode);
          updateInfo.setUrl(updateUrl);
          updateInfo.setForceUpdate(false);
          updateInfo.setTarget(targetFileName);
          showUpdateDialog(updateInfo);
        } else {
          showToast(getString(R.string.already_new_version));
        }
      }
      // Any file already at the target path is deleted before the user can confirm a download.
      FileUtil.deleteFile(new File(targetFileName));
    }

    // Reached on every path, closing the loading text shown by loadVersionInfo.
    hideLoading();
  }

  /**
   * Fetches the server's version information and saves it for checkUpdate, which then runs; if it
   * cannot be fetched, checkUpdate works from the one saved before.
   */
  private void loadVersionInfo() {
    if (!CustomApplication.isServerAvailable()) {
      checkUpdate();
      return;
    }
    showLoading(getString(R.string.checking_update));
    ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class).getVersionInfo()
        .enqueue(new StringCallback() {
          @Override
          public void success(String body) {
            ImageUrls.saveVersionInfo(body);
            checkUpdate();
          }

          @Override
          public void failure(RetrofitError error) {
            checkUpdate();
          }
        });
  }

  private void showUpdateDialog(final UpdateInfo info) {
    // The dialog text comes from the saved version info; confirming starts the download described
    // by info.
    showConfirmDialog(getString(R.string.find_new_version),
        AppVersionHelper.getUpdateMessage(ImageUrls.getVersionInfo(), context),
        getString(R.string.ok),
        s -> onUpdateConfirmed(info, s)
    );
  }

  private void onUpdateConfirmed(UpdateInfo info, SweetAlertDialog sweetAlertDialog) {
    startUpdate(info);
  }

  private void startUpdate(UpdateInfo info) {
    // The listener receives the downloaded and total counts and a finished flag.
    UpdateAppManager.getInstance().updateApp(
        info,
        null,
        (downloaded, total, finished) -> onUpdateProgress(info, downloaded, total, finished)
    );
  }

  private void onUpdateProgress(UpdateInfo info, long downloaded, long total, boolean finished) {
    if (finished) {
      hideLoading();
      installApk(info.getTarget());
    } else {
      // Progress is shown with one decimal: 512 of 2048 gives 25.0, and 1 of 3 gives 33.333… shown
      // as 33.3.
      DecimalFormat decimalFormat = new DecimalFormat("##0.0");
      decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
      showLoading(getString(R.string.downloading) + " " + decimalFormat.format(downloaded / (float) total * 100) + "%");
    }
  }

  private void installApk(String filePath) {
    File file = new File(filePath);
    // An ACTION_VIEW intent with the package-archive MIME type hands the downloaded file to the
    // system installer; request code 5 tags the result.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    startActivityForResult(intent, 5);
  }

  public SweetAlertDialog showConfirmDialog(String title, String content) {
    // The confirm action is clearCacheData; onclick passes the clear-data prompt as title and the
    // confirm label as content.
    return showConfirmDialog(title, content, this::clearCacheData);
  }

  private void clearCacheData(SweetAlertDialog sweetAlertDialog) {
    // Code 0 shows the loading text first. The three database wipes then run on the calling
    // thread, and only the file cache is cleared on a new thread, which reports through
    // clearCacheCallback.
    handler.sendEmptyMessage(0);
    databaseManager.deleteAll();
    CourseListHelper.getInstance().deleteAll();
    ResourcesHelper.getInstance().deleteAll();
    new Thread(this::clearAppCache).start();
  }

  private void clearAppCache() {
    FileUtil.clearCache(clearCacheCallback);
  }

  /**
   * Sends a clear_cache event with reason manual to Countly; ClearCacheHandler calls it only after
   * a successful clear.
   */
  private void reportClearCache() {
    Map<String, Object> data = new HashMap<>();
    data.put("reason", "manual");
    CountlyManager.getInstance().trackEvent("track", "clear_cache", data);
  }

  @Subscribe
  public void permissionRefresh(PermissionRefreshEvent event) {
    updateCheckDeviceVisibility();
  }

  /**
   * Message codes: 0 shows loading, 1 hides it with a success toast and the Countly event, 2 hides
   * it with a failure toast, and any other code only hides it.
   */
  class ClearCacheHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          showLoading(getString(R.string.clean_deta));
          break;
        case 1:
          hideLoading();
          showToast(getString(R.string.clear_data_success));
          reportClearCache();
          break;
        case 2:
          hideLoading();
          showToast(getString(R.string.clear_data_fail));
          break;
        default:
          hideLoading();
          break;
      }
    }
  }
}
