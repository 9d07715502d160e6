/*
 * Shows a list of downloaded articles handed over by whatever launches the screen. initBundle
 * keeps the extras, then initViews reads the column title and the article list from them and
 * attaches the adapter. The base title bar is hidden, and the layout's own title view shows the
 * heading instead. The status bar placeholder is handed to statusViewBar right after the layout is
 * set.
 */
package com.w411287291.txga.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.memberCenter.adapter.OfflineDownloadArticlesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线下载更多页面
 */
public class OfflineDownloadMoreActivity extends BaseActivity {

    /**
     * Its adapter is set in initViews from the list in the launching bundle.
     */
    @Bind(R.id.offline_more_list)
    ListView listView;
    private OfflineDownloadArticlesAdapter adapter;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    private Bundle extras;
    private ArrayList<HashMap<String, String>> articleList;

    @Override
    protected void initBundle(Bundle extras) {
        // Stored for initViews, which assumes this has already run with a non-null bundle.
        this.extras = extras;
    }

    @Override
    protected void registerEvents() {
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // view_status_bar holds a view here only if binding has already happened by the time
        // super.setContentView returns.
        statusViewBar(view_status_bar);
    }

    @Override
    protected void initViews() {
        // If "columnName" is missing, the offline-download title text is used instead.
        String columnName = extras.getString("columnName", "离线下载");
        tvHomeTitle.setText(columnName);
        // Unchecked cast: the "list" extra must be an ArrayList of string maps, and a missing key
        // gives null here.
        articleList = (ArrayList<HashMap<String, String>>) extras.getSerializable("list");
        adapter = new OfflineDownloadArticlesAdapter(mContext, articleList,true);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_more_acitivty;
    }

    @Override
    protected boolean isTitleBarVisible() {
        // The title bar stays hidden because tvHomeTitle in this layout shows the heading.
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackButtonVisible() {
        return false;
    }
}
