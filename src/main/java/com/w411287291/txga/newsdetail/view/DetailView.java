package com.w411287291.txga.newsdetail.view;

import com.w411287291.txga.newsdetail.bean.NewsDetailResponse;
import com.w411287291.txga.newsdetail.bean.VideoRecommendBean;

import java.util.List;

/**
 * A video article's screen: its detail, its player, the videos recommended with it, and its
 * collect state.
 */
public interface DetailView {

    void showLoading();

    void hideLoading();

    void showNewsDetail(NewsDetailResponse newsDetailResponse);

    void playVideo(String videoUrl);

    void showRecommendations(List<VideoRecommendBean> recommendList);

    /**
     * Shows another video article in place.
     */
    void reload(int newsId, String leftImageUrl);

    void onRetry();

    void disableCollectButtons();

    void setCollectedState(boolean isCollected);

    void onCollectResult(String result);
}
