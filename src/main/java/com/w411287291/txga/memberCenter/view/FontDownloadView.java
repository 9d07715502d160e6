package com.w411287291.txga.memberCenter.view;

/**
 * A screen following a font's download.
 */
public interface FontDownloadView {

    void onDownloadStart();

    void onDownloadProgress(int percent);

    void onDownloadFinished(boolean success);
}
