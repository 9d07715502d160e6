/*
 * Talks to the member centre about one reader's collection of an article on behalf of a
 * DetailView. checkCollected disables the collect buttons and then sets the collected state from
 * the isCollected answer. collect posts the add or the removal and passes the answer on to the
 * view. setView must be called before either method, since both write to the view.
 */
package com.w411287291.txga.newsdetail.presenter;

import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.newsdetail.view.DetailView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A reader's collection of an article in the member centre: whether it is collected, and adding
 * (state 0) or removing (state 1) it.
 */
public class CollectPresenter {

    /**
     * Fixed for each screen and sent with every collect request, along with isPdf and isLive.
     */
    private final int columnId;
    private final boolean isPdf;
    private final boolean isLive;
    private DetailView view;

    public CollectPresenter(int columnId, int newsId, boolean isPdf, boolean isLive) {
        this.columnId = columnId;
        this.isPdf = isPdf;
        this.isLive = isLive;
    }

    public void setView(DetailView view) {
        this.view = view;
    }

    public void checkCollected(String memberCenterUrl, String uid, int articleId, int siteId, String bizType) {
        // The buttons stay disabled until setCollectedState is called from the answer.
        view.disableCollectButtons();
        ApiTask.run(memberCenterUrl + "isCollected?userID=" + uid + "&articleID=" + articleId + "&siteID=" + siteId
                + "&bizType=" + bizType, null, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only the exact answer "true" counts as collected.
                view.setCollectedState("true".equals(result));
            }

            @Override
            public void onFail(String message) {
                // A failed check shows the article as not collected.
                view.setCollectedState(false);
            }
        });
    }

    public void collect(String memberCenterUrl, String uid, int siteId, String bizType, int articleId, int state) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userID", uid));
        params.add(new BasicNameValuePair("siteID", "" + siteId));
        params.add(new BasicNameValuePair("bizType", bizType));
        params.add(new BasicNameValuePair("articleID", "" + articleId));
        params.add(new BasicNameValuePair("columnID", "" + columnId));
        // state is sent to the server as type.
        params.add(new BasicNameValuePair("type", "" + state));
        params.add(new BasicNameValuePair("isPdf", "" + isPdf));
        params.add(new BasicNameValuePair("isLive", "" + isLive));
        ApiTask.run(memberCenterUrl + "collect", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.onCollectResult(result);
            }

            @Override
            public void onFail(String message) {
                // null tells the view that the request failed, as distinct from any answer text.
                view.onCollectResult(null);
            }
        });
    }
}
