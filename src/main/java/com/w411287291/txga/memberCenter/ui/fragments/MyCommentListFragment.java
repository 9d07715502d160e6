package com.w411287291.txga.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;

/**
 * 我的评论: the logged-in reader's own, from the server.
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
    protected boolean isReadersOwn() {
        return true;
    }

    @Override
    public String getEmptyText() {
        return "暂无评论";
    }
}
