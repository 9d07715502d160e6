/*
 * Forwards column-id, open-by-id and share-by-id events to ColumnPathRecorder.send, which builds
 * the record request; this class only picks the type string and the id.
 */
package com.w411287291.txga.util;

import com.w411287291.txga.ReaderApplication;

/**
 * Reports the columns the reader shows, and the articles opened and shared, to the server's
 * record endpoint by id.
 */
public class ColumnIdRecorder {

    private static ColumnIdRecorder instance;
    private final ReaderApplication app;

    private ColumnIdRecorder(ReaderApplication app) {
        this.app = app;
    }

    /**
     * One shared instance is kept but replaced whenever a different application object is passed,
     * so the held app matches the latest caller.
     */
    public static synchronized ColumnIdRecorder getInstance(ReaderApplication app) {
        if (instance == null || instance.app != app) {
            instance = new ColumnIdRecorder(app);
        }
        return instance;
    }

    public void record(int columnId) {
        // No path is given, so send encodes an empty path value.
        ColumnPathRecorder.getInstance(app).send("columnId", "" + columnId, null);
    }

    public void recordOpen(String articleId, String columnPath) {
        ColumnPathRecorder.getInstance(app).send("openById", articleId, columnPath);
    }

    public void recordShare(String articleId, String columnPath) {
        ColumnPathRecorder.getInstance(app).send("shareById", articleId, columnPath);
    }
}
