/*
 * Wires a BaoliaoFragment's view fields to its layout by id through ButterKnife. bind finds each
 * required view in source, casts it to the field's type and stores it; unbind clears the same
 * seven fields. bind has to run after the layout exists and before the fields are used.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class BaoliaoFragment$$ViewBinder<T extends BaoliaoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and names the field in its message, so a layout
    // that lacks any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.interaction_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.interaction_submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.interaction_submit_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.interaction_submit_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_feedback_commit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.interaction_submit_content, "field 'content_text'");
    target.content_text = finder.castView(view, R.id.interaction_submit_content, "field 'content_text'");
    view = finder.findRequiredView(source, R.id.interaction_submit_phone, "field 'phone_text'");
    target.phone_text = finder.castView(view, R.id.interaction_submit_phone, "field 'phone_text'");
    view = finder.findRequiredView(source, R.id.pic_description, "field 'picDescription'");
    target.picDescription = finder.castView(view, R.id.pic_description, "field 'picDescription'");
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.askgov_layout, "field 'parentView'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference lets the views be collected once the fragment's view is gone, even
    // while the fragment object itself is still held.
    target.vGridView = null;
    target.title_text = null;
    target.submit = null;
    target.content_text = null;
    target.phone_text = null;
    target.picDescription = null;
    target.parentView = null;
  }
}
