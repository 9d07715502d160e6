package com.w411287291.txga.memberCenter.ui;

import com.w411287291.txga.newsdetail.LinkWebViewActivity;

/**
 * The site's user agreement, from the server.
 */
public class XyActivity extends LinkWebViewActivity {

    @Override
    protected String getUrl() {
        return readerApplication.baseUrl + "xy.html";
    }
}
