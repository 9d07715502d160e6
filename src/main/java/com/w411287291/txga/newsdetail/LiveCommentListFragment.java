/*
 * Lists the comments of one live and can let the reader post one. The arguments bundle is kept
 * whole. Its newsid picks which comments to load, its showSubmitFrame shows or hides the input
 * row, and the same bundle goes to CommentPresenter when a comment is sent. Loaded rows land
 * through ListCallback in the comments list that the SimpleAdapter shows. After each answer to a
 * send, the list is loaded again.
 */
package com.w411287291.txga.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.comment.presenter.CommentPresenter;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.network.ListCallback;
import com.w411287291.txga.newsdetail.ui.CommentView;
import com.w411287291.txga.welcome.beans.ConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "聊天室" tab of a live: the comments on the live (newsid), and, with showSubmitFrame, an
 * input to send one; as the live's own comment entry, it asks for login unless the site allows
 * anonymous comments.
 */
public class LiveCommentListFragment extends BaseFragment implements CommentView {

    private Bundle target;
    private CommentPresenter presenter;
    /**
     * Shared with the adapter and ListCallback, which fill it in place; each map gives content for
     * the first line and userName for the second.
     */
    private final ArrayList<HashMap<String, String>> comments = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        target = arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_comment_list;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new CommentPresenter(this, application);
        View view = getView();
        adapter = new SimpleAdapter(context, comments, android.R.layout.simple_list_item_2,
                new String[]{"content", "userName"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) view.findViewById(R.id.chat_list)).setAdapter(adapter);
        // A showSubmitFrame missing from the arguments reads as false, which hides the input row.
        view.findViewById(R.id.chat_submit).setVisibility(target.getBoolean("showSubmitFrame") ? View.VISIBLE : View.GONE);
        final EditText input = (EditText) view.findViewById(R.id.chat_edit);
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No site configuration counts as anonymous comments not allowed.
                ConfigResponse.Discuss discuss = application.configResponse == null ? null : application.configResponse.getDiscuss();
                // Login is asked for only when anonymous comments are off and no account is signed
                // in; for example, with anonymous comments allowed and nobody logged in, the click
                // goes straight on to sending.
                if ((discuss == null || !discuss.isShowAnonymous()) && application.getAccountInfo() == null) {
                    showToast("请先登录");
                    startActivity(new Intent(context, NewLoginActivity.class));
                    return;
                }
                String text = input.getText().toString().trim();
                // Text that is empty after trimming, such as only spaces, is refused without a
                // request.
                if (text.isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                // The whole arguments bundle is passed as the comment's target.
                presenter.submitComment(target, text, -1);
                // The input is cleared as soon as the request is handed off, before any answer
                // arrives.
                input.setText("");
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadComments(target.getInt("newsid"), new ListCallback(context, comments, adapter));
    }

    @Override
    public void onCommentSent(String result) {
        // Only the exact string "true" counts as success; any other answer, null included, shows
        // the failure toast.
        showToast("true".equals(result) ? "评论成功" : "评论失败");
        // The list is reloaded after either outcome.
        loadData();
    }

    @Override
    public void onToast(String s) {
        showToast(s);
    }
}
