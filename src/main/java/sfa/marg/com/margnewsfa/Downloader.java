/*
 * Downloads a URL with a plain GET and streams the response body into a local file, 1024 bytes at
 * a time. Failures are printed rather than thrown, so callers get no signal and may be left with a
 * partial or empty file.
 */
package sfa.marg.com.margnewsfa;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    public static void DownloadFile(String fileURL, File directory) {
        FileOutputStream f = null;
        HttpURLConnection c = null;
        InputStream in = null;
        try {

            // The File named directory is opened as the output file itself, and it is created or
            // truncated before the connection is made.
            f = new FileOutputStream(directory);
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each resource is released even after an error; closing f a second time after the
            // explicit close does no harm.
            closeQuietly(in);
            closeQuietly(f);
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
