package com.w411287291.txga.question.ui;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.memberCenter.ui.fragments.BaseListFragment;

/**
 * The site's questions and their answers; with "isMyFollow" those the logged-in reader follows.
 */
public class QuestionColumnListFragment extends BaseListFragment {

    private boolean myFollow;

    @Override
    protected void readArguments(Bundle arguments) {
        myFollow = arguments != null && arguments.getBoolean("isMyFollow");
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, myFollow ? "getMyFollows" : "getQuestions");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return rowsAdapter("title", "answer");
    }

    @Override
    protected boolean isReadersOwn() {
        return myFollow;
    }

    @Override
    public String getEmptyText() {
        return myFollow ? "暂无关注" : "暂无问题";
    }
}
