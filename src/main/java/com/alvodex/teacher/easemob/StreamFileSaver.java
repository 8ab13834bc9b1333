package com.alvodex.teacher.easemob;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream, such as a picked image, into a file.
 */
public class StreamFileSaver {

    private static final int BUFFER_SIZE = 8192;

    private StreamFileSaver() {
    }

    /**
     * Writes everything the stream holds into the file, replacing it and creating its folders,
     * then closes the stream. On failure no partial file is left.
     *
     * @throws FileNotFoundException when the stream is null (a provider that gave none)
     */
    public static void saveToFile(File file, InputStream in) throws IOException {
        if (in == null) {
            throw new FileNotFoundException("no stream to save into " + file);
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            boolean done = false;
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                done = true;
            } finally {
                out.close();
                if (!done) {
                    file.delete();
                }
            }
        } finally {
            in.close();
        }
    }
}
