/*
 * Shows video news items, each a HashMap of string fields, as rows with thumbnail, inline
 * JCVideoPlayerStandard, info fields and praise, comment and share buttons. getView reuses rows
 * through their tag-held ViewHolder and releases the reused row's player first. It then lets
 * bindItem fill texts, images, player and listeners, and binds the praise count and button itself.
 * Opening a detail screen releases all players, records the open and starts DetailVideoActivity.
 * Sharing records the share and builds a link from the app's share URL, the item's fileId and the
 * site id.
 */
package com.w411287291.txga.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.newsdetail.DetailVideoActivity;
import com.w411287291.txga.newsdetail.model.PraiseRecord;
import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.common.NewsStateHelper;
import com.w411287291.txga.share.ShareHelper;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.home.model.PraiseModel;
import com.w411287291.txga.util.TaskSubmitUtil;
import com.w411287291.txga.util.ColumnIdRecorder;
import com.w411287291.txga.util.ColumnPathRecorder;
import com.w411287291.txga.util.DateUtils;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.widget.ListViewOfNews;
import com.w411287291.txga.widget.TagTextView;
import com.w411287291.txga.widget.listvideo.ListVideoManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;

public class VideoNewsListAdapter extends ArrayAdapter<HashMap<String, String>> {

    private boolean editable;//可编辑状态
    private List<HashMap<String, String>> items = null;
    private Activity activity = null;//activity引用，方便传值

    private Column column = null;

    ReaderApplication app = null;
    //列表视图对象
    ListViewOfNews listView = null;
    private int selectedPosition = -1;//当前选中条目的位置

    private final LayoutInflater inflater;
    /**
     * Static, so it is shared by every instance of this adapter; releaseVideoPlayers sets it to
     * false.
     */
    public static boolean videoPlaying = false;

    /**
     * Shared by all rows. The row or comment tap sets it just before openVideoDetail copies it
     * into the bundle as isFromList.
     */
    private boolean fromList = false;//是否是点击评论按钮跳转进来的

    /**
     * 构造函数
     */
    public VideoNewsListAdapter(Activity activity,
                                List<HashMap<String, String>> items,
                                Column column,
                                ListViewOfNews listView) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // the superclass never inflates it.
        super(activity, 0, items);
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
        this.column = column;
        app = ReaderApplication.getInstance();
        this.listView = listView;
        // praiseService is assigned here though declared further down; every praise click in every
        // row uses this one instance.
        praiseService = new PraiseModel();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ThemeUtil.applyTheme(activity, convertView, app.getThemeSetting());
        ViewHolder viewHolder = null;

