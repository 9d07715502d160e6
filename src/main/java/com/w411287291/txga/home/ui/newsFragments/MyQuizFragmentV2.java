/*
 * Fills a BaseListFragment with the reader's tip-offs. The "type" argument goes into the request
 * parameters, MemberPresenter calls the "getMyTipoffs" action with them, and each row shows the
 * "topic" and "content" fields.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.memberCenter.ui.fragments.BaseListFragment;

/**
 * The logged-in reader's tip-offs of one kind (argument "type": 5001 or 5002), from the server.
 */
public class MyQuizFragmentV2 extends BaseListFragment {

    @Override
    protected void readArguments(Bundle arguments) {
        // The int becomes a string because the parameters are string pairs; a missing argument
        // reads as 0.
        requestParams.put("type", "" + arguments.getInt("type"));
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, "getMyTipoffs");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return rowsAdapter("topic", "content");
    }

    @Override
    protected boolean isReadersOwn() {
        return true;
    }

    @Override
    public String getEmptyText() {
        return "暂无爆料";
    }
}
