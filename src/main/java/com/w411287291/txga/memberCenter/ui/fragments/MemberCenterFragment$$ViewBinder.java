/*
 * Connects the member-center fragment to its inflated layout. `bind` looks up each view by
 * resource id, casts it to the type of the matching fragment field and stores it there. For every
 * clickable id it attaches a listener that forwards the clicked view to the fragment's single
 * `onClick`. `unbind` later sets each stored field back to null. `bind` has to run before the
 * fragment touches any of these fields, and after `unbind` they are null again.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.w411287291.txga.R;

/**
 * The type bound `T extends MemberCenterFragment` lets the binder write the fragment's
 * package-private fields directly, with no reflection at runtime.
 */
public class MemberCenterFragment$$ViewBinder<T extends MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each find/cast pair must stay together.
    // The listener attached after a pair goes onto the view found just before it.
    View view;
    // `findRequiredView` fails with an exception if the id is not in the layout. The quoted text
    // names the field in that exception's message, so a missing id surfaces at bind time rather
    // than as a later null.
    view = finder.findRequiredView(source, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    target.connWiperSwitch = finder.castView(view, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    view = finder.findRequiredView(source, R.id.night_wiperswitch, "field 'nightMode'");
    target.nightMode = finder.castView(view, R.id.night_wiperswitch, "field 'nightMode'");
    view = finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    target.pushWiperswitch = finder.castView(view, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    view = finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    target.mysettingClearTv = finder.castView(view, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    view = finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'");
    target.fonstsize = finder.castView(view, R.id.fonstsize, "field 'fonstsize'");
    // The description names both the field and `onClick` because this view is stored and also
    // wired for clicks. Views bound only as fields get no listener.
    view = finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
    target.loginHeader = finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
    // `DebouncingOnClickListener` drops clicks that arrive in quick succession, so a double tap
    // starts at most one screen or dialog. The view is captured at click time, and `onClick`
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title'");
    target.membercenter_title = finder.castView(view, R.id.membercenter_title, "field 'membercenter_title'");
    view = finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
    target.name = finder.castView(view, R.id.membercenter_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
    target.member = finder.castView(view, R.id.membercenter_member, "field 'member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_font_type, "field 'btnFontType' and method 'onClick'");
    target.btnFontType = finder.castView(view, R.id.btn_setting_font_type, "field 'btnFontType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'");
    target.vMember_group1 = finder.castView(view, R.id.membercenter_group1, "field 'vMember_group1'");
    // `rootView` is the fragment's outer layout. The fragment also searches it for the three
    // secondary grids that are not bound here.
    view = finder.findRequiredView(source, R.id.layout_member, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.layout_member, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_mybaoliao, "field 'myBaoliao' and method 'onClick'");
    target.myBaoliao = finder.castView(view, R.id.membercenter_mybaoliao, "field 'myBaoliao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_feedback, "field 'feedback' and method 'onClick'");
    target.feedback = finder.castView(view, R.id.membercenter_feedback, "field 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_aboutas, "field 'aboutas' and method 'onClick'");
    target.aboutas = finder.castView(view, R.id.membercenter_aboutas, "field 'aboutas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btn_setting_fontsize' and method 'onClick'");
    target.btn_setting_fontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btn_setting_fontsize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.font_type, "field 'fontType'");
    target.fontType = finder.castView(view, R.id.font_type, "field 'fontType'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onClick'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.zc, "field 'zc' and method 'onClick'");
    target.zc = finder.castView(view, R.id.zc, "field 'zc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shop, "field 'shop' and method 'onClick'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The invite view gets only a listener and no field, so `unbind` has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
   * The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, one per stored field. The invite view
    // is the only bound id without an entry here.
    target.connWiperSwitch = null;
    target.nightMode = null;
    target.pushWiperswitch = null;
    target.mysettingClearTv = null;
    target.fonstsize = null;
    target.loginHeader = null;
    target.membercenter_title = null;
    target.name = null;
    target.member = null;
    target.btnFontType = null;
    target.vMember_group1 = null;
    target.rootView = null;
    target.btnSettingClean = null;
    target.myBaoliao = null;
    target.feedback = null;
    target.aboutas = null;
    target.btn_setting_fontsize = null;
    target.fontType = null;
    target.xieyi = null;
    target.zc = null;
    target.shop = null;
  }
}
