/*
 * Loads build.prop from Environment.getRootDirectory() into a Properties table that callers query
 * by key with a default.
 */
package cn.alvodex.teacher.util2;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Build prop from file
 */

public class BuildProp {
    private final Properties properties;

    private BuildProp() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }


    /**
     * Each call rereads the file; an IOException reaches the caller, and the stream is closed in
     * finally even when loading fails.
     */
    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }
}
