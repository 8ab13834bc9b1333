package cn.alvodex.teacher.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.selvonia.commons.tools.StringU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads bitmaps from files and assets, and saves streams to files.
 */
public class BitmapUtil {

    /**
     * The image file at path; null when missing or not an image.
     */
    public static Bitmap decodeFile(String path) {
        if (StringU.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The image shipped as the asset name ("image/cat.png"); null when missing.
     */
    public static Bitmap decodeAsset(Context context, String name) {
        if (StringU.isEmpty(name)) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same as {@link #decodeAsset(Context, String)}.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        return decodeAsset(context, name);
    }

    /**
     * The image at a local path (also "file://" URLs) or, for "http(s)://" URLs, downloaded; the
     * download blocks, so call it off the main thread. Null when it cannot be read.
     */
    public static Bitmap loadBitmap(String url) {
        if (StringU.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("file://")) {
            return decodeFile(url.substring("file://".length()));
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return decodeFile(url);
        }
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Copies the stream into file, replacing it, and closes the stream.
     */
    public static void writeStreamToFile(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
