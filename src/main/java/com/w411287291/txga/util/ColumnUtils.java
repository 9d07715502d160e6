/*
 * createColumnFragment maps a column's style index to a fragment class and attaches the Bundle
 * from columnArguments. openColumn reuses that same Bundle as Intent extras for
 * ColumnFragmentActivity, after reporting the column's full node name through ColumnPathRecorder.
 * buildColumnIcon stands apart: it builds a fallback oval drawable sized in dp.
 */
package com.w411287291.txga.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.newsFragments.BaoliaoFragment;
import com.w411287291.txga.home.ui.newsFragments.ColumnSubscriptionFragment;
import com.w411287291.txga.home.ui.newsFragments.HomeServiceFragment;
import com.w411287291.txga.home.ui.newsFragments.NewsColumnListFragment;
import com.w411287291.txga.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.w411287291.txga.home.ui.newsFragments.ShopFragment;
import com.w411287291.txga.memberCenter.ui.fragments.MemberCenterFragment;
import com.w411287291.txga.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.w411287291.txga.memberCenter.ui.fragments.SettingFragment;
import com.w411287291.txga.memberCenter.ui.fragments.SysMsgListFragment;
import com.w411287291.txga.home.ui.newsFragments.TabViewPagerFargment;

/**
 * A column's style picks the fragment that shows it; every such fragment gets the same arguments.
 */
public class ColumnUtils {

    /**
     * Style indexes matched in createColumnFragment; any index not listed there gets
     * NewsColumnListFragment.
     */
    public static final int STYLE_TAB_PAGER = 202;
    public static final int STYLE_VIDEO = 203;
    public static final int STYLE_MEMBER_CENTER = 218;
    public static final int STYLE_SHOP = 1000001;
    public static final int STYLE_SETTING = 306;
    public static final int STYLE_OFFLINE = 308;
    public static final int STYLE_MESSAGES = 301;
    public static final int STYLE_SERVICES = 206;
    public static final int STYLE_SUBSCRIPTION = 207;

    public static Fragment createColumnFragment(Column column, Column parent) {
        Fragment fragment;
        switch (column.getColumnStyleIndex()) {
            case STYLE_TAB_PAGER:
                fragment = new TabViewPagerFargment();
                break;
            case STYLE_VIDEO:
                fragment = new NewsVideoColumnListFragment();
                break;
            case STYLE_MEMBER_CENTER:
                fragment = new MemberCenterFragment();
                break;
            case STYLE_SHOP:
                fragment = new ShopFragment();
                break;
            case STYLE_SETTING:
                fragment = new SettingFragment();
                break;
            case STYLE_OFFLINE:
                fragment = new OfflineDownloadFragment();
                break;
            case STYLE_MESSAGES:
                fragment = new SysMsgListFragment();
                break;
            case STYLE_SERVICES:
                fragment = new HomeServiceFragment();
                break;
            case STYLE_SUBSCRIPTION:
                fragment = new ColumnSubscriptionFragment();
                break;
            // These three bare indexes all open BaoliaoFragment and have no named constant.
            case 5001:
            case 5002:
            case 317:
                fragment = new BaoliaoFragment();
                break;
            // Any unlisted style index, including 0, falls back to the news list fragment.
            default:
                fragment = new NewsColumnListFragment();
                break;
        }
        // Every branch ends here, so each fragment gets its arguments before it is returned and
        // attached.
        fragment.setArguments(columnArguments(column, parent));
        return fragment;
    }

    /**
     * The column, its child columns, its page (url), its id as thisAttID, and its parent's id and name (its own
     * name when it has no parent).
     */
    static Bundle columnArguments(Column column, Column parent) {
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putSerializable("columns", column.columns);
        args.putString("url", column.linkUrl);
        args.putInt("thisAttID", column.getColumnId());
        // With no parent the id becomes 0 and the name falls back to the column's own name;
        // openColumn always passes null, so its screen sees theParentColumnID 0 and its own name
        // as the parent name.
        args.putInt("theParentColumnID", parent == null ? 0 : parent.getColumnId());
        args.putString("theParentColumnName", parent == null ? column.getColumnName() : parent.getColumnName());
        return args;
    }

    /**
     * Shows a column on a screen of its own and records it as the current column.
     */
    public static void openColumn(Context context, Column column, ReaderApplication app) {
        // The column is recorded before the screen is started, so the record goes out even if
        // starting the activity fails.
        ColumnPathRecorder.getInstance(app).record(column.getFullNodeName());
        Intent intent = new Intent(context, ColumnFragmentActivity.class);
        // The same keys the fragments receive as arguments arrive here as extras, so the activity
        // can hand them on unchanged.
        intent.putExtras(columnArguments(column, null));
        context.startActivity(intent);
    }

    /**
     * The icon of a column that has none of its own: a plain round badge, in the theme colour when
     * highlighted.
     */
    public static Drawable buildColumnIcon(Context context, Column column, boolean highlighted) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(context.getResources().getColor(highlighted ? R.color.theme_color : R.color.text_color_333));
        // dipToPx rounds to the nearest pixel: at density 3.0, 24 dp is (int)(72 + 0.5) = 72 px;
        // at 1.5 it is (int)(36 + 0.5) = 36 px.
        int size = DeviceUtil.dipToPx(context, 24);
        icon.setSize(size, size);
        return icon;
    }
}
