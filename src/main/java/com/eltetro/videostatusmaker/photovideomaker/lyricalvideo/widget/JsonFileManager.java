/*
 * Reads a whole file into a String, using a fixed buffer and an in-memory byte stream.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileManager {

    /**
     * Returns the whole file as UTF-8 text.
     */
    public static String readJsonFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 only at end of file; each pass copies exactly count bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Bytes are decoded only once they are all read, so multi-byte characters split across
            // buffers stay intact.
            return out.toString("UTF-8");
        }
    }
}