        final View view;
        // A recycled view without a tag is treated as new, so the else branch can always cast
        // getTag to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.newslist_videocolumn_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cardView = (LinearLayout) view.findViewById(R.id.news_item_cardview);
            viewHolder.titleView = (TextView) view.findViewById(R.id.imagelist_tv);
            viewHolder.praiseCountView = (TextView) view.findViewById(R.id.praise_count);
            viewHolder.subtitleView = (TextView) view.findViewById(R.id.news_item_abstract);
            viewHolder.thumbView = (ImageView) view.findViewById(R.id.iamgelist_iv1);
            viewHolder.readCountView = (TextView) view.findViewById(R.id.listvideo_readcount);
            viewHolder.commentCountView = (TextView) view.findViewById(R.id.listvideo_commentCount);
            viewHolder.timeView = (TextView) view.findViewById(R.id.listvideo_time);
            viewHolder.sourceView = (TextView) view.findViewById(R.id.listvideo_source);
            viewHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
            viewHolder.videoIcon = view.findViewById(R.id.video_icon);
            viewHolder.videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.item_video_view);
            viewHolder.commentButton = (FrameLayout) view.findViewById(R.id.img_btn_commont_viewer);
            viewHolder.shareButton = (ImageView) view.findViewById(R.id.video_share_img);
            viewHolder.praiseButton = (ImageView) view.findViewById(R.id.praise_add);
            viewHolder.durationView = (TextView) view.findViewById(R.id.video_length);
            // The background is built while the holder is new, so it is set once per inflated row,
            // not on every bind.
            applyItemBackground(viewHolder);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            // The reused row's player is released before the row is bound to another item.
            viewHolder.videoPlayer.release();
        }

        HashMap<String, String> item = items.get(position);

        viewHolder.bindItem(item, activity, view, app, position);
        int praiseCount = NewsFieldReader.getInt(item, "countPraise");
        // Counts from 10000 up show as "1万+". For example, 9999 shows "9999" and 12345 shows
        // "1万+".
        if (praiseCount >= 10000) {
            viewHolder.praiseCountView.setText("1万+");
        } else {
            viewHolder.praiseCountView.setText(praiseCount + "");
        }
        int fileId = NewsFieldReader.getInt(item, "fileId");
        Log.e("diyi", "getView: " + fileId);
        // The button art follows the praise record for this fileId: praise_add once praised,
        // praise_cencel otherwise.
        if (PraiseRecord.getInstance().isPraised(fileId + "")) {
            viewHolder.praiseButton.setBackground(activity.getResources().getDrawable(R.drawable.praise_add));
        } else {
            viewHolder.praiseButton.setBackground(activity.getResources().getDrawable(R.drawable.praise_cencel));
        }

        final ViewHolder finalViewHolder = viewHolder;
        // The item map itself is the tag. The success callback compares it by identity to see
        // whether the row still shows this item.
        viewHolder.praiseButton.setTag(item);
        viewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise is sent only when this fileId is not yet recorded; a repeat tap shows
                // the prise_comment toast and sends nothing.
                if (!PraiseRecord.getInstance().isPraised(fileId + "")) {
                    Account account = app.getAccountInfo();
                    // Without a logged-in account the user id sent is "0".
                    praiseService.submitPraise(account != null ? account.getMember().getUserid() : "0", "" + fileId, 0, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Only the exact text "true" counts as success; any other result, null
                            // included, shows the failure toast and leaves the count and record
                            // unchanged.
                            if (result != null && result.equals("true")) {
                                PraiseRecord.getInstance().addPraised(fileId + "");
                                ToastUtil.showToast(activity, activity.getResources().getString(R.string.prise_sucess));

                                // The item map keeps the new count, so the row shows it when it is
                                // drawn again. For example, 41 shows 42 and 9999 shows "1万+".
                                int praiseCount = NewsFieldReader.getInt(item, "countPraise") + 1;
                                item.put("countPraise", praiseCount + "");
                                // A row that shows another item by now is left as it is.
                                if (finalViewHolder.praiseButton.getTag() != item) {
                                    return;
                                }
                                if (praiseCount >= 10000) {
                                    finalViewHolder.praiseCountView.setText("1万+");
                                } else {
                                    finalViewHolder.praiseCountView.setText(praiseCount + "");
                                }
                                // The count and art change in place here; the praise record added
                                // above keeps the art right when the row is bound again.
                                finalViewHolder.praiseButton.setBackground(activity.getResources().getDrawable(R.drawable.praise_add));

                            } else {
                                ToastUtil.showToast(activity, activity.getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.prise_failed));
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.prise_comment));
                }
            }
        });

        return view;
    }

    PraiseModel praiseService;


    /**
     * Holds a row's views and the background built for it. It is stored as the row's tag, so a
     * recycled row is bound without findViewById. As an inner class it reads the adapter's
     * activity, column and fromList.
     */
    class ViewHolder {

        Drawable background = null;
        TextView titleView = null;
        ImageView thumbView = null;
        TextView subtitleView = null;
        TextView timeView = null;
        TextView readCountView = null;
        TextView commentCountView = null;
        TextView sourceView = null;
        TagTextView tagView = null;
        LinearLayout cardView = null;

        JCVideoPlayerStandard videoPlayer = null;
        View videoIcon = null;
        View commentButton = null;
        ImageView shareButton = null;
        TextView durationView = null;
        TextView praiseCountView = null;
        ImageView praiseButton = null;

		/**
         * 填充数据项
		 */
        public void bindItem(final HashMap<String, String> item,
                             Context context,
                             View view,
                             ReaderApplication application,
                             int position) {
            // The title feeds both the title view and the video player's setUp call below.
            String title = NewsFieldReader.getString(item, "title");
            NewsFieldReader.getString(item, "tag");

            titleView.setText(title);

            if (tagView != null && !StringUtils.isBlank("")) {
                tagView.setText("");
                tagView.setVisibility(View.VISIBLE);
                tagView.setType(200);
            }

            // The same URL is used for the thumbnail, the player's thumbnail, the detail screen
            // and the share, so all of them show the same picture.
            final String imageUrl = getImageUrl(item);
            if (!StringUtils.isBlank(imageUrl)) {
                if (thumbView != null) {
                    thumbView.setVisibility(View.VISIBLE);
                    //默认首先显示一张logo
                    thumbView.setImageResource(R.drawable.nflogo);
                    if (!StringUtils.isBlank(imageUrl)) {
                        Log.d("NewsAdapter", "NewsAdapter imageUrl == " + imageUrl);
                        // With trafficSaving on, the image is fetched only when
                        // isWifi is set. Otherwise the logo stays.
                        if (application.appConfig.trafficSaving) {
                            if (application.appConfig.isWifi)
                                Glide.with(context)
                                        .load(imageUrl)
                                        .centerCrop()
                                        .crossFade()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.nflogo)
                                        .into(thumbView);
                            else
                                thumbView.setImageResource(R.drawable.nflogo);
                        } else {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nflogo)
                                    .into(thumbView);
                        }
                    }
                }
            } else if (thumbView != null) {
                // No image: the logo, not the picture of the item the row showed before.
                Glide.clear(thumbView);
                thumbView.setImageResource(R.drawable.nflogo);
            }

            //下面为各种数据段的显示
            //时间段
            setInfoField(timeView, 0, item);
            //阅读量段
            setInfoField(readCountView, 2, item);
            //来源
            setInfoField(sourceView, 3, item);
            //评论量段
            setInfoField(commentCountView, 1, item);
            // Type 5 is the duration; 0 or less hides durationView.
            setInfoField(durationView, 5, item);

            //点击事件：打开视频详情，配置于整个列表条目上
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fromList = false;//不是从评论按钮点击跳转过去
                    openVideoDetail(titleView, subtitleView, item, imageUrl);
                }
            });
            // Both this and the row tap call openVideoDetail with the same arguments; only the
            // fromList value set first differs.
            commentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fromList = true;//是从评论按钮点击跳转过去
                    openVideoDetail(titleView, subtitleView, item, imageUrl);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // No intro is given, so null is passed on as the share intro.
                    shareNews(item, null, imageUrl);
                }
            });
            // The read state is updated only when NewsStateHelper reports it enabled for this
            // context.
            if (NewsStateHelper.isEnabled(context))
                NewsStateHelper.updateReadState(activity, context, NewsFieldReader.getInt(item, "fileId"));

            // With a blank videoUrl, setUp is not called for this item and the thumbnail below is
            // not loaded.
            String videoUrl = item.get("videoUrl");//视频的url
            if (!StringUtils.isBlank(videoUrl)) {
                videoPlayer.setUp(videoUrl, 0, title);
                if (!StringUtils.isBlank(imageUrl)) {
                    // The player's thumbnail is loaded whether or not trafficSaving is on, with
                    // list_image_default as placeholder.
                    Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.list_image_default).crossFade().into(videoPlayer.thumbImageView);
                } else {
                    videoPlayer.thumbImageView.setImageResource(R.drawable.list_image_default);
                }
            }
        }

        /**
         * 设置信息段，如阅读量、评论量等
         */
        public void setInfoField(TextView view, int type, HashMap<String, String> item) {
            // bindText stays null for types 2 and 4 and for any other value not listed, which
            // hides the view below.
            String bindText = null;
            //type.. 0-时间 1-评论 2-阅读量 3-来源 5-视频时长
            switch (type) {
                case 0:
                    bindText = DateUtils.formatTime(NewsFieldReader.getString(item, "publishtime"));
                    break;
                case 1:
                    bindText = NewsFieldReader.getString(item, "countDiscuss");
                    break;
                case 2:
                    break;
                // A blank source falls back to the app_name string.
                case 3:
                    bindText = NewsFieldReader.getString(item, "source");
                    if (StringUtils.isBlank(bindText))
                        bindText = activity.getResources().getString(R.string.app_name);
                    break;
                case 4:
                    break;
                case 5:
                    // Only a positive duration is formatted; 0, which also comes from a missing
                    // field if getInt returns 0 there, leaves bindText null.
                    int duration = NewsFieldReader.getInt(item, "duration");
                    if (duration > 0) {
                        bindText = DateUtils.formatDuration(duration);
                    }
                    break;
            }

            // A null view is skipped. Otherwise blank text hides the view with GONE, so it takes
            // no space in the row.
            if (view != null) {
                if (!StringUtils.isBlank(bindText)) {
                    view.setText(bindText);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }// end setInfoField()

        /**
         * Tries picMiddle, then picBig, then picSmall, and returns the first that is not blank. If
         * all are blank, it returns what picSmall read.
         */
        String getImageUrl(HashMap<String, String> item) {
            //首先尝试获取中等大小的图片
            String imageUrl = NewsFieldReader.getString(item, "picMiddle");
            if (StringUtils.isBlank(imageUrl))
                imageUrl = NewsFieldReader.getString(item, "picBig");

            if (StringUtils.isBlank(imageUrl))
                imageUrl = NewsFieldReader.getString(item, "picSmall");

            return imageUrl;
        }
    }

    /**
     * Builds a pressed or focused background once per holder and applies card margins when
     * enabled; any exception is printed and the row keeps what it already had.
     */
    public void applyItemBackground(ViewHolder holder) {
        try {
            if (holder.background == null) {
                //设置列表条目的背景色
                int pressedColor = activity.getResources().getColor(R.color.background_list);
                int normalColor = activity.getResources().getColor(R.color.gray);
                // RippleDrawable exists only from API 21 (Lollipop); older devices get a
                // StateListDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int[] colors_bg = new int[]{
                            pressedColor,
                            normalColor};

                    // A ColorStateList picks the first state set that matches, so the empty
                    // default set must come last or the pressed color would never be used.
                    int[][] states_bg = new int[2][];
                    states_bg[0] = new int[]{android.R.attr.state_pressed};
                    // 默认状态
                    states_bg[1] = new int[]{};

                    ColorStateList rippleColor = new ColorStateList(states_bg, colors_bg);
                    // The ripple is background_list when pressed and gray otherwise, drawn over
                    // the card background color. With a null mask, the ripple is clipped to that
                    // content.
                    holder.background = new RippleDrawable(
                            rippleColor,
                            new ColorDrawable(app.appConfig.cardBackgroundColor),
                            null);
                } else {
                    // This branch reacts to focus rather than pressing: background_list when the
                    // row is focused, the card background color otherwise.
                    holder.background = new StateListDrawable();
                    ((StateListDrawable) holder.background).addState(
                            new int[]{android.R.attr.state_focused}, activity.getResources().getDrawable(R.color.background_list));
                    ((StateListDrawable) holder.background).addState(
                            new int[]{},
                            new ColorDrawable(app.appConfig.cardBackgroundColor));

                }
                // setBackgroundDrawable is the older name of setBackground and works on every API
                // level.
                holder.cardView.setBackgroundDrawable(holder.background);
            }

            if (app.appConfig.cardMarginEnabled) {
                //设置列表条目的外边距
                if (holder.cardView != null) {
                    final int keyline = app.appConfig.cardMargin;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.cardView.getLayoutParams());
                    // The margin goes on the left, top and right but not the bottom, so stacked
                    // cards are spaced by the top margin alone; a cardMargin of 16 gives 16, 16,
                    // 16, 0.
                    layoutParams.setMargins(keyline, keyline, keyline, 0);
                    holder.cardView.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.cardView.getLayoutParams());
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.cardView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears videoPlaying and releases both the JCVideoPlayer players and ListVideoManager's
     * state; openVideoDetail calls it before the detail screen starts.
     */
    public void releaseVideoPlayers() {
        videoPlaying = false;
        JCVideoPlayer.releaseAllVideos();
        ListVideoManager.release();
    }

    /**
     * 打开视频详情
     */
    protected void openVideoDetail(final TextView title, final TextView intro,
                                   final HashMap<String, String> item,/*打开时需要的参数*/
                                   String leftImageUrl/*详情顶部渲染用图片*/) {
        // Players are stopped first, so list video does not keep playing behind the detail screen.
        releaseVideoPlayers();
        //添加标识 记录路径
        ColumnPathRecorder.getInstance(app).recordOpen(NewsFieldReader.getString(item, "fileId"),
                column.getFullNodeName(), false);
        // Both recorders log the same fileId against the column's full node name, as shareNews
        // does for shares.
        ColumnIdRecorder.getInstance(app).recordOpen(NewsFieldReader.getString(item, "fileId"),
                column.getFullNodeName());
        //记录任务完成情况
        app.taskSubmitUtil.submitTask(activity, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", leftImageUrl);
        bundle.putString("columnId", column.getColumnId() + "");
        NewsFieldReader.getString(item, "extproperty");
        bundle.putBoolean("isScore", false);
        // totalCounter is the size of the whole item list, not the tapped item's position.
        bundle.putInt("totalCounter", items.size());//条目数
        bundle.putInt("theNewsID",
                NewsFieldReader.getInt(item, "fileId"));
        bundle.putInt("countPraise",
                NewsFieldReader.getInt(item, "countPraise"));

        // column must be non-null here. Its id, name and full node name are sent under several
        // keys alongside the fileId.
        bundle.putInt("thisParentColumnId", column.getColumnId());
        bundle.putInt("countPraise", NewsFieldReader.getInt(item, "countPraise"));
        bundle.putString("thisParentColumnName", column.getColumnName());
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", NewsFieldReader.getInt(item, "fileId"));
        bundle.putInt("column_id", column.getColumnId());
        bundle.putString("leftImageUrl", leftImageUrl);
        // fromList was set by the tap that led here: true from the comment button, false from the
        // row.
        bundle.putBoolean("isFromList", fromList);
        intent.putExtras(bundle);
        intent.setClass(activity, DetailVideoActivity.class);
        // launch detail activity
        activity.startActivity(intent);

    }

    /**
     * Does nothing for a null item; otherwise records the share under the item's fileId and the
     * column's full node name, then opens ShareHelper.
     */
    private void shareNews(HashMap<String, String> item, String introToShare, String imageToShare/*图片*/) {
        if (item != null) {
            //新闻id
            int id = NewsFieldReader.getInt(item, "fileId");
            //栏目fullnodename
            String columnNode = column.getFullNodeName();
            // For example, fileId 42 gives the share URL, then "/42?site=" and the site id.
            String link = app.shareUrl + "/" + id + "?site=" + ReaderApplication.siteId;

            String subtitleToShare = item.get("subtitle");
            String titleToShare = item.get("title");

            // The share is recorded before ShareHelper opens, whatever the user then does with it.
            ColumnPathRecorder.getInstance(app).recordShare(id + "", columnNode);
            ColumnIdRecorder.getInstance(app).recordShare(id + "", columnNode);

            ShareHelper.getInstance(activity).share(titleToShare, subtitleToShare, "", imageToShare, link, introToShare);

        }
    }
}
