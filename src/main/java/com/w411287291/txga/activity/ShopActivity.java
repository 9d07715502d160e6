/*
 * Hosts the shop fragment in the home layout's container, passing it a copy of the launch extras.
 */
package com.w411287291.txga.activity;

import android.os.Bundle;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.home.ui.newsFragments.ShopFragment;

/**
 * The points shop: its web page ("url") in a ShopFragment.
 */
public class ShopActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        // After recreation the restored fragment is already in the container, so adding it again
        // would stack a second page.
        if (getSupportFragmentManager().findFragmentById(R.id.home_container) == null) {
            ShopFragment shop = new ShopFragment();
            shop.setArguments(new Bundle(launchExtras));
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, shop).commit();
        }
    }
}
