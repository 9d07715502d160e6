package com.w411287291.txga.welcome.presenter;

/**
 * Loads the site config for a ConfigView.
 */
public interface SplashPresenter {

    void loadConfig();
}
