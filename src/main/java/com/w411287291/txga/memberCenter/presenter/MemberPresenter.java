/*
 * Builds a url from the application's apiBaseUrl, the action name and the URL-encoded parameters,
 * then runs it with ApiTask. It drives the fragment: showLoading at the start, then hideLoading
 * followed by either the list or an error. parse turns the answer into the list's items, and
 * subclasses override it for other answer shapes.
 */
package com.w411287291.txga.memberCenter.presenter;

import android.content.Context;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.memberCenter.ui.fragments.BaseListFragment;
import com.w411287291.txga.network.ApiTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Loads a member list from the server (an action with the list's parameters) into its fragment.
 */
public class MemberPresenter {

    private final Context context;
    private final BaseListFragment view;
    private final Map<String, String> params;
    private final String action;

    public MemberPresenter(Context context, BaseListFragment view, Map<String, String> params, String action) {
        this.context = context;
        this.view = view;
        this.params = params;
        this.action = action;
    }

    public void loadData() {
        // The url ends in "?" even with no parameters, and each parameter adds a trailing '&', so
        // {type=5001} gives "…getMyTipoffs?type=5001&".
        StringBuilder url = new StringBuilder(((ReaderApplication) context.getApplicationContext()).apiBaseUrl + action + "?");
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Values are encoded as UTF-8, so a value that holds spaces or '&' stays one
                // parameter; keys are added as they are.
                url.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset Java always supports, so this branch is not reached in practice;
            // if it were, the fragment would be told nothing.
            return;
        }
        ApiTask.run(url.toString(), null, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                List<?> list = parse(result);
                // A null from parse means the answer could not be read as a list, so a fixed error
                // message is shown instead of an empty list.
                if (list == null) {
                    view.showError("加载失败");
                } else {
                    view.onListLoaded(list);
                }
            }

            @Override
            public void onFail(String message) {
                view.hideLoading();
                view.showError(message);
            }
        });
    }

    /**
     * The items of the server's answer, or null when it is not a list answer.
     */
    protected List<?> parse(String json) {
        return NewsFieldReader.readList(json);
    }
}
