package com.w411287291.txga.newsdetail.presenter;

/**
 * Loads an article's detail for its screen.
 */
public interface DetailPresenter {

    void loadData();
}
