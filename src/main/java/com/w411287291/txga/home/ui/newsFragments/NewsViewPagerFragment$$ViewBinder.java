/*
 * Binds the fragment's annotated view fields and click handlers to views in a layout. bind looks
 * up each id in source through the Finder, casts the view to the field's type, stores it on the
 * target, and attaches debounced click listeners that forward to the target's onClick. unbind
 * later nulls the same fields, so bind must run before the fields are used and unbind after the
 * views are gone.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.w411287291.txga.R;

/**
 * The type parameter lets one binder serve NewsViewPagerFragment or a subclass, since it only
 * touches fields and the onClick method declared there.
 */
public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. A layout missing any of these ids therefore fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.mainview_column, "field 'viewNewsBar'");
    target.viewNewsBar = finder.castView(view, R.id.mainview_column, "field 'viewNewsBar'");
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.titletwo, "field 'titletwo'");
    target.titletwo = finder.castView(view, R.id.titletwo, "field 'titletwo'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'");
    // This field is declared as a plain View, so the found view is stored without a cast.
    target.newsSubcribe = view;
    view = finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'");
    target.column_bar_layout = finder.castView(view, R.id.column_bar_layout, "field 'column_bar_layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    target.home_toolbar_layout = finder.castView(view, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    view = finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
    target.popwindow_anchor = view;
    view = finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'");
    target.columnRedDot = view;
    view = finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    target.columnBarLeftLayout = view;
    // This one view is both a field and a click source, so the listener goes on the same found
    // view before the view variable is reused.
    view = finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    // The debouncing listener ignores clicks that come in rapid succession and passes the accepted
    // one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    target.homeColumnLeftReddoc = view;
    view = finder.findRequiredView(source, R.id.search_f, "field 'Search'");
    target.Search = finder.castView(view, R.id.search_f, "field 'Search'");
    // These two ids are bound only for clicks, so they have no field and unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.rl_news_subcribe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_column_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to its old views. The click
    // listeners set in bind are not removed here.
    target.viewNewsBar = null;
    target.vpNews = null;
    target.titletwo = null;
    target.mIndicator = null;
    target.newsSubcribe = null;
    target.column_bar_layout = null;
    target.home_toolbar_layout = null;
    target.popwindow_anchor = null;
    target.columnRedDot = null;
    target.columnBarLeftLayout = null;
    target.columnBarLeftBtn = null;
    target.homeColumnLeftReddoc = null;
    target.Search = null;
  }
}
