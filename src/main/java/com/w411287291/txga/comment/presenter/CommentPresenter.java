/*
 * Turns a comment and the bundle naming its target into form fields for the submitComment
 * endpoint, and reports the server's answer back to the view. Loading builds a query URL and hands
 * the caller's callback straight to the request.
 */
package com.w411287291.txga.comment.presenter;

import android.os.Bundle;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.newsdetail.ui.CommentView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a reader's comment on an article or a live, and loads their comments.
 */
public class CommentPresenter {

    private final CommentView view;
    private final ReaderApplication app;

    public CommentPresenter(CommentView view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    /**
     * target holds the article (newsid), its source (0 article, 1 live) and type; replyTo is the
     * comment answered, or -1.
     */
    public void submitComment(Bundle target, String content, int replyTo) {
        // With nobody logged in, the comment goes as user "0" under a default guest name.
        Account account = app.getAccountInfo();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
        // Bundle.getInt gives 0 for a missing key, so an unset newsid, source or type is sent as
        // "0".
        params.add(new BasicNameValuePair("articleID", "" + target.getInt("newsid")));
        params.add(new BasicNameValuePair("source", "" + target.getInt("source")));
        params.add(new BasicNameValuePair("type", "" + target.getInt("type")));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("parentID", "" + replyTo));
        params.add(new BasicNameValuePair("userID", account == null ? "0" : account.getMember().getUserid()));
        params.add(new BasicNameValuePair("userName", account == null ? "手机用户" : account.getMember().getNickname()));
        ApiTask.run(app.apiBaseUrl + "submitComment", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The raw answer text is passed on unchecked; a failure's message goes to the view
                // as a toast.
                view.onCommentSent(result);
            }

            @Override
            public void onFail(String message) {
                view.onToast(message);
            }
        });
    }

    /**
     * The comments of an article or live, oldest first, as a list answer.
     */
    public void loadComments(int articleId, ResultCallback<String> callback) {
        // No form fields are sent: the article id rides in the query string, and the caller's
        // callback gets the raw answer.
        ApiTask.run(app.apiBaseUrl + "getComments?articleID=" + articleId, null, callback);
    }
}
