// Stand-in for the embedded agent SDK's Downloader (that SDK is not served): saves a download as app.apk
// in the given folder.
package com.sylefen.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class Downloader {

    private Downloader() {
    }

    /** Blocks until the file is written to folder + "app.apk". */
    public static void download(String url, String folder) throws IOException {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(new File(dir, "app.apk"))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
