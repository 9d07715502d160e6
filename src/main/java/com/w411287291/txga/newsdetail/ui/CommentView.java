package com.w411287291.txga.newsdetail.ui;

/**
 * A screen that sends comments.
 */
public interface CommentView {

    /**
     * The server's answer to a comment sent: "true" when it was taken.
     */
    void onCommentSent(String result);

    void onToast(String s);
}
