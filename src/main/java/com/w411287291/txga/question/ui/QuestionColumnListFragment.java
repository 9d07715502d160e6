/*
 * Fills the shared member list screen with the questions the reader follows. The presenter calls
 * getMyFollows with the list's request parameters, each row shows the title over the answer, and
 * an empty result shows the no-follows text.
 */
package com.w411287291.txga.question.ui;

import android.widget.BaseAdapter;

import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.memberCenter.ui.fragments.BaseListFragment;

/**
 * The questions the logged-in reader follows ("isMyFollow"), with their answers.
 */
public class QuestionColumnListFragment extends BaseListFragment {

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, "getMyFollows");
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
        return "暂无关注";
    }
}
