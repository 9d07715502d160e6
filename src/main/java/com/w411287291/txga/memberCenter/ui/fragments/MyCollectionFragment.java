/*
 * Lists the logged-in reader's collected articles from the member/myCollections endpoint as rows
 * of title and publish time, and opens the detail screen for a tapped one.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.memberCenter.presenter.MemberPresenter;
import com.w411287291.txga.newsdetail.NewsDetailService;

import java.util.HashMap;

/**
 * The articles the logged-in reader collected; a tap opens one.
 */
public class MyCollectionFragment extends BaseListFragment {

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(context, this, requestParams, "member/myCollections");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return rowsAdapter("title", "publishtime");
    }

    @Override
    protected boolean isReadersOwn() {
        // Returning true makes BaseListFragment refuse to load without a login.
        return true;
    }

    @Override
    public String getEmptyText() {
        return "暂无收藏";
    }

    @Override
    protected void onItemClick(Object item) {
        // Items are the maps the presenter delivered; the fileId field, read as an int, becomes
        // the detail screen's news_id.
        startActivity(new Intent(context, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", NewsFieldReader.getInt((HashMap<String, String>) item, "fileId")));
    }
}
