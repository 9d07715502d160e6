/*
 * Hosts one column fragment full-screen, chosen from a Column passed under the "column" key of the
 * launching intent's extras and launched through start or startWithStyle. initData reads the
 * bundle stored by initBundle, so it relies on that call having happened first. It then restores
 * or creates the fragment in the container and either shows the column name in the activity's own
 * title bar or hides that bar when the fragment is a TabViewPagerFargment.
 */
package com.w411287291.txga.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.newsFragments.TabViewPagerFargment;
import com.w411287291.txga.util.ColumnUtils;

public class ColumnFragmentActivity extends BaseActivity {

    /**
     * Set by attachFragment and later inspected by isNotTabPager.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private Column column;
    private Bundle bundle = null;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    @Bind(R.id.title_btn_back)
    FrameLayout title_btn_back;

    @Override
    protected void initBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void initViews() {
        title_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusViewBar(view_status_bar);
    }

    @Override
    protected void initData() {
        column = (Column) bundle.getSerializable("column");
        fragmentManager = getSupportFragmentManager();
        // Must run before the title check, because isNotTabPager inspects the fragment this call
        // sets.
        attachFragment();
        if (isNotTabPager()) {
            showColumnTitle();
        } else {
            hideTitleBar();
        }
    }

    private void hideTitleBar() {
        title_bar_layout.setVisibility(View.GONE);
    }

    //判断加载的是否不是TabViewPagerFargment
    private boolean isNotTabPager() {
        return !(fragment instanceof TabViewPagerFargment);
    }

    private void showColumnTitle() {
        String columnName = column.getColumnName();
        tvHomeTitle.setText(columnName);
    }

    /**
     * Makes the right title-bar button visible and returns it so the caller can set its text or
     * click handling.
     */
    public View showRightButton() {
        rightBtn.setVisibility(View.VISIBLE);
        return rightBtn;
    }

    /**
     * 创建或者获取已经创建好的fragment
     */
    private void attachFragment() {
        // After the activity is recreated, the fragment manager already holds the fragment it
        // added before, so looking it up by container id first avoids adding a second copy.
        fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            fragment = ColumnUtils.createColumnFragment(column, null);
            // The whole launch bundle, including the "column" entry, becomes the fragment's
            // arguments.
            fragment.setArguments(bundle);
            if (null != fragment) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }

    public static void start(Context context, Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(context, ColumnFragmentActivity.class);
        context.startActivity(intent);
    }

    public static void startWithStyle(Context context, int columnStyle, String columnName) {
        Column column = new Column();
        // The style is stored as its decimal string, e.g. 3 becomes "3", and only the style and
        // name are set on the fresh Column.
        column.setColumnStyle(columnStyle + "");
        column.setColumnName(columnName);
        start(context, column);
    }

    @Override
    public boolean canSwipeBack(float lastX, float lastY) {
        // Swipe-back is turned off for the messages and shop styles and allowed for every other
        // style.
        return column.getColumnStyleIndex() != ColumnUtils.STYLE_MESSAGES && column.getColumnStyleIndex() != ColumnUtils.STYLE_SHOP;
    }

    @Override
    protected int getLayoutId() { return R.layout.member_center_activity_fullscreen; }

    /**
     * The base title bar stays off because this layout supplies its own title_bar_layout.
     */
    @Override
    protected boolean isTitleBarVisible() { return false; }

    @Override
    protected String getTitleText() { return "个人中心"; }

    @Override
    protected boolean isStatusBarLight() { return false; }
}
