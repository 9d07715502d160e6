/*
 * Loads one video article for a DetailView with two requests started together, getArticle and
 * getRecommends, both sharing the same site, article and column query. The detail answer fills the
 * screen and starts playback of its video URL. The recommendations answer is read from its list
 * field and handed to the view. The two answers may arrive in either order; only the detail
 * request drives the loading indicator and the retry prompt.
 */
package com.w411287291.txga.newsdetail.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.newsdetail.bean.NewsDetailResponse;
import com.w411287291.txga.newsdetail.bean.VideoRecommendBean;
import com.w411287291.txga.newsdetail.presenter.DetailPresenter;
import com.w411287291.txga.newsdetail.view.DetailView;

import java.util.List;

/**
 * Loads a video article: its detail, which starts its player, then the videos recommended with it.
 */
public class VideoDetailPresenter implements DetailPresenter {

    private final DetailView view;
    private final int newsId;
    private final ReaderApplication app;
    private final int columnId;

    public VideoDetailPresenter(DetailView view, int newsId, ReaderApplication app, int columnId) {
        this.view = view;
        this.newsId = newsId;
        this.app = app;
        this.columnId = columnId;
    }

    @Override
    public void loadData() {
        // Shared by both requests; for article 12 in column 3 it gives
        // ?siteId=<site>&articleId=12&columnId=3.
        String query = "?siteId=" + ReaderApplication.siteId + "&articleId=" + newsId + "&columnId=" + columnId;
        ApiTask.run(app.apiBaseUrl + "getArticle" + query, null, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                NewsDetailResponse detail = new Gson().fromJson(result, NewsDetailResponse.class);
                view.showNewsDetail(detail);
                // Playback starts right after the detail is shown, using the URL from that same
                // answer.
                view.playVideo(detail.videoUrl);
            }

            @Override
            public void onFail(String message) {
                view.hideLoading();
                // Only a failed detail load offers a retry; a failed recommendation load does
                // nothing.
                view.onRetry();
            }
        });
        ApiTask.run(app.apiBaseUrl + "getRecommends" + query, null, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The answer is an object whose list field holds the array; the TypeToken lets
                // Gson build a typed list from it.
                JsonObject answer = new Gson().fromJson(result, JsonObject.class);
                List<VideoRecommendBean> list = new Gson().fromJson(answer.get("list"),
                        new TypeToken<List<VideoRecommendBean>>() { }.getType());
                view.showRecommendations(list);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
