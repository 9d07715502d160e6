/*
 * Downloads one font with an AsyncTask. onPreExecute tells the view the download has started.
 * doInBackground streams the file into a ".part" file in the fonts folder under the app's files
 * directory and publishes percent progress. onPostExecute reports success or failure. The part
 * file gets its final name only after the whole body is written, so a file under the final name is
 * never half-written.
 */
package com.w411287291.txga.memberCenter.presenter;

import android.os.AsyncTask;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.memberCenter.view.FontDownloadView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a font file (an address on the server, or a full one) into the app's fonts folder,
 * telling the view its progress.
 */
public class FontDownloader {

    private final FontDownloadView view;

    public FontDownloader(FontDownloadView view) {
        this.view = view;
    }

    public void downloadFont(final String url) {
        // The application is fetched on the calling thread; the background work uses it only for
        // the files directory and serverUrl.
        final ReaderApplication app = ReaderApplication.getInstance();
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
                view.onDownloadStart();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                File fonts = new File(app.getFilesDir(), "fonts");
                fonts.mkdirs();
                // The name is the text after the last '/', so "fonts/kai.ttf" gives
                // "kai.ttf.part"; a url without '/' uses the whole url.
                File part = new File(fonts, url.substring(url.lastIndexOf('/') + 1) + ".part");
                HttpURLConnection connection = null;
                try {
                    // A url that starts with "http" is used as is; any other is appended to
                    // serverUrl.
                    connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : app.serverUrl + url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    // Any status outside 200 to 299 fails the download before a file is opened.
                    if (connection.getResponseCode() / 100 != 2) {
                        return false;
                    }
                    // getContentLength gives -1 when the length is unknown. No progress is
                    // published then, but the download goes on.
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[16384];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // done is a long, so done * 100 cannot overflow an int on large
                                // files; for example, 8192 of 16384 bytes gives 50.
                                publishProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // The rename takes off the ".part" suffix; if the move fails, renameTo returns
                    // false and the download is reported as failed.
                    return part.renameTo(new File(fonts, part.getName().replace(".part", "")));
                } catch (IOException e) {
                    // Any connection, read or write error reports failure; the finally block
                    // disconnects in every case.
                    return false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the main thread, so the view can be updated directly.
                view.onDownloadProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                view.onDownloadFinished(success);
            }
        }.execute();
    }
}
