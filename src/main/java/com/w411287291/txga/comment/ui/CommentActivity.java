/*
 * Shows an article's comments in a two-line list and opens the comment input from the write
 * button, or at once when the extras ask for it. The extras kept in initBundle drive the rest:
 * "title" labels the screen, "newsid" picks the comments loaded, and "isPdf" goes to the input
 * setup. initViews builds the presenter and the adapter over the shared comments list, and
 * initData then loads into that same list through ListCallback. A sent comment runs initData
 * again, so the list reloads.
 */
package com.w411287291.txga.comment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.CommentBaseActivity;
import com.w411287291.txga.comment.presenter.CommentPresenter;
import com.w411287291.txga.network.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An article's comments (text and who wrote it), with the input to add one; "isInput" opens the
 * input at once.
 */
public class CommentActivity extends CommentBaseActivity {

    private Bundle target;
    private ListView listView;
    /**
     * Backs the SimpleAdapter: each map's "content" fills text1 and its "userName" fills text2.
     * ListCallback gets this same list and adapter, so it fills the list in place.
     */
    private final ArrayList<HashMap<String, String>> comments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initBundle(Bundle extras) {
        target = extras;
        // The base class gets the same extras that this screen keeps.
        setCommentBundle(extras);
    }

    @Override
    protected void initViews() {
        // The presenter must exist before initData calls loadComments on it.
        commentPresenter = new CommentPresenter(this, readerApplication);
        ((TextView) findViewById(R.id.tv_home_title)).setText(target.getString("title"));
        listView = (ListView) findViewById(R.id.comment_list);
        listView.setAdapter(new SimpleAdapter(this, comments, android.R.layout.simple_list_item_2,
                new String[]{"content", "userName"}, new int[]{android.R.id.text1, android.R.id.text2}));
        findViewById(R.id.comment_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInput();
            }
        });
        // A missing "isInput" reads as false, so by default only the list shows.
        if (target.getBoolean("isInput")) {
            openInput();
        }
    }

    private void openInput() {
        // Each opening resets the base class's reply mode to false and prepares the input with the
        // bundle's "isPdf" flag before the dialog shows.
        setReplyMode(false);
        prepareCommentInput(target.getBoolean("isPdf"));
        commentDialog.show();
    }

    @Override
    protected void initData() {
        // A missing "newsid" reads as 0. The cast works because initViews set a SimpleAdapter on
        // the list.
        commentPresenter.loadComments(target.getInt("newsid"), new ListCallback(this, comments,
                (SimpleAdapter) listView.getAdapter()));
    }

    @Override
    public void onCommentSent(String result) {
        // The base class handles the result first, and only then is the list reloaded.
        super.onCommentSent(result);
        initData();
    }
}
