package com.w411287291.txga.welcome.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.network.HttpClient;
import com.w411287291.txga.welcome.beans.ConfigResponse;
import com.w411287291.txga.welcome.view.ConfigView;

/**
 * Asks the server for the site config and hands it to the view, or null when it can't be had.
 */
public class SplashPresenterImpl implements SplashPresenter {

    private final ConfigView view;
    private final ReaderApplication app;

    public SplashPresenterImpl(Context context, ConfigView view) {
        this.view = view;
        this.app = (ReaderApplication) context.getApplicationContext();
    }

    @Override
    public void loadConfig() {
        view.onLoadStart();
        new AsyncTask<Void, Void, ConfigResponse>() {
            @Override
            protected ConfigResponse doInBackground(Void... params) {
                String json = new HttpClient(10000, 10000).doGet(app.apiBaseUrl + "getConfig?siteId=" + ReaderApplication.siteId);
                try {
                    return json == null ? null : new Gson().fromJson(json, ConfigResponse.class);
                } catch (RuntimeException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ConfigResponse config) {
                view.onLoadEnd();
                if (config == null) {
                    view.onLoadFailed();
                    view.onErrorShown("网络不给力");
                }
                view.onConfigLoaded(config);
            }
        }.execute();
    }
}
