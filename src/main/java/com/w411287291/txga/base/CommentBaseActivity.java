/*
 * Builds one comment input dialog per screen and sends its text through the presenter, with the
 * bundle that names the target. The send handler reads commentBundle, isReply and commentPosition
 * at click time, so changes made after the dialog was built still apply.
 */
package com.w411287291.txga.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.w411287291.txga.R;
import com.w411287291.txga.comment.presenter.CommentPresenter;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.newsdetail.ui.CommentView;
import com.w411287291.txga.util.ToastUtil;

/**
 * A screen with a comment input: setCommentBundle names what is commented on (else the screen's
 * extras do), the input sends the text through commentPresenter, as a reply to commentPosition in
 * reply mode.
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentView {

    protected CommentPresenter commentPresenter;
    protected Account account;
    protected boolean paused;
    protected Dialog commentDialog;
    protected boolean isReply;
    protected int commentPosition;
    private Bundle commentBundle;

    private void buildInput() {
        // The dialog is made once; later calls only change the fields the send handler reads.
        if (commentDialog != null) {
            return;
        }
        commentDialog = new Dialog(this);
        commentDialog.setContentView(R.layout.comment_input);
        final EditText input = (EditText) commentDialog.findViewById(R.id.comment_edit);
        commentDialog.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Input that is empty after trimming only shows a prompt toast; nothing is sent
                // and the dialog stays open.
                if (text.isEmpty()) {
                    ToastUtil.showToast(mContext, "请输入评论内容");
                    return;
                }
                // -1 means a top-level comment; in reply mode the position the screen picked is
                // the parent.
                commentPresenter.submitComment(commentBundle, text, isReply ? commentPosition : -1);
                input.setText("");
                commentDialog.dismiss();
            }
        });
    }

    protected void setCommentBundle(Bundle bundle) {
        commentBundle = bundle;
        buildInput();
    }

    protected void setReplyMode(boolean reply) {
        isReply = reply;
    }

    /**
     * Readies the input for what is commented on; isPdf marks an e-paper article.
     */
    protected void prepareCommentInput(boolean isPdf) {
        if (commentBundle == null) {
            // With no bundle set, the screen's own extras are used, and the isPdf flag is written
            // into them.
            commentBundle = launchExtras;
        }
        commentBundle.putBoolean("isPdf", isPdf);
        buildInput();
    }

    @Override
    public void onCommentSent(String result) {
        // Only an exact "true" from the server counts as success.
        ToastUtil.showToast(mContext, "true".equals(result) ? "评论成功" : "评论失败");
    }

    @Override
    public void onToast(String s) {
        ToastUtil.showToast(mContext, s);
    }
}
