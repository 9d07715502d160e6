package com.w411287291.txga.home.view;

import com.w411287291.txga.bean.Column;

import java.util.ArrayList;

/**
 * A screen that shows a column's child columns as pages.
 */
public interface ColumnListView {

    void onDataLoading();

    void onDataLoaded();

    void onDataFailed();

    /**
     * The home screen's title from the site config.
     */
    void onTitleReceived(String title);

    void onColumnsLoaded(ArrayList<Column> columns, int navCount, Column leftColumn, Column rightColumn);

    void setUnselectedColumns(ArrayList<Column> unselectedColumns);

    /**
     * The cities of the "205" column, one of which takes its place.
     */
    void onCityColumnsLoaded(ArrayList<Column> cityColumns);

    void showToast(String message);
}
