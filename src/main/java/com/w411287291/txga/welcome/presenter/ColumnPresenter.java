package com.w411287291.txga.welcome.presenter;

/**
 * Loads a screen's columns.
 */
public interface ColumnPresenter {

    void start();
}
