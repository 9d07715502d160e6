/*
 * Lists the home columns with their offline state and, on a tap, either downloads the column's
 * articles with one GET to getArticles or opens OfflineDownloadMoreActivity with the saved list.
 * columns and rows are parallel lists rebuilt together, so a row position indexes both. Saved
 * articles live in cacheManager under a per-column, per-site key, and the state text is worked out
 * again from the cache each time the rows are rebuilt.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.memberCenter.ui.OfflineDownloadMoreActivity;
import com.w411287291.txga.network.ApiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline download of the home columns: a tap on a column saves its articles in the cache (its key
 * listed under offlineDownloadKey&lt;siteId&gt;, which cache clearing empties), or, once saved,
 * lists them.
 */
public class OfflineDownloadFragment extends BaseFragment {

    private final List<Column> columns = new ArrayList<>();
    /**
     * One map per column, holding name and state, in the same order as columns; SimpleAdapter
     * reads these two keys.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download;
    }

    @Override
    protected void initViewsAndEvents() {
        ListView list = (ListView) getView().findViewById(R.id.list_view);
        adapter = new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "state"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = columns.get(position);
                ArrayList<HashMap<String, String>> saved = saved(column);
                if (saved == null) {
                    download(column);
                } else {
                    // The saved list goes into the intent as a serializable ArrayList of HashMaps.
                    startActivity(new Intent(context, OfflineDownloadMoreActivity.class)
                            .putExtra("columnName", column.getColumnName()).putExtra("list", saved));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        columns.clear();
        // A null home column list leaves the screen empty instead of failing.
        if (ReaderApplication.homeColumns != null) {
            columns.addAll(ReaderApplication.homeColumns);
        }
        showColumns();
    }

    private String key(Column column) {
        // E.g. column id 12 on site 3 gives offline_12_siteID_3, so the same column on another
        // site is cached apart.
        return "offline_" + column.getColumnId() + "_siteID_" + ReaderApplication.siteId;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<HashMap<String, String>> saved(Column column) {
        return (ArrayList<HashMap<String, String>>) cacheManager.get(key(column));
    }

    private void showColumns() {
        rows.clear();
        for (Column column : columns) {
            Map<String, String> row = new HashMap<>();
            row.put("name", column.getColumnName());
            // A saved list of 25 articles shows 已下载25篇，点击查看; a column with no cache entry shows
            // 点击下载.
            row.put("state", saved(column) == null ? "点击下载" : "已下载" + saved(column).size() + "篇，点击查看");
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    private void download(final Column column) {
        ApiTask.run(application.apiBaseUrl + "getArticles?siteId=" + ReaderApplication.siteId + "&columnId="
                + column.getColumnId(), null, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<HashMap<String, String>> articles = NewsFieldReader.readList(result);
                // An answer that is no list is dropped silently: nothing is cached and no toast is
                // shown.
                if (articles == null) {
                    return;
                }
                cacheManager.put(key(column), articles);
                String listKey = "offlineDownloadKey" + ReaderApplication.siteId;
                // The key list is copied into a new list before adding and written back only when
                // the key is new, so downloading a column again leaves one entry for it.
                ArrayList<String> keys = cacheManager.getList(listKey) == null ? new ArrayList<String>()
                        : new ArrayList<>(cacheManager.getList(listKey));
                if (!keys.contains(key(column))) {
                    keys.add(key(column));
                    cacheManager.put(listKey, keys);
                }
                // The check skips the redraw when the views were never built; the cache is updated
                // either way.
                if (adapter != null) {
                    showColumns();
                }
            }

            @Override
            public void onFail(String message) {
                showToast(message);
            }
        });
    }
}
