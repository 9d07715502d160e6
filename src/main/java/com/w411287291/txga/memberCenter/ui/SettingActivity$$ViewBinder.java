/*
 * Wires the settings screen's layout into SettingActivity. bind finds each view by id and stores
 * it in the matching field. For the rows that react to taps, it routes clicks to the activity's
 * single onClick, which switches on the view id to pick the action. unbind sets every field that
 * bind assigned back to null, so the two lists must change together when a view is added or
 * removed. The three ShSwitchView fields get no listeners here; their state listeners are attached
 * in initViews.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.w411287291.txga.R;

public class SettingActivity$$ViewBinder<T extends com.w411287291.txga.memberCenter.ui.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. Every lookup is required, so a layout missing any of
   * these ids makes bind fail with the quoted description rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    target.mysettingClearTv = finder.castView(view, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    view = finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    target.pushWiperswitch = finder.castView(view, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    view = finder.findRequiredView(source, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    target.connWiperSwitch = finder.castView(view, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'");
    target.fonstsize = finder.castView(view, R.id.fonstsize, "field 'fonstsize'");
    view = finder.findRequiredView(source, R.id.font_type, "field 'font_type'");
    target.font_type = finder.castView(view, R.id.font_type, "field 'font_type'");
    // The description names both the field and the method, so a failure message shows that this
    // row also carries the click binding.
    view = finder.findRequiredView(source, R.id.btn_setting_usergr, "field 'btn_setting_usergr' and method 'onClick'");
    target.btn_setting_usergr = finder.castView(view, R.id.btn_setting_usergr, "field 'btn_setting_usergr'");
    // DebouncingOnClickListener drops taps that arrive before the main thread has had a turn after
    // the previous one. A quick double tap therefore does not open two screens or dialogs. The
    // listener passes the clicked view on, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
    target.btnSettingFontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
    target.btnSettingPush = finder.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No click listener here. The connection and night mode rows change state only through their
    // switches' listeners set in initViews.
    view = finder.findRequiredView(source, R.id.btn_setting_conn, "field 'btnSettingConn'");
    target.btnSettingConn = finder.castView(view, R.id.btn_setting_conn, "field 'btnSettingConn'");
    view = finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_download, "field 'membercenter_download' and method 'onClick'");
    target.membercenter_download = finder.castView(view, R.id.membercenter_download, "field 'membercenter_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fmxw, "field 'btn_fmxw' and method 'onClick'");
    target.btn_fmxw = finder.castView(view, R.id.btn_fmxw, "field 'btn_fmxw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_night_mode, "field 'btnNightMode'");
    target.btnNightMode = finder.castView(view, R.id.btn_night_mode, "field 'btnNightMode'");
    // nightMode, like pushWiperswitch and connWiperSwitch, is cast to the custom ShSwitchView
    // type, so castView fails if the layout uses a different view class at that id.
    view = finder.findRequiredView(source, R.id.night_wiperswitch, "field 'nightMode'");
    target.nightMode = finder.castView(view, R.id.night_wiperswitch, "field 'nightMode'");
    view = finder.findRequiredView(source, R.id.btn_setting_font_type, "field 'btnFontType' and method 'onClick'");
    target.btnFontType = finder.castView(view, R.id.btn_setting_font_type, "field 'btnFontType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The rows that get listeners here are exactly the eight ids listed in the @OnClick annotation
    // on SettingActivity.onClick.
    view = finder.findRequiredView(source, R.id.btn_sm, "field 'btn_sm' and method 'onClick'");
    target.btn_sm = finder.castView(view, R.id.btn_sm, "field 'btn_sm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rootView is the layout's outer container; refreshType applies the current font across all of
    // its descendants.
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.setting_layout, "field 'rootView'");
  }

  /**
   * Clears the same eighteen fields that bind set, in the same order. Listeners already attached
   * to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mysettingClearTv = null;
    target.pushWiperswitch = null;
    target.connWiperSwitch = null;
    target.toolbar = null;
    target.fonstsize = null;
    target.font_type = null;
    target.btn_setting_usergr = null;
    target.btnSettingFontsize = null;
    target.btnSettingPush = null;
    target.btnSettingConn = null;
    target.btnSettingClean = null;
    target.membercenter_download = null;
    target.btn_fmxw = null;
    target.btnNightMode = null;
    target.nightMode = null;
    target.btnFontType = null;
    target.btn_sm = null;
    target.rootView = null;
  }
}
