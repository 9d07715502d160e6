package com.w411287291.txga.util;

import android.os.AsyncTask;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reports the reader's way through the columns to the server's record endpoint: each column
 * shown, by its path.
 */
public class ColumnPathRecorder {

    private static ColumnPathRecorder instance;
    private final ReaderApplication app;

    private ColumnPathRecorder(ReaderApplication app) {
        this.app = app;
    }

    public static synchronized ColumnPathRecorder getInstance(ReaderApplication app) {
        if (instance == null || instance.app != app) {
            instance = new ColumnPathRecorder(app);
        }
        return instance;
    }

    public void record(String columnPath) {
        send("column", null, columnPath);
    }

    /**
     * Sends one record off the main thread; its answer is not used.
     */
    void send(String type, String id, String path) {
        try {
            final String url = app.apiBaseUrl + "record?siteId=" + ReaderApplication.siteId + "&type=" + type
                    + "&id=" + (id == null ? "" : id) + "&path=" + URLEncoder.encode(path == null ? "" : path, "UTF-8");
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return new HttpClient(10000, 10000).doGet(url);
                }
            }.execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
