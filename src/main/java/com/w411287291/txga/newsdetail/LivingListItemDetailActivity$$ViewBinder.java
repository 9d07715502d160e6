/*
 * Attaches the live detail activity's views to its fields through ButterKnife's Finder. It also
 * gives sixteen of those views a debouncing click listener that forwards to the activity's single
 * onClick. bind looks each id up in the source, casts it to the field's type and stores it, and
 * unbind clears the same fields. Each clickable view is found once into a shared local, which
 * supplies both the field and the listener. The activity's bindPlayerListeners later calls
 * setOnClickListener on some of these same views, which replaces the listeners attached here.
 */
package com.w411287291.txga.newsdetail;

import android.view.View;

import com.w411287291.txga.R;

/**
 * Typed on the activity so that bind and unbind can write its package-private view fields
 * directly, with no reflection or setters.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends com.w411287291.txga.newsdetail.LivingListItemDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail
     * with the quoted description instead of leaving a field null. The description names the field
     * and, for clickable views, also the onClick method.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Stored as a plain View, so no castView step is needed. The activity passes it to
        // statusViewBar and hides it while in full screen.
        target.view_status_bar = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        // Reused for each clickable view, so the one instance found by id receives both the field
        // assignment and the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
        target.seeListItemDetailBtnLiving = finder.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'");
        // DebouncingOnClickListener drops clicks that come in quick succession and calls doClick
        // for the rest. Every listener in this method forwards to the same onClick, which tells
        // the views apart by id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
        target.seeListItemDetailBtnDiscussing = finder.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // The tab strip and pager get no listener here; the activity links them to each other and
        // to the fragments in initViewPager.
        target.mTablayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'"), R.id.tablayout, "field 'mTablayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'"), R.id.question_viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
        target.seeListItemDetailBack = finder.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_mode_btn, "field 'switchBtn' and method 'onClick'");
        target.switchBtn = finder.castView(view, R.id.switch_mode_btn, "field 'switchBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.playback_tag = finder.findRequiredView(source, R.id.playback_tag, "field 'playback_tag'");
        view = finder.findRequiredView(source, R.id.praise_count, "field 'praise_count' and method 'onClick'");
        target.praise_count = finder.castView(view, R.id.praise_count, "field 'praise_count'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.praise_add, "field 'praise_add' and method 'onClick'");
        target.praise_add = finder.castView(view, R.id.praise_add, "field 'praise_add'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.picAbsLayout = finder.castView(finder.findRequiredView(source, R.id.live_pic_layout, "field 'picAbsLayout'"), R.id.live_pic_layout, "field 'picAbsLayout'");
        target.noticeLayout = finder.castView(finder.findRequiredView(source, R.id.live_notic_layout, "field 'noticeLayout'"), R.id.live_notic_layout, "field 'noticeLayout'");
        target.noticeTime = finder.castView(finder.findRequiredView(source, R.id.live_notic_time, "field 'noticeTime'"), R.id.live_notic_time, "field 'noticeTime'");
        // video_layout gets a click listener here, but the activity only toggles the player
        // control bar on it when liveType is 1.
        view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onClick'");
        target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // The video view and the control bar are bound without listeners; the activity attaches
        // the player callbacks in bindPlayerListeners.
        target.mVideoView = finder.castView(finder.findRequiredView(source, R.id.PLVideoView, "field 'mVideoView'"), R.id.PLVideoView, "field 'mVideoView'");
        target.playCtrlLayout = finder.castView(finder.findRequiredView(source, R.id.player_bottombar, "field 'playCtrlLayout'"), R.id.player_bottombar, "field 'playCtrlLayout'");
        // This listener on playBtn, like the ones on fullScreenBtn, closeBtn, switchmodeBtn and
        // videoLayout, is replaced once bindPlayerListeners sets the activity itself as their
        // listener. After that, clicks reach onClick without the debounce step.
        view = finder.findRequiredView(source, R.id.player_button_play, "field 'playBtn' and method 'onClick'");
        target.playBtn = finder.castView(view, R.id.player_button_play, "field 'playBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.player_button_fullScreen, "field 'fullScreenBtn' and method 'onClick'");
        target.fullScreenBtn = finder.castView(view, R.id.player_button_fullScreen, "field 'fullScreenBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.player_icon_close_bottom, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = finder.castView(view, R.id.player_icon_close_bottom, "field 'closeBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.playSeekBar = finder.castView(finder.findRequiredView(source, R.id.player_seekbar_process, "field 'playSeekBar'"), R.id.player_seekbar_process, "field 'playSeekBar'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'progressBar'"), R.id.md_pro_living_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.palyer_switchmode_button, "field 'switchmodeBtn' and method 'onClick'");
        target.switchmodeBtn = finder.castView(view, R.id.palyer_switchmode_button, "field 'switchmodeBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.lineLayout = finder.castView(finder.findRequiredView(source, R.id.line_Layout, "field 'lineLayout'"), R.id.line_Layout, "field 'lineLayout'");
        // line_one and lineTwo both route to onClick, which picks the stream by which id was
        // clicked. showLayoutForState makes them visible only when the response has more than one
        // video line.
        view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne' and method 'onClick'");
        target.lineOne = finder.castView(view, R.id.line_one, "field 'lineOne'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.lineTwo, "field 'lineTwo' and method 'onClick'");
        target.lineTwo = finder.castView(view, R.id.lineTwo, "field 'lineTwo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // Clicks on this prompt container fall through onClick's switch without effect. The inner
        // btn_is_play button is the one that resumes playback.
        view = finder.findRequiredView(source, R.id.is_play_layout, "field 'isContinuePlayLayout' and method 'onClick'");
        target.isContinuePlayLayout = finder.castView(view, R.id.is_play_layout, "field 'isContinuePlayLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // goOnPlay and liveStatus get no listener here. goOnPlay receives the activity as its
        // listener in bindPlayerListeners, which is how onClick's btn_is_play case is reached.
        target.goOnPlay = finder.castView(finder.findRequiredView(source, R.id.btn_is_play, "field 'goOnPlay'"), R.id.btn_is_play, "field 'goOnPlay'");
        target.liveStatus = finder.castView(finder.findRequiredView(source, R.id.live_staus, "field 'liveStatus'"), R.id.live_staus, "field 'liveStatus'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the activity stops referencing the
     * views. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.view_status_bar = null;
        target.seeListItemDetailBtnLiving = null;
        target.seeListItemDetailBtnDiscussing = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.seeListItemDetailBack = null;
        target.seeListItemDetailComment = null;
        target.seeListItemDetailShare = null;
        target.switchBtn = null;
        target.playback_tag = null;
        target.praise_count = null;
        target.praise_add = null;
        target.picAbsLayout = null;
        target.noticeLayout = null;
        target.noticeTime = null;
        target.videoLayout = null;
        target.mVideoView = null;
        target.playCtrlLayout = null;
        target.playBtn = null;
        target.fullScreenBtn = null;
        target.closeBtn = null;
        target.playSeekBar = null;
        target.progressBar = null;
        target.switchmodeBtn = null;
        target.lineLayout = null;
        target.lineOne = null;
        target.lineTwo = null;
        target.isContinuePlayLayout = null;
        target.goOnPlay = null;
        target.liveStatus = null;
    }
}
