package apphost;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the host: the device's camera and recorder. This JVM has neither, so a recording that
 * stops leaves a plain MP4 file (its ftyp box) at the output path the app set, as a device does.
 */
@Implements(MediaRecorder.class)
public class ShadowMediaRecorder extends org.robolectric.shadows.ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("\0\0\0\30ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new IllegalStateException("the recording could not be written", e);
        }
    }
}
