package com.w411287291.txga.util;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.network.ApiTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reports the reader's way through the columns to the server's record endpoint: each column
 * shown, and each article opened, shared or collected, with its column's path.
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

    public void recordOpen(String articleId, String columnPath, boolean fromPush) {
        send(fromPush ? "pushOpen" : "open", articleId, columnPath);
    }

    public void recordShare(String articleId, String columnPath) {
        send("share", articleId, columnPath);
    }

    public void recordCollect(String articleId, String columnPath) {
        send("collect", articleId, columnPath);
    }

    /**
     * Sends one record off the main thread; its answer is not used.
     */
    void send(String type, String id, String path) {
        try {
            ApiTask.run(app.apiBaseUrl + "record?siteId=" + ReaderApplication.siteId + "&type=" + type
                    + "&id=" + (id == null ? "" : id) + "&path=" + URLEncoder.encode(path == null ? "" : path, "UTF-8"),
                    null, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
