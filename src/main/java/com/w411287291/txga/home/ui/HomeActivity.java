/*
 * Registers on EventBus in initData and unregisters in onDestroy. It asks for location permission
 * when locate fails and tries again after the answer. It loads the site config through
 * SplashPresenterImpl, whose result comes back in onConfigLoaded; that stores the config on the
 * application and puts a NewsViewPagerFragment for the site's home column in the container.
 * Swipe-back is turned off, and a ColumnSelectEvent opens the fragment's left column.
 */
package com.w411287291.txga.home.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.home.ui.newsFragments.NewsViewPagerFragment;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.util.ColumnUtils;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.welcome.beans.ConfigResponse;
import com.w411287291.txga.welcome.presenter.SplashPresenterImpl;
import com.w411287291.txga.welcome.view.ConfigView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: asks for the reader's place, loads the site config, then shows the home columns
 * of the site's home column.
 */
public class HomeActivity extends BaseActivity implements ConfigView {

    private NewsViewPagerFragment newsFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Asks only when locate returns false, using request code 1. onRequestPermissionsResult
        // calls locate again whatever the grant results are.
        if (!readerApplication.locate()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        new SplashPresenterImpl(this, this).loadConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        readerApplication.locate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canSwipeBack(float downX, float downY) {
        return false;
    }

    @Override
    public void onConfigLoaded(ConfigResponse config) {
        // A null config, or a screen already finishing, shows nothing.
        if (config == null || isFinishing()) {
            return;
        }
        readerApplication.configResponse = config;
        // Without an appConfig, the appConfigBean already on the application is kept.
        if (config.appConfig != null) {
            readerApplication.appConfigBean = config.appConfig;
        }
        readerApplication.discloseGroupId = config.getSiteConfig().discloseGroupId;
        readerApplication.contributeGroupId = config.getSiteConfig().contributeGroupId;
        readerApplication.askGovGroupId = config.getSiteConfig().askGovGroupId;
        newsFragment = new NewsViewPagerFragment();
        Bundle args = new Bundle();
        // The fragment gets the site's home column id under "thisAttID".
        args.putInt("thisAttID", config.getSiteConfig().homeColumnId);
        newsFragment.setArguments(args);
        // replace swaps out any fragment a previous config put there. commitAllowingStateLoss lets
        // the change go through even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, newsFragment).commitAllowingStateLoss();
    }

    /**
     * The left column button of a member column asks for that column.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnSelect(MemberEvents.ColumnSelectEvent event) {
        // Does nothing until the config has created the fragment and that fragment has a left
        // column, or when the event is not an open.
        if (event.open && newsFragment != null && newsFragment.leftColumn != null) {
            ColumnUtils.openColumn(this, newsFragment.leftColumn, readerApplication);
        }
    }

    @Override
    public void onErrorShown(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onMessageShown(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onLoadFailed() {
    }
}
