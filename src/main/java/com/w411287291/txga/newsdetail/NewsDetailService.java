/*
 * Holds the plain article screen as a nested activity. It reads the article id from the launching
 * extras and sizes the body text from a per-site cached offset. It then fetches the article on a
 * background thread and fills in the title, the date-and-source line and the HTML body once the
 * answer is parsed. The views are looked up in initViews and written in onPostExecute, so
 * initViews must have run before the load finishes.
 */
package com.w411287291.txga.newsdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.network.HttpClient;
import com.w411287291.txga.newsdetail.bean.NewsDetailResponse;
import com.w411287291.txga.util.DateUtils;
import com.w411287291.txga.util.ToastUtil;

/**
 * The article screens.
 */
public class NewsDetailService {

    /**
     * One article from the server: title, time and source, and the text at the reader's size.
     */
    public static class NewsDetailActivity extends BaseActivity {

        /**
         * The reader's sizes 小, 中, 大 and 超大 put -1, 0, 1 and 2 steps on the base size.
         */
        public static int fontSizeStep = 4;
        /**
         * Body text size in sp before the reader's offset is added; an offset of 2 gives 20.
         */
        static final int BASE_FONT_SIZE = 18;
        private int newsId;
        private TextView titleView;
        private TextView infoView;
        private TextView contentView;

        @Override
        protected int getLayoutId() {
            return R.layout.news_detail;
        }

        @Override
        protected void initBundle(Bundle extras) {
            newsId = extras.getInt("news_id");
        }

        @Override
        protected void initViews() {
            titleView = (TextView) findViewById(R.id.news_detail_title);
            infoView = (TextView) findViewById(R.id.news_detail_info);
            contentView = (TextView) findViewById(R.id.news_detail_content);
            // The offset is stored per site as text; for example, "-1" gives a size of 17.
            String offset = cacheManager.getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
            try {
                contentView.setTextSize(BASE_FONT_SIZE + Integer.parseInt(offset));
            } catch (NumberFormatException e) {
                contentView.setTextSize(BASE_FONT_SIZE);
            }
        }

        @Override
        protected void initData() {
            final String url = readerApplication.apiBaseUrl + "getArticle?siteId=" + ReaderApplication.siteId
                    + "&articleId=" + newsId;
            new AsyncTask<Void, Void, NewsDetailResponse>() {
                @Override
                protected NewsDetailResponse doInBackground(Void... params) {
                    // Both timeouts are 10000, and this call runs off the main thread.
                    String json = new HttpClient(10000, 10000).doGet(url);
                    try {
                        return new Gson().fromJson(json, NewsDetailResponse.class);
                    } catch (RuntimeException e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(NewsDetailResponse detail) {
                    // Runs on the main thread, so the views can be written here.
                    if (detail == null) {
                        ToastUtil.showToast(mContext, "网络不给力");
                        return;
                    }
                    titleView.setText(detail.title);
                    infoView.setText(DateUtils.formatTime(detail.publishtime) + "  " + detail.source);
                    // The body arrives as HTML and is rendered as styled text, not as a web page.
                    contentView.setText(Html.fromHtml(detail.content));
                }
            }.execute();
        }
    }
}
