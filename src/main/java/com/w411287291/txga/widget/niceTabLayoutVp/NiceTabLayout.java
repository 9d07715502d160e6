package com.w411287291.txga.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w411287291.txga.home.ui.adapter.NewsFragmentPagerAdapter;

/**
 * The scrolling column bar over a ViewPager: one tab per page title, a tap selects its page, the
 * selected tab is underlined and kept in view. Tabs take their colours from the pager's
 * ColumnTabItems where it has them.
 */
public class NiceTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private TabColorizer colorizer;
    private boolean showIndicator;
    private int selected;

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        invalidate();
    }

    public void setTabColorize(TabColorizer colorizer) {
        this.colorizer = colorizer;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == position);
            if (adapter instanceof NewsFragmentPagerAdapter && ((NewsFragmentPagerAdapter) adapter).getTabItem(i) != null) {
                ColumnTabItem item = ((NewsFragmentPagerAdapter) adapter).getTabItem(i);
                tab.setTextColor(i == position ? item.selectedColor : item.normalColor);
            }
        }
        View tab = strip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colorizer == null) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (i > 0) {
                paint.setColor(colorizer.getDividerColor(i));
                canvas.drawRect(tab.getLeft(), height / 4f, tab.getLeft() + 1, height * 3 / 4f, paint);
            }
            if (showIndicator && i == selected) {
                paint.setColor(colorizer.getIndicatorColor(i));
                canvas.drawRect(tab.getLeft(), height - 4, tab.getRight(), height, paint);
            }
        }
    }
}
