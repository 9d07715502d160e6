/*
 * Looks up each view of a DetailVideoActivity layout by resource id, stores it in the matching
 * activity field, and sends clicks on eight of those views to the activity's single onClick(View),
 * which tells them apart by view id. bind has to run once the layout is in place so that
 * findRequiredView can find every id, and unbind clears each field that bind filled. The
 * description strings name the field or method involved, and findRequiredView or castView report
 * them in the error raised when a view is missing or has the wrong type.
 */
package com.w411287291.txga.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.w411287291.txga.R;

/**
 * The bound T extends DetailVideoActivity lets one binder serve that activity or any subclass,
 * because it only touches fields declared there.
 */
public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView turns the found View into the field's declared type (JCVideoPlayerStandard
        // here), and the id and description are passed again so a type mismatch names the same
        // field.
        target.vVideoView = finder.castView(finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'"), R.id.video_videoview, "field 'vVideoView'");
        target.mProgressView = finder.findRequiredView(source, R.id.video_progress, "field 'mProgressView'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.video_list, "field 'mListView'"), R.id.video_list, "field 'mListView'");
        // view is reused for every clickable lookup so that one reference can be stored in the
        // field and also given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = view;
        // Every listener forwards to the same target.onClick, whose switch on getId() picks the
        // action; target is final so the anonymous classes can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commentBtn' and method 'onClick'");
        target.commentBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views get no listener because their ids are not in the activity's @OnClick
        // list.
        target.praiseBtn = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn'");
        target.praiseCancleBtn = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        target.view_status_bar = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        target.praiseNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.layoutBottom = finder.castView(finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.frame_audio = finder.castView(finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'"), R.id.content_view_audio, "field 'frame_audio'");
        target.commentNumText = finder.castView(finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'"), R.id.tv_detailed_comment_num, "field 'commentNumText'");
        target.commentListLayout = finder.castView(finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'"), R.id.comment_list_layout, "field 'commentListLayout'");
        target.time = finder.castView(finder.findRequiredView(source, R.id.video_detail_time, "field 'time'"), R.id.video_detail_time, "field 'time'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.video_detail_title, "field 'title'"), R.id.video_detail_title, "field 'title'");
        target.readCount = finder.castView(finder.findRequiredView(source, R.id.video_detail_read, "field 'readCount'"), R.id.video_detail_read, "field 'readCount'");
        view = finder.findRequiredView(source, R.id.praise_count, "field 'praise_count' and method 'onClick'");
        // This field is typed, so the cast result is stored while the uncast view still receives
        // the listener below.
        target.praise_count = finder.castView(view, R.id.praise_count, "field 'praise_count'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.praise_add, "field 'praise_add' and method 'onClick'");
        target.praise_add = finder.castView(view, R.id.praise_add, "field 'praise_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lldetail_back has no field, only a click binding; onClick finishes the activity for this
        // id.
        view = finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are cleared here; the listeners set in bind are left on
        // the views.
        target.vVideoView = null;
        target.mProgressView = null;
        target.mListView = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commentBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.view_status_bar = null;
        target.praiseNumTV = null;
        target.layoutBottom = null;
        target.frame_audio = null;
        target.commentNumText = null;
        target.commentListLayout = null;
        target.time = null;
        target.title = null;
        target.readCount = null;
        target.praise_count = null;
        target.praise_add = null;
    }
}
