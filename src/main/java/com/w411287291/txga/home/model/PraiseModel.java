package com.w411287291.txga.home.model;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.network.ApiTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a reader's praise of an article (type 0) or a live; the server answers "true" when it
 * counted it.
 */
public class PraiseModel {

    public void submitPraise(String userId, String articleId, int type, ResultCallback<String> callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
        params.add(new BasicNameValuePair("userID", userId));
        params.add(new BasicNameValuePair("articleID", articleId));
        params.add(new BasicNameValuePair("type", "" + type));
        ApiTask.run(ReaderApplication.getInstance().apiBaseUrl + "praise", params, callback);
    }
}
