/*
 * One shared instance sends a GET for an article's comment count and hands the raw answer text to
 * the caller's callback.
 */
package com.w411287291.txga.newsdetail.model;

import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.network.ApiTask;

/**
 * Asks the server how many comments an article has.
 */
public class CommentCountManager {

    private static final CommentCountManager instance = new CommentCountManager();

    public static CommentCountManager getInstance() {
        return instance;
    }

    public void getCommentCount(String serverUrl, int articleId, int source, ResultCallback<String> callback) {
        // serverUrl must end with a slash, because api/ is appended to it directly.
        ApiTask.run(serverUrl + "api/getCommentCount?articleID=" + articleId + "&source=" + source, null, callback);
    }
}
