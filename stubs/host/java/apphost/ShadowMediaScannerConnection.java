package apphost;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the host: the device's media scanner. This JVM has no media store, so a connection
 * connects at once, and a scanned file that exists is answered with its file uri (null if it does
 * not exist), on the main thread.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection extends org.robolectric.shadows.ShadowMediaScannerConnection {

    @RealObject
    private MediaScannerConnection realConnection;

    @Implementation
    protected void connect() {
        new Handler(Looper.getMainLooper()).post(() -> client().onMediaScannerConnected());
    }

    @Implementation
    protected void scanFile(String path, String mimeType) {
        File file = new File(path);
        Uri uri = file.isFile() ? Uri.fromFile(file) : null;
        new Handler(Looper.getMainLooper()).post(() -> client().onScanCompleted(path, uri));
    }

    @Implementation
    protected void disconnect() {
    }

    private MediaScannerConnection.MediaScannerConnectionClient client() {
        return ReflectionHelpers.getField(realConnection, "mClient");
    }
}
