/*
 * Lists the reader's comments from getMyComments as rows of content and time, reformatting each
 * time before it is shown.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.util.DateUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的评论: the logged-in reader's own, from the server, each with its time.
 */
public class MyCommentListFragment extends BaseListFragment {

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, "getMyComments");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return rowsAdapter("content", "time");
    }

    @Override
    public void onListLoaded(List items) {
        // Each map's time value is replaced in place with the DateUtils form before super copies
        // the items into dataList, so the adapter only ever sees the formatted value.
        for (HashMap<String, String> comment : (List<HashMap<String, String>>) items) {
            comment.put("time", DateUtils.formatTime(comment.get("time")));
        }
        super.onListLoaded(items);
    }

    @Override
    protected boolean isReadersOwn() {
        return true;
    }

    @Override
    public String getEmptyText() {
        return "暂无评论";
    }
}
