package com.w411287291.txga.memberCenter.ui;

import com.w411287291.txga.newsdetail.LinkWebViewActivity;

/**
 * The site's privacy policy, from the server.
 */
public class ZCActivity extends LinkWebViewActivity {

    @Override
    protected String getUrl() {
        return readerApplication.baseUrl + "zc.html";
    }
}
