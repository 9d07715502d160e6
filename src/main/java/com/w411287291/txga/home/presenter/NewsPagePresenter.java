/*
 * start shows the configured title and the loading state, then fetches getColumns for attId on a
 * background thread and parses the answer into ColumnsResponse. On the main thread it either
 * reports failure or passes the response to show. show merges the server's columns with the cached
 * chosen and unchosen lists, hands both lists to the view, and then passes on the cities of the
 * first "205" column shown.
 */
package com.w411287291.txga.home.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.bean.EventMessage;
import com.w411287291.txga.home.view.ColumnListView;
import com.w411287291.txga.network.HttpClient;
import com.w411287291.txga.welcome.beans.ColumnsResponse;
import com.w411287291.txga.welcome.presenter.ColumnPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Loads the home columns under attId. The reader's own choice and order, cached by the column
 * popup, is kept; columns the server has dropped go, and columns it added are offered among the
 * unchosen ones with a red dot on the popup button. A "205" column's cities follow, and a cached
 * city keeps the "205" column's place.
 */
public class NewsPagePresenter implements ColumnPresenter {

    private final Context context;
    private final ColumnListView view;
    private final int attId;
    private final ReaderApplication app;

    public NewsPagePresenter(Context context, ColumnListView view, int attId, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.attId = attId;
        this.app = app;
    }

    @Override
    public void start() {
        view.onTitleReceived(app.appConfigBean.topTitle);
        view.onDataLoading();
        new AsyncTask<Void, Void, ColumnsResponse>() {
            @Override
            protected ColumnsResponse doInBackground(Void... params) {
                String json = new HttpClient(10000, 10000).doGet(app.apiBaseUrl + "getColumns?siteId="
                        + ReaderApplication.siteId + "&columnId=" + attId);
                // A parse failure gives null, just like no answer, so the view gets the failure
                // state and the toast.
                try {
                    return json == null ? null : new Gson().fromJson(json, ColumnsResponse.class);
                } catch (RuntimeException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ColumnsResponse response) {
                if (response == null) {
                    view.onDataFailed();
                    view.showToast("网络不给力");
                } else {
                    view.onDataLoaded();
                    show(response);
                }
            }
        }.execute();
    }

    /**
     * The server's column for a cached one; a city stands for the "205" column it was chosen in.
     */
    private static Column serverColumn(ArrayList<Column> all, Column cached) {
        // The first match wins. A cached column matches itself by equals; a cached city matches
        // the first "205" column whose list contains it. For example, a cached city X inside
        // server column C gives back C, so C takes X's place.
        for (Column column : all) {
            if (column.equals(cached) || ("205".equals(column.getColumnStyle()) && column.columns != null
                    && column.columns.contains(cached))) {
                return column;
            }
        }
        return null;
    }

    private void show(ColumnsResponse server) {
        CacheManager cache = CacheManager.getInstance(context);
        String suffix = attId + "_siteID_" + ReaderApplication.siteId;
        // Either cast gives null when that list was never cached.
        ColumnsResponse chosen = (ColumnsResponse) cache.get("cache_selected_columns_" + suffix);
        ColumnsResponse unchosen = (ColumnsResponse) cache.get("cache_unselected_columns_" + suffix);
        // Holds the shown columns first, then the more columns. This order decides which column
        // serverColumn finds first and the order of the unchosen list.
        ArrayList<Column> all = new ArrayList<>(server.columns);
        all.addAll(server.moreColumns);
        ArrayList<Column> shown = new ArrayList<>();
        ArrayList<Column> more = new ArrayList<>();
        // With no cached choice, the server's split is used as it stands and no red dot is posted.
        if (chosen == null) {
            shown.addAll(server.columns);
            more.addAll(server.moreColumns);
        } else {
            for (Column column : chosen.columns) {
                Column fresh = serverColumn(all, column);
                // A cached column the server dropped gives null and is skipped. The contains check
                // keeps a column from appearing twice: two cached cities of the same "205" column
                // place it once, at the first city's position.
                if (fresh != null && !shown.contains(fresh)) {
                    shown.add(fresh);
                }
            }
            boolean added = false;
            for (Column column : all) {
                if (!shown.contains(column)) {
                    more.add(column);
                    // A column counts as new when no unchosen list was cached or it is not in that
                    // list. For example, a column D the server just added is in neither cached
                    // list, so D goes into more, added turns true and a RedDot is posted.
                    added |= unchosen == null || !unchosen.columns.contains(column);
                }
            }
            if (added) {
                EventBus.getDefault().post(new EventMessage.RedDot(attId));
            }
        }
        // The unchosen columns are set before onColumnsLoaded is called.
        view.setUnselectedColumns(more);
        view.onColumnsLoaded(shown, server.navCount, server.leftColumn, server.rightColumn);
        // Only the first "205" column shown sends its cities; with none, onCityColumnsLoaded is
        // not called.
        for (Column column : shown) {
            if ("205".equals(column.getColumnStyle())) {
                view.onCityColumnsLoaded(column.columns);
                break;
            }
        }
    }
}
