/*
 * Generated ButterKnife binder for InteractionSubmitActivity, which fills the activity's nine
 * annotated view fields from views looked up by id in the given source. bind must run before the
 * activity touches any of these fields. unbind sets the same nine fields back to null.
 */
package com.w411287291.txga.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.w411287291.txga.R;

public class InteractionSubmitActivity$$ViewBinder<T extends com.w411287291.txga.home.ui.InteractionSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id and casts it to the field's declared type.
   * findRequiredView fails when the layout lacks the id, and the quoted text names the field in
   * that error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interaction_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.interaction_submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'submit'");
    target.submit = finder.castView(view, R.id.btn_feedback_commit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_btn_back, "field 'title_btn_back'");
    target.title_btn_back = finder.castView(view, R.id.title_btn_back, "field 'title_btn_back'");
    view = finder.findRequiredView(source, R.id.interaction_submit_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.interaction_submit_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.interaction_submit_content, "field 'content_text'");
    target.content_text = finder.castView(view, R.id.interaction_submit_content, "field 'content_text'");
    view = finder.findRequiredView(source, R.id.interaction_submit_phone, "field 'phone_text'");
    target.phone_text = finder.castView(view, R.id.interaction_submit_phone, "field 'phone_text'");
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.askgov_layout, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.pic_description, "field 'picDescription'");
    target.picDescription = finder.castView(view, R.id.pic_description, "field 'picDescription'");
    // view_status_bar is declared as a plain View, so the found view is stored with no cast.
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.view_status_bar = view;
  }

  /**
   * Drops every reference that bind set, so a finished activity no longer holds its views through
   * these fields.
   */
  @Override public void unbind(T target) {
    target.vGridView = null;
    target.submit = null;
    target.title_btn_back = null;
    target.title_text = null;
    target.content_text = null;
    target.phone_text = null;
    target.parentView = null;
    target.picDescription = null;
    target.view_status_bar = null;
  }
}
