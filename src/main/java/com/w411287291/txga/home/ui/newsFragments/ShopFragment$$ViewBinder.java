/*
 * Binds ShopFragment's six annotated views from its layout into the fragment's fields and clears
 * them again. bind looks up each id in source with findRequiredView, which throws when the layout
 * lacks that id, then casts the view to the field's declared type. unbind nulls the same six
 * fields once the view is torn down.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.w411287291.txga.R;
import com.w411287291.txga.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
    target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // view_status_bar is declared as a plain View, so it is stored as found, skipping the castView
    // step the other fields go through.
    target.view_status_bar = view;
    view = finder.findRequiredView(source, R.id.special_share, "field 'special_share'");
    target.special_share = finder.castView(view, R.id.special_share, "field 'special_share'");
    view = finder.findRequiredView(source, R.id.special_back, "field 'special_back'");
    target.special_back = finder.castView(view, R.id.special_back, "field 'special_back'");
    view = finder.findRequiredView(source, R.id.special_title, "field 'special_title'");
    target.special_title = finder.castView(view, R.id.special_title, "field 'special_title'");
  }

  /**
   * This must mirror bind field for field; a field bound there but left out here would keep
   * pointing at a view after the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.flAboutUs = null;
    target.contentInitProgressbar = null;
    target.view_status_bar = null;
    target.special_share = null;
    target.special_back = null;
    target.special_title = null;
  }
}
