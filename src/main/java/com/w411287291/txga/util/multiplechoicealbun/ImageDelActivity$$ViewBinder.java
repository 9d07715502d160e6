/*
 * Looks up the required status-bar view in the source when binding and stores it on the activity's
 * field, then clears that field again on unbind.
 */
package com.w411287291.txga.util.multiplechoicealbun;

import android.view.View;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class ImageDelActivity$$ViewBinder<T extends ImageDelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.view_status_bar = view;
  }

  @Override public void unbind(T target) {
    target.view_status_bar = null;
  }
}
