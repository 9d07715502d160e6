/*
 * Titles the screen with the extras' "columnName" and adds, once, a fragment built by ColumnUtils
 * for the extras' serialized "column".
 */
package com.w411287291.txga.home.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.util.ColumnUtils;

/**
 * A subscribed column's articles under its name.
 */
public class HomeColumnNewsListActivity extends BaseActivity {

    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initBundle(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_home_title)).setText(extras.getString("columnName"));
        // When the activity is recreated, the fragment manager has already restored the fragment,
        // and this check keeps a second one from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_member_center_container,
                    ColumnUtils.createColumnFragment((Column) extras.getSerializable("column"), null)).commit();
        }
    }
}
