/*
 * Loads a video column's articles with the same getArticles call as the plain column list, into a
 * list shared with VideoNewsListAdapter. The adapter is also given the activity, the column and
 * the ListViewOfNews it draws into. stopPlayback lets the host release the adapter's video
 * players.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.os.Bundle;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.adapter.VideoNewsListAdapter;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.network.ListCallback;
import com.w411287291.txga.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A video column's page: its videos, each with its player, praise, comment and share.
 */
public class NewsVideoColumnListFragment extends BaseFragment {

    private Column column;
    private final ArrayList<HashMap<String, String>> videos = new ArrayList<>();
    private VideoNewsListAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_video_column_list;
    }

    @Override
    protected void initViewsAndEvents() {
        ListViewOfNews listView = (ListViewOfNews) getView().findViewById(R.id.video_news_list);
        // The adapter must exist before loadData, because the load callback is built with it.
        adapter = new VideoNewsListAdapter(activity, videos, column, listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        ApiTask.run(application.apiBaseUrl + "getArticles?siteId=" + ReaderApplication.siteId + "&columnId="
                + column.getColumnId(), null, new ListCallback(context, videos, adapter));
    }

    /**
     * Stops the video playing in the list, as when the reader leaves the page.
     */
    public void stopPlayback() {
        // The guard lets stopPlayback be called before the views are set up, while there is no
        // adapter yet.
        if (adapter != null) {
            adapter.releaseVideoPlayers();
        }
    }
}
