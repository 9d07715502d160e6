/*
 * Searches articles by keyword and opens the chosen one. A tap on the search button trims the
 * keyword and URL-encodes it into a searchArticles request for the current site. ListCallback then
 * fills the shared results list shown through NewsListAdapter. A tap on a row reads its fileId and
 * starts the article screen with it as news_id.
 */
package com.w411287291.txga.search.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.home.ui.adapter.NewsListAdapter;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.network.ListCallback;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches the site's articles by a keyword in their titles; a result opens its article.
 */
public class SearchNewsActivity extends BaseActivity {

    private EditText keywordView;
    /**
     * Shared with the adapter and ListCallback, which fill it in place.
     */
    private final ArrayList<HashMap<String, String>> results = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initViews() {
        keywordView = (EditText) findViewById(R.id.search_keyword);
        ListView list = (ListView) findViewById(R.id.search_list);
        adapter = new NewsListAdapter(mContext, results);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, NewsDetailService.NewsDetailActivity.class);
                // fileId is read from the row's map; the article screen reads it back as news_id.
                intent.putExtra("news_id", NewsFieldReader.getInt(results.get(position), "fileId"));
                startActivity(intent);
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keywordView.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // An empty or spaces-only keyword sends no request.
        if (keyword.isEmpty()) {
            ToastUtil.showToast(mContext, "请输入搜索内容");
            return;
        }
        final String url;
        try {
            // Encoding keeps spaces and & in the keyword from breaking the query; for example, "a
            // b" is sent as a+b.
            url = readerApplication.apiBaseUrl + "searchArticles?siteId=" + ReaderApplication.siteId
                    + "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch does not run in practice; if it did, the
            // search would end without a message.
            return;
        }
        ApiTask.run(url, null, new ListCallback(mContext, results, adapter));
    }
}
