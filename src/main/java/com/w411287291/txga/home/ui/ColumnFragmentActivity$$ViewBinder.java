/*
 * Wires the activity's title-bar views into its fields through ButterKnife. bind looks up each
 * required view by resource id in the source object and, for fields with a specific widget type,
 * casts the found view to that type. unbind clears the same five fields so the views are not held
 * after teardown.
 */
package com.w411287291.txga.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class ColumnFragmentActivity$$ViewBinder<T extends ColumnFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
    // title_bar_layout and view_status_bar are declared as plain View, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.view_status_bar = view;
    view = finder.findRequiredView(source, R.id.title_btn_back, "field 'title_btn_back'");
    target.title_btn_back = finder.castView(view, R.id.title_btn_back, "field 'title_btn_back'");
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.title_bar_layout = null;
    target.view_status_bar = null;
    target.title_btn_back = null;
  }
}
