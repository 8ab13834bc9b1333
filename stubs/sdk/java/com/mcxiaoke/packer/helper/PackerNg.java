// Stand-in for the packer-ng helper (com.mcxiaoke.packer.helper), which is not served here.
// Holds only the member this app calls.
package com.mcxiaoke.packer.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Reads the channel ("market") that the packaging step wrote into the APK's ZIP comment. The
 * comment holds the payload, then the payload length as a 2-byte little-endian number, then the
 * magic bytes {@code !ZXK!}. The payload is either {@code key=value} lines (the channel under
 * "market" or "channel") or the bare channel name.
 */
public final class PackerNg {
    private static final byte[] MAGIC = "!ZXK!".getBytes(Charset.forName("UTF-8"));
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;

    private static boolean read;
    private static String cachedMarket;

    private PackerNg() {
    }

    /** The channel written into this app's APK, or {@code defaultValue} when there is none. */
    public static synchronized String getMarket(Context context, String defaultValue) {
        if (!read) {
            read = true;
            try {
                ApplicationInfo info = context == null ? null : context.getApplicationInfo();
                if (info != null && info.sourceDir != null) {
                    cachedMarket = readMarket(new File(info.sourceDir));
                }
            } catch (IOException | RuntimeException unreadable) {
                cachedMarket = null;
            }
        }
        return cachedMarket == null || cachedMarket.length() == 0 ? defaultValue : cachedMarket;
    }

    private static String readMarket(File apk) throws IOException {
        if (!apk.isFile()) return null;
        byte[] comment = readZipComment(apk);
        if (comment == null || comment.length < MAGIC.length + 2) return null;
        int magicStart = comment.length - MAGIC.length;
        for (int i = 0; i < MAGIC.length; i++) {
            if (comment[magicStart + i] != MAGIC[i]) return null;
        }
        int length = (comment[magicStart - 2] & 0xff) | ((comment[magicStart - 1] & 0xff) << 8);
        int payloadStart = magicStart - 2 - length;
        if (length <= 0 || payloadStart < 0) return null;
        String payload = new String(comment, payloadStart, length, Charset.forName("UTF-8")).trim();
        if (payload.indexOf('=') >= 0) {
            Properties properties = new Properties();
            properties.load(new StringReader(payload));
            String market = properties.getProperty("market");
            if (market == null) market = properties.getProperty("channel");
            return market == null ? null : market.trim();
        }
        return payload;
    }

    /** The ZIP archive comment, found through the end-of-central-directory record. */
    private static byte[] readZipComment(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long fileLength = raf.length();
            if (fileLength < EOCD_MIN_SIZE) return null;
            int maxBack = (int) Math.min(fileLength, EOCD_MIN_SIZE + 0xffff);
            byte[] tail = new byte[maxBack];
            raf.seek(fileLength - maxBack);
            raf.readFully(tail);
            for (int pos = maxBack - EOCD_MIN_SIZE; pos >= 0; pos--) {
                int signature = (tail[pos] & 0xff) | ((tail[pos + 1] & 0xff) << 8)
                        | ((tail[pos + 2] & 0xff) << 16) | ((tail[pos + 3] & 0xff) << 24);
                if (signature != EOCD_SIGNATURE) continue;
                int commentLength = (tail[pos + 20] & 0xff) | ((tail[pos + 21] & 0xff) << 8);
                if (pos + EOCD_MIN_SIZE + commentLength != maxBack) continue;
                byte[] comment = new byte[commentLength];
                System.arraycopy(tail, pos + EOCD_MIN_SIZE, comment, 0, commentLength);
                return comment;
            }
            return null;
        } finally {
            raf.close();
        }
    }
}
