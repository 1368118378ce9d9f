/*
 * Extracts a zip archive entry by entry into a folder next to it, creating folders as it goes. Any
 * I/O error stops the extraction and is thrown to the caller, and files already written stay on
 * disk.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFileManager {

    /**
     * Unpacks the archive into a folder beside it named after its base name, for example
     * dir/abc.zip into dir/abc/.
     */
    public static void unZipDirectorys(String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        // For /data/t/abc.zip the target is /data/t/abc, using the name that Utils.getBaseName
        // gives for abc.zip.
        File targetDir = new File(zipFile.getParentFile(), Utils.getBaseName(zipFile.getName()));
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // Directory entries only create folders; they have no data to copy.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // The parent is created for every file, since an archive may list a file without
                // listing its folder first.
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    int count;
                    // On a ZipInputStream, read returns -1 at the end of the current entry, not
                    // the whole archive, so each file gets only its own bytes.
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
