/*
 * Binds the FontTypeActivity layout into the activity's fields. bind looks up each view by id in
 * the source and casts it to the field's type, and ButterKnife fails the bind if a required view
 * is absent. It also routes back-button clicks to target.onClick, and unbind clears every bound
 * field.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.w411287291.txga.R;

public class FontTypeActivity$$ViewBinder<T extends FontTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // view_status_bar is declared as a plain View, so it is assigned without a cast.
    target.view_status_bar = view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
    // The debouncing listener turns rapid repeated taps into a single onClick call, so finish() is
    // not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.typeListView = finder.castView(finder.findRequiredView(source, R.id.font_type_recycler, "field 'typeListView'"), R.id.font_type_recycler, "field 'typeListView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title_view_title, "field 'title'"), R.id.title_view_title, "field 'title'");
    target.AppAwareHeader = finder.castView(finder.findRequiredView(source, R.id.AppAwareHeader, "field 'AppAwareHeader'"), R.id.AppAwareHeader, "field 'AppAwareHeader'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listener stays attached to the back
    // view.
    target.view_status_bar = null;
    target.backBtn = null;
    target.typeListView = null;
    target.title = null;
    target.AppAwareHeader = null;
  }
}
