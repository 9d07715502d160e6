/*
 * Fetches the red-dot flags for the logged-in reader, or for user "0" when no one is logged in, on
 * an AsyncTask background thread. Back on the main thread, it caches the answer as a JSON object
 * under "reddot" and posts ColumnRedDotEvent.
 */
package com.w411287291.txga.home.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.network.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the reader's red-dot flags from the server into the cached "reddot" object that
 * ReddocUtils reads, and tells the dots to redraw.
 */
public class ColumnDataLoader {

    private final Context context;
    private final ReaderApplication app;

    public ColumnDataLoader(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void refresh() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                Account account = app.getAccountInfo();
                // With no account, the request asks for user "0".
                String userId = account == null ? "0" : account.getMember().getUserid();
                return new HttpClient(10000, 10000).doGet(app.apiBaseUrl + "getRedDot?siteId="
                        + ReaderApplication.siteId + "&userID=" + userId);
            }

            @Override
            protected void onPostExecute(String json) {
                try {
                    if (json != null) {
                        CacheManager.getInstance(context).put("reddot", new JSONObject(json));
                        EventBus.getDefault().post(new MemberEvents.ColumnRedDotEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
