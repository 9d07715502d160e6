/*
 * Loads one column's articles from the server's getArticles action into a list shared with
 * NewsListAdapter, and opens a tapped article on a screen chosen by its type. The calls must come
 * in order: readArguments sets the column, initViewsAndEvents builds the adapter on the shared
 * list, and loadData then hands that list and adapter to a ListCallback.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.home.ui.adapter.NewsListAdapter;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.network.ListCallback;
import com.w411287291.txga.newsdetail.DetailVideoActivity;
import com.w411287291.txga.newsdetail.LivingListItemDetailActivity;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.newsdetail.bean.SeeLiving;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's articles, newest first: title, time and source; a tap opens the article.
 */
public class NewsColumnListFragment extends BaseFragment {

    private Column column;
    private ListView listView;
    /**
     * Final and created once, so the adapter, the click handler and the load callback all hold
     * this same list object.
     */
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list;
    }

    @Override
    protected void initViewsAndEvents() {
        listView = (ListView) getView().findViewById(R.id.news_list);
        adapter = new NewsListAdapter(context, articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The map comes from the same list the adapter draws, so the row tapped and the
                // article opened agree.
                openArticle(articles.get(position));
            }
        });
    }

    @Override
    protected void loadData() {
        // The callback is built with the adapter, so initViewsAndEvents has to run before this;
        // the column id comes from readArguments.
        ApiTask.run(application.apiBaseUrl + "getArticles?siteId=" + ReaderApplication.siteId + "&columnId="
                + column.getColumnId(), null, new ListCallback(context, articles, adapter));
    }

    /**
     * A video article (articleType 2) opens on the video screen, a live (6) on the live screen
     * with its live (linkID), any other on the article screen.
     */
    private void openArticle(HashMap<String, String> item) {
        String type = NewsFieldReader.getString(item, "articleType");
        // For example, articleType "2" picks the video screen and "6" the live screen, while any
        // other value picks the article screen. Putting the literal first means a null type falls
        // through to the article screen without an exception.
        Class<?> screen = "2".equals(type) ? DetailVideoActivity.class
                : "6".equals(type) ? LivingListItemDetailActivity.class : NewsDetailService.NewsDetailActivity.class;
        Intent intent = new Intent(context, screen);
        // Each id goes under two key names, so a screen that reads either name finds it.
        intent.putExtra("news_id", NewsFieldReader.getInt(item, "fileId"));
        intent.putExtra("newsid", NewsFieldReader.getInt(item, "fileId"));
        intent.putExtra("column_id", column.getColumnId());
        intent.putExtra("colID", column.getColumnId());
        intent.putExtra("fullNodeName", column.getFullNodeName());
        intent.putExtra("countPraise", NewsFieldReader.getInt(item, "countPraise"));
        // Only a live article carries a SeeLiving. It takes the live's id from linkID rather than
        // fileId, and uses the abstract as its content.
        if ("6".equals(type)) {
            SeeLiving live = new SeeLiving();
            live.fileId = NewsFieldReader.getString(item, "linkID");
            live.title = NewsFieldReader.getString(item, "title");
            live.content = NewsFieldReader.getString(item, "attAbstract");
            intent.putExtra("seeLiving", live);
        }
        startActivity(intent);
    }
}
