/*
 * Shows the current site's cover articles, fetched with one GET to getCoverNews, and opens the
 * detail screen for a tapped one. The articles list is the single store: the adapter reads it,
 * ListCallback clears and refills the same instance when the answer arrives, and the click handler
 * indexes it by row position.
 */
package com.w411287291.txga.memberCenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.home.ui.adapter.NewsListAdapter;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.network.ListCallback;
import com.w411287291.txga.newsdetail.NewsDetailService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The site's cover news: the articles the server puts on the cover; a tap opens one.
 */
public class CoverNewsActivity extends BaseActivity {

    /**
     * Final and passed by reference to both the adapter and ListCallback; replacing the instance
     * would leave the adapter showing a stale list.
     */
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private NewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "封面新闻";
    }

    @Override
    protected void initViews() {
        ListView list = (ListView) findViewById(R.id.list_view);
        adapter = new NewsListAdapter(this, articles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes articles directly, as no header rows are added; the
                // article's fileId field, read as an int, goes to the detail screen as news_id.
                startActivity(new Intent(mContext, NewsDetailService.NewsDetailActivity.class)
                        .putExtra("news_id", NewsFieldReader.getInt(articles.get(position), "fileId")));
            }
        });
    }

    @Override
    protected void initData() {
        // ListCallback redraws through the adapter made in initViews, so initViews must have run
        // first; with null params ApiTask sends a GET.
        ApiTask.run(readerApplication.apiBaseUrl + "getCoverNews?siteId=" + ReaderApplication.siteId, null,
                new ListCallback(mContext, articles, adapter));
    }
}
