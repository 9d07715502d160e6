/*
 * Draws saved articles with NewsListAdapter's rows. When openable is true, each row itself starts
 * the article screen with the article's fileId as "news_id". When openable is false, the rows look
 * the same but this method sets no click listener on them.
 */
package com.w411287291.txga.memberCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.home.ui.adapter.NewsListAdapter;
import com.w411287291.txga.newsdetail.NewsDetailService;

import java.util.HashMap;
import java.util.List;

/**
 * A column's articles saved for offline reading; when openable a tap opens the article.
 */
public class OfflineDownloadArticlesAdapter extends NewsListAdapter {

    private final Context context;
    private final List<HashMap<String, String>> articles;
    private final boolean openable;

    public OfflineDownloadArticlesAdapter(Context context, List<HashMap<String, String>> articles, boolean openable) {
        super(context, articles);
        this.context = context;
        this.articles = articles;
        this.openable = openable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent fills in the row's text first; this method only adds click handling on top.
        View row = super.getView(position, convertView, parent);
        if (openable) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article is looked up by position when the tap happens, so it reads
                    // whatever the list holds at that index at that moment.
                    context.startActivity(new Intent(context, NewsDetailService.NewsDetailActivity.class)
                            .putExtra("news_id", NewsFieldReader.getInt(articles.get(position), "fileId")));
                }
            });
        }
        return row;
    }
}
