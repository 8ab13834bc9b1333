package cn.selvonia.commons.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings and files, as lower-case hex.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The 32-character MD5 of the string's UTF-8 bytes; null gives null.
     */
    public static String GetMD5Code(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * The middle 16 characters (8 to 24) of the 32-character MD5.
     */
    public static String GetMD5Code16(String text) {
        String md5 = GetMD5Code(text);
        return md5 == null ? null : md5.substring(8, 24);
    }

    /**
     * Checks the file at path against name, which is the file's MD5, optionally with folders in
     * front and an extension after ("ab/0cc1...e3.mp3" expects "0cc1...e3"). Case does not
     * matter. A missing or unreadable file fails. The outcome is passed to callBack when given.
     */
    public static boolean checkFileMd5(String path, String name, MD5CallBack callBack) {
        String expected = expectedCode(name);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            notify(callBack, "missing " + path);
            return false;
        }
        String actual;
        try {
            actual = fileMd5(file);
        } catch (IOException e) {
            notify(callBack, "unreadable " + path + " " + e.getMessage());
            return false;
        }
        boolean same = actual.equalsIgnoreCase(expected);
        notify(callBack, (same ? "ok " : "mismatch ") + path + " expected " + expected + " actual " + actual);
        return same;
    }

    private static String expectedCode(String name) {
        if (name == null) {
            return "";
        }
        String code = name.substring(name.lastIndexOf('/') + 1);
        int dot = code.indexOf('.');
        return dot == -1 ? code : code.substring(0, dot);
    }

    private static String fileMd5(File file) throws IOException {
        MessageDigest digest = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    private static void notify(MD5CallBack callBack, String message) {
        if (callBack != null) {
            callBack.message(message);
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
