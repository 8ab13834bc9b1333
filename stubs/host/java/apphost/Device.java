package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Part of the host: what a device does for the app. AppRun calls start once the Application runs
 * and answer after each step; tests call the same. Also the host's, set for every run: screens that
 * bind a service the manifest declares get that service's own binder (the pom's
 * -Drobolectric.bindRealServices), and the camera records to its output file and the media scan
 * answers (ShadowMediaRecorder, ShadowMediaScannerConnection in robolectric.properties).
 */
public final class Device {

    private static Application started;

    private Device() {
    }

    /**
     * Mounts external storage with free space, fits a back and a front camera, lets media files play,
     * and reports the app's task as the running one while one of its screens is in front
     * (getRunningTasks).
     */
    public static void start(Application app) {
        if (started == app) {
            return;
        }
        started = app;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 16 GB, half of it free (blocks of ShadowStatFs.BLOCK_SIZE, 4 KB)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // media files play (this device reads each as a second long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private Activity top;

            @Override
            public void onActivityResumed(Activity activity) {
                top = activity;
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                task.baseActivity = activity.getComponentName();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == top) {
                    top = null;
                    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Answers the screen outside the app that the activity opened last, as a user who allows:
     * the permission dialog (all granted), the app's settings screen (its permissions turned on),
     * the draw-over-apps setting (allowed), the camera app (a
     * picture, to its output file when one is given), the gallery (its one picture), the crop
     * screen (the middle square). The activity gets its result as on a device. False when the last
     * screen opened is none of these (or there is none).
     */
    public static boolean answer(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult opened = shadow.peekNextStartedActivityForResult();
        if (opened == null) {
            return false;
        }
        Intent request = opened.intent;
        Intent result = new Intent();
        int resultCode = Activity.RESULT_OK;
        switch (String.valueOf(request.getAction())) {
            case PackageManager.ACTION_REQUEST_PERMISSIONS: {
                String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(activity.getApplication()).grantPermissions(names);
                result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names);
                // every entry PackageManager.PERMISSION_GRANTED (0)
                result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                break;
            }
            case Settings.ACTION_APPLICATION_DETAILS_SETTINGS: {
                // the app's settings screen: the user turns on the permissions the app's manifest asks for, then goes back
                try {
                    shadowOf(activity.getApplication()).grantPermissions(activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                resultCode = Activity.RESULT_CANCELED;
                result = null;
                break;
            }
            case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                ShadowSettings.setCanDrawOverlays(true);
                // the settings screen is left with back: no result
                resultCode = Activity.RESULT_CANCELED;
                result = null;
                break;
            case MediaStore.ACTION_IMAGE_CAPTURE: {
                // the camera app writes its picture to the output file, or hands back a small one
                Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF4A7A9C);
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output == null) {
                    result.putExtra("data", picture);
                } else {
                    write(picture, new File(output.getPath()));
                }
                break;
            }
            case Intent.ACTION_GET_CONTENT:
            case Intent.ACTION_PICK: {
                // the gallery: the user picks the device's one picture
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gallery.jpg");
                Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF7CB342);
                write(picture, file);
                result.setData(Uri.fromFile(file));
                break;
            }
            case "com.android.camera.action.CROP": {
                // the crop screen: the middle square of the picture, to the output file
                Bitmap source = BitmapFactory.decodeFile(request.getData().getPath());
                int side = Math.min(source.getWidth(), source.getHeight());
                write(Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side),
                        new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                break;
            }
            default:
                return false;
        }
        shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        shadow.receiveResult(request, resultCode, result);
        return true;
    }

    private static void write(Bitmap picture, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("the picture could not be written", e);
        }
    }

    /**
     * Delivers a push notification as the push service does while the app runs: it broadcasts
     * NOTIFICATION_RECEIVED with the push's extras (JSON) and title to the app's receiver.
     */
    public static void push(Context context, String extrasJson, String title) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .addCategory(context.getPackageName()).setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, (int) (System.currentTimeMillis() & 0xFFFF));
        context.sendBroadcast(intent);
    }
}
