package com.w411287291.txga.network;

import android.os.AsyncTask;

import com.w411287291.txga.digital.callback.ResultCallback;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * One GET (no parameters) or form POST off the main thread, answered to a callback, if any: the
 * server's text, or a failure when there was none.
 */
public class ApiTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final List<NameValuePair> params;
    private final ResultCallback<String> callback;

    private ApiTask(String url, List<NameValuePair> params, ResultCallback<String> callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public static void run(String url, List<NameValuePair> params, ResultCallback<String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        new ApiTask(url, params, callback).execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpClient client = new HttpClient(10000, 10000);
        return params == null ? client.doGet(url) : client.doPost(url, params);
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFail("网络不给力");
        } else {
            callback.onSuccess(result);
        }
    }
}
