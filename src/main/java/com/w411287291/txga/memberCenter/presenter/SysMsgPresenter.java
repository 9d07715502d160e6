/*
 * Runs the "getSysMsgs" action through MemberPresenter and reads the answer with Gson into
 * SysMsgResponse, handing the fragment its message list.
 */
package com.w411287291.txga.memberCenter.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.w411287291.txga.memberCenter.beans.SysMsgResponse;
import com.w411287291.txga.memberCenter.ui.fragments.BaseListFragment;

import java.util.List;
import java.util.Map;

/**
 * Loads the site's system messages.
 */
public class SysMsgPresenter extends MemberPresenter {

    public SysMsgPresenter(Context context, BaseListFragment view, Map<String, String> params) {
        super(context, view, params, "getSysMsgs");
    }

    @Override
    protected List<?> parse(String json) {
        try {
            // Malformed JSON makes Gson throw, and a null json makes fromJson return null, which
            // fails on .list. Both cases land in the catch and return null, which the base class
            // shows as a load error.
            return new Gson().fromJson(json, SysMsgResponse.class).list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
