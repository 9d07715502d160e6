/*
 * Shows a list of columns as swipeable pages under a tab strip, each page a fragment made by
 * ColumnUtils. readArguments reads the columns before initViewsAndEvents uses them to build one
 * fragment and one title per column, in list order. setupViewPager puts them into a
 * NewsFragmentPagerAdapter and links the tabs to the pager so tab titles come from the adapter.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.adapter.NewsFragmentPagerAdapter;
import com.w411287291.txga.util.AppLog;
import com.w411287291.txga.util.ColumnUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager与Tablayout结合
 */

public class TabViewPagerFargment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    /**
     * Set the first time setupViewPager runs for a view; a later call only passes new data to it.
     */
    private NewsFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * This stays null until readArguments reads it from the bundle.
     */
    List<Column> columns = null;

    /**
     * Finishes the host, so context must be an Activity or the cast throws.
     */
    @OnClick({R.id.back_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    /**
     * The visibility hooks are empty: pages are built once in initViewsAndEvents, not reloaded on
     * visibility changes.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Without columns nothing is built, and the pager stays empty with no tabs.
        if (columns != null) {
            fragments = createFragments(columns);
            setupViewPager(fragments);
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Unchecked cast; a bundle holding anything other than a List of Column under "columns"
        // fails here or when the list is used.
        columns = (List<Column>) arguments.getSerializable("columns");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_viewpager_fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showMessage(String msg) {

    }
    /**
     * Makes one fragment per column in list order, so index i of the result matches index i of
     * columns; null is passed as the second argument for every column.
     */
    private List<Fragment> createFragments(List<Column> columns) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            final Column bean = columns.get(i);
            AppLog.log(logTag, logTag + "-getNewsViewPagerFragments-" + bean.getColumnStyle());
            Fragment fragment = ColumnUtils.createColumnFragment(bean, null);
            fragments.add(fragment);
        }
        return fragments;
    }
    /**
     * Titles come from the columns field, not from the fragments argument; they line up with the
     * fragments only because both are built from that same list in the same order.
     */
    private void setupViewPager(List<Fragment> fragments) {
        List<String> titles = new ArrayList<>();
        for (Column c : columns) {
            titles.add(c.getColumnName());
        }
        // The adapter is created and attached once per view. Later calls only replace its data.
        if (mViewpager.getAdapter() == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
            mViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }
        AppLog.log(logTag, logTag + "--titles--" + titles.toString());
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        //设置文字默认颜色,选中文字颜色，第一个参数为默认颜色，第二个参数为选中的颜色
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_color_333), getResources().getColor(R.color.theme_color));
        // Called last, after the adapter is set, so the tabs are filled from the adapter's titles
        // and follow the pager as it swipes.
        mTabLayout.setupWithViewPager(mViewpager);
    }


}
