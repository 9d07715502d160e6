/*
 * Shows one web page: the URL read from the launching extras is loaded into a WebView with
 * JavaScript on, and each title the page reports replaces the header text. initViews relies on
 * initBundle having set url before it runs.
 */
package com.w411287291.txga.newsdetail;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;

/**
 * A web page (extra "URL") under its own title.
 */
public class LinkWebViewActivity extends BaseActivity {

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_web;
    }

    @Override
    protected void initBundle(Bundle extras) {
        // A launch with no extras leaves url null.
        url = extras == null ? null : extras.getString("URL");
    }

    protected String getUrl() {
        return url;
    }

    @Override
    protected void initViews() {
        final TextView title = (TextView) findViewById(R.id.tv_home_title);
        WebView webView = (WebView) findViewById(R.id.link_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Called for each page loaded, including pages reached through links, so the
                // header follows navigation.
                title.setText(pageTitle);
            }
        });
        webView.loadUrl(getUrl());
    }
}
