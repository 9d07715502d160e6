/*
 * Binds the three views that MyMemberCenterActivity uses (title text, back button frame and status
 * bar placeholder) into its fields by id, casting where needed, and unbind nulls them. No click
 * handling is set here; the activity attaches the back listener itself in initData.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class MyMemberCenterActivity$$ViewBinder<T extends MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.title_btn_back, "field 'title_btn_back'");
    target.title_btn_back = finder.castView(view, R.id.title_btn_back, "field 'title_btn_back'");
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.view_status_bar = view;
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
    target.title_btn_back = null;
    target.view_status_bar = null;
  }
}
