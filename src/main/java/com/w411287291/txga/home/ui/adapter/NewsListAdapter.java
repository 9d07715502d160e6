/*
 * Binds a list of article maps to rows, one per map in list order. Each row shows the title, the
 * publish time passed through DateUtils.formatTime, and the source, all read with NewsFieldReader.
 * The constructor keeps the caller's list itself, so a caller that changes it must call
 * notifyDataSetChanged for the rows to follow.
 */
package com.w411287291.txga.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.util.DateUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Articles as rows of title, time and source.
 */
public class NewsListAdapter extends BaseAdapter {

    private final Context context;
    private final List<HashMap<String, String>> articles;

    public NewsListAdapter(Context context, List<HashMap<String, String>> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an article's id changes when items are added or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and all three texts are overwritten below, so no text
        // from an earlier article carries over.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.news_list_item, null);
        HashMap<String, String> item = articles.get(position);
        ((TextView) view.findViewById(R.id.news_item_title)).setText(NewsFieldReader.getString(item, "title"));
        ((TextView) view.findViewById(R.id.news_item_time)).setText(DateUtils.formatTime(NewsFieldReader.getString(item, "publishtime")));
        ((TextView) view.findViewById(R.id.news_item_source)).setText(NewsFieldReader.getString(item, "source"));
        return view;
    }
}
