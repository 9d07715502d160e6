/*
 * Binds three views from the offline-download list screen's layout into the activity's fields in
 * bind, and clears those same fields in unbind.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class OfflineDownloadMoreActivity$$ViewBinder<T extends com.w411287291.txga.memberCenter.ui.OfflineDownloadMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView converts the view to the field's declared type; the status bar
    // placeholder is stored without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.offline_more_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.offline_more_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.view_status_bar = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvHomeTitle = null;
    target.view_status_bar = null;
  }
}
