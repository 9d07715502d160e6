package com.w411287291.txga.home.bean;

import com.w411287291.txga.newsdetail.bean.LivingResponse;

/**
 * A live loaded for its screen; isLoop marks a refresh of a live already shown.
 */
public class LiveDetailMessage {
    public LivingResponse livingResponse;
    public boolean isLoop;

    public LiveDetailMessage(LivingResponse livingResponse, boolean isLoop) {
        this.livingResponse = livingResponse;
        this.isLoop = isLoop;
    }
}
