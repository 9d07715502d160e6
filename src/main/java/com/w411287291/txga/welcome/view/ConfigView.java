package com.w411287291.txga.welcome.view;

import com.w411287291.txga.welcome.beans.ConfigResponse;

/**
 * A screen waiting for the site config.
 */
public interface ConfigView {

    void onLoadStart();

    void onLoadEnd();

    void onLoadFailed();

    void onMessageShown(String msg);

    void onErrorShown(String msg);

    /**
     * The config, or null when it could not be loaded.
     */
    void onConfigLoaded(ConfigResponse configResponse);
}
