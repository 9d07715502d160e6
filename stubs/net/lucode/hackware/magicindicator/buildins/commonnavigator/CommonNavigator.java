package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator (not served by any registry): the adapter's titles side by side in
 * equal slots, with its indicator under them.
 */
public class CommonNavigator extends LinearLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private LinearLayout titles;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        titles = new LinearLayout(getContext());
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every title gets an equal weighted slot and nothing scrolls; the library gives equal
            // slots only in adjust mode and otherwise scrolls titles of their own width.
            titles.addView((View) adapter.getTitleView(getContext(), i),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        indicator = adapter.getIndicator(getContext());
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        onPageSelected(Math.min(selected, Math.max(adapter.getCount() - 1, 0)));
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        indicator.onPageSelected(position, count);
    }
}
