/*
 * Lists the logged-in reader's questions from getMyQuestions, one row per question with its title
 * above its answer; without a login BaseListFragment shows its prompt instead.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;

/**
 * 我的提问: the logged-in reader's own, from the server.
 */
public class MyQuestionListFragment extends BaseListFragment {

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, "getMyQuestions");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return rowsAdapter("title", "answer");
    }

    @Override
    protected boolean isReadersOwn() {
        return true;
    }

    @Override
    public String getEmptyText() {
        return "暂无提问";
    }
}
