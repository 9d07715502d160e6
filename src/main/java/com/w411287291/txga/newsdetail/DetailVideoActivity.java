/*
 * Shows one video news item: it plays the video in a JCVideoPlayerStandard, puts the article text
 * and recommended videos into one ListView adapter, and handles share, collect, comment and praise
 * actions from a bottom bar. initBundle reads the ids from the launch arguments, initViews builds
 * the detail, collect and comment presenters and reads the logged-in account, and initData uses
 * those presenters to start loading, so initViews must run first. The presenters answer through
 * the DetailView and CommentView callbacks such as playVideo, showNewsDetail, showRecommendations,
 * setCollectedState and onCollectResult. These callbacks share newsId, newsDetail, the adapter and
 * the collect flags. reload resets that state and runs initViews and initData again for another
 * item.
 */
package com.w411287291.txga.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.founder.mobile.common.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.CommentBaseActivity;
import com.w411287291.txga.comment.presenter.CommentPresenter;
import com.w411287291.txga.comment.ui.CommentActivity;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.digital.util.ClickUtils;
import com.w411287291.txga.home.model.PraiseModel;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.newsdetail.model.CommentCountManager;
import com.w411287291.txga.newsdetail.model.PraiseRecord;
import com.w411287291.txga.newsdetail.adapter.VideoListAdapter;
import com.w411287291.txga.newsdetail.presenter.CollectPresenter;
import com.w411287291.txga.newsdetail.presenter.DetailPresenter;
import com.w411287291.txga.newsdetail.bean.NewsDetailResponse;
import com.w411287291.txga.newsdetail.bean.VideoRecommendBean;
import com.w411287291.txga.newsdetail.impl.VideoDetailPresenter;
import com.w411287291.txga.newsdetail.view.DetailView;
import com.w411287291.txga.newsdetail.ui.CommentView;
import com.w411287291.txga.share.ShareHelper;
import com.w411287291.txga.util.ColumnIdRecorder;
import com.w411287291.txga.util.ColumnPathRecorder;
import com.w411287291.txga.util.DateUtils;
import com.w411287291.txga.util.HtmlUtils;
import com.w411287291.txga.util.StatusBarUtils;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.welcome.beans.ConfigResponse;
import com.w411287291.txga.widget.ListViewOfNews;
import com.w411287291.txga.widget.TypefaceTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class DetailVideoActivity extends CommentBaseActivity implements DetailView, CommentView {
    private DetailPresenter detailPresenter;
    private CollectPresenter collectPresenter;
    private VideoListAdapter adapter;

    private int columnId;
    private String fullNodeName;
    private int newsId;
    private String leftImageUrl;
    private NewsDetailResponse newsDetail;
    /**
     * Stays "0" unless initViews finds an account that has a member.
     */
    private String uid = "0";
    private String username;
    /**
     * Kept in step with collected (1 when collected, 0 otherwise) by setCollectedState and
     * onCollectResult, and passed unchanged to collectPresenter.collect.
     */
    private int collectState = 0;
    private boolean collected = false;
    private String bizType = "0";
    /**
     * Set when a collect request is sent and cleared in onCollectResult, so a tap while a request
     * is in flight only shows a wait toast.
     */
    private boolean collectPending = false;
    /**
     * One-shot flag: the first showRecommendations call that sees it scrolls the list and then
     * clears it.
     */
    private boolean fromList = false;
    private boolean showAnonymous = false;
    private PowerManager.WakeLock mWakeLock;//电源锁
    /**
     * Starts from the "countPraise" argument and only grows by local successful praises; from
     * 10000 upward it is shown as "1万+".
     */
    int praiseCount;
    PraiseModel praiseModel = new PraiseModel();
    private PowerManager pm;
    @Bind(R.id.video_videoview)
    JCVideoPlayerStandard vVideoView;
    @Bind(R.id.video_progress)
    View mProgressView;
    @Bind(R.id.video_list)
    ListViewOfNews mListView;
    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;
    @Bind(R.id.img_btn_comment_publish)
    public View commentBtn;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    public View praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    public View praiseCancleBtn;
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @Bind(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;

    @Bind(R.id.content_view_audio)
    FrameLayout frame_audio;
    @Bind(R.id.tv_detailed_comment_num)
    TypefaceTextView commentNumText;
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(R.id.video_detail_time)
    TextView time;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(R.id.video_detail_read)
    TextView readCount;
    @Bind(R.id.praise_count)
    TextView praise_count;
    @Bind(R.id.praise_add)
    ImageView praise_add;

    @Override
    public void onCommentSent(String result) {

    }

    @Override
    public void disableCollectButtons() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void onToast(String s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailvideo;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackButtonVisible() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initBundle(Bundle arguments) {
        if (arguments != null) {
            columnId = arguments.getInt("column_id");
            newsId = arguments.getInt("news_id");
            fullNodeName = arguments.getString("fullNodeName");
            leftImageUrl = arguments.getString("leftImageUrl");
            fromList = arguments.getBoolean("isFromList", false);
            praiseCount = arguments.getInt("countPraise");
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        Log.d(this.getClass().getSimpleName(), "initView-1");
        statusViewBar(view_status_bar);
        detailPresenter = new VideoDetailPresenter(this, newsId, readerApplication, columnId);
        collectPresenter = new CollectPresenter(columnId, newsId, false, false);
        commentPresenter = new CommentPresenter(this, readerApplication);
        collectPresenter.setView(this);
        mListView.setDivider(null);
        account = readerApplication.getAccountInfo();

        if (account != null) {
            if (account.getMember() != null) {
                uid = account.getMember().getUserid();
                username = account.getMember().getUsername();
            }
        }
        Log.d(this.getClass().getSimpleName(), "initView-2");
        // When the config or its discuss section is absent, showAnonymous stays false. Publishing a
        // comment then requires login.
        if (readerApplication.configResponse != null) {
            ConfigResponse.Discuss dis = readerApplication.configResponse.getDiscuss();
            if (dis != null) {
                //是否显示匿名
                showAnonymous = dis.isShowAnonymous();
            }
        }
    }

    @Override
    protected void initData() {
        detailPresenter.loadData();
        loadCommentCount();
        loadCollectState();
        if (praiseCount >= 10000) {
            praise_count.setText("1万+");
        } else {
            praise_count.setText("" + praiseCount);
        }
        // The PraiseRecord key is the news id as a string; an already praised item gets the
        // praise_add drawable and any other item gets praise_cencel.
        if (PraiseRecord.getInstance().isPraised("" + newsId)) {
            praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_add));
        } else {
            praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_cencel));
        }
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Status bar colouring is applied only on API levels above KitKat (19), at full alpha 255.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
            StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color), 255);
    }

    @Override
    public void playVideo(String videoUrl) {
        vVideoView.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        if (!StringUtils.isBlank(leftImageUrl)) {
            Glide.with(mContext).load(leftImageUrl).centerCrop().placeholder(R.drawable.list_image_default).crossFade().into(vVideoView.thumbImageView);
        }
        vVideoView.startVideo();
        // SAVE_PROGRESS is a static field of the player class, so setting it to false affects
        // every JCVideoPlayerStandard in the process.
        JCVideoPlayerStandard.SAVE_PROGRESS = false;
    }

    @Override
    public void showRecommendations(List<VideoRecommendBean> recommendList) {

        if (adapter == null) {
            adapter = new VideoListAdapter(this, recommendList, null, this, "", "");
            mListView.setAdapter(adapter);
        } else {
            adapter.setRecommendList(recommendList);
            adapter.notifyDataSetChanged();
        }
        if (mListView != null && fromList) {
            fromList = false;
            if (recommendList != null) {
                // Scrolls to the list size plus 2; with 5 recommendations the selection is
                // position 7.
                mListView.setSelection(recommendList.size() + 2);
            }
        }
    }

    @Override
    public void showNewsDetail(NewsDetailResponse newsDetailResponse) {
        newsDetail = newsDetailResponse;
        title.setText(newsDetailResponse.title);
        time.setText(DateUtils.formatDate(newsDetailResponse.publishtime));
        // countClick is labelled as a play count, for example 120 becomes "120次播放".
        readCount.setText(newsDetailResponse.countClick + "次播放");
        String formattedContent = HtmlUtils.formatContent(newsDetailResponse.content);
        if (adapter == null) {
            adapter = new VideoListAdapter(this, null, null, this, "" + newsDetailResponse.attAbstract, formattedContent);
            mListView.setAdapter(adapter);
        } else {
            adapter.setDetail("" + newsDetailResponse.attAbstract, formattedContent);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reload(int newsId, String leftImageUrl) {
        this.newsId = newsId;
        this.leftImageUrl = leftImageUrl;
        newsDetail = null;
        adapter = null;
        initViews();
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(this.getClass().getSimpleName(), "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar view, and portrait sets it up again as the screen began.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //准备横屏
            view_status_bar.setVisibility(View.GONE);
            Log.d(this.getClass().getSimpleName(), "切换为横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //准备竖屏
            statusViewBar(view_status_bar);
            Log.d(this.getClass().getSimpleName(), "切换为竖屏");
        }
    }

    @OnClick({
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_detail_share, R.id.img_btn_comment_publish, R.id.lldetail_back,
            R.id.img_btn_commont_viewer, R.id.praise_count, R.id.praise_add
    }) public void onClick(View view) {
        // Both collect buttons share one branch; collectState, set by the last result, tells the
        // presenter which state the item is in.
        switch (view.getId()) {
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                if (!collectPending) {
                    collectPending = true;
                    collectPresenter.collect(readerApplication.memberCenterUrl, uid, ReaderApplication.siteId, bizType, newsId, collectState);
                } else {
                    ToastUtil.showToast(mContext, "正在处理请稍后");
                }
                break;
            case R.id.img_btn_detail_share:
                // isFastClick makes rapid repeat taps return without acting.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                share();
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openComments(false);
                break;
            case R.id.img_btn_comment_publish:
                // The permission check runs before the fast-click test, so it is requested even on
                // a tap that the test then drops.
                checkPermissions();
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The account is read again so that a login made after initViews is seen here.
                account = readerApplication.getAccountInfo();
                // When anonymous comments are shown, the input opens without any login check;
                // otherwise a null account sends the user to NewLoginActivity.
                if (showAnonymous) {
                    //不需要判断登录提交评论
                    openCommentInput();
                    setReplyMode(false);
                    commentDialog.show();
                } else {
                    if (account != null) {
                        //如果已经登陆了
                        openCommentInput();
                        setReplyMode(false);
                        commentDialog.show();
                    } else {
                        ToastUtil.showToast(mContext, "请先登录");
                        startActivity(new Intent(mContext, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.praise_count:
                // Taps on the count text are bound but do nothing.
                break;
            case R.id.praise_add:
                // Once the news id is in PraiseRecord, further taps only show a toast and send
                // nothing.
                if (!PraiseRecord.getInstance().isPraised("" + newsId)) {
                    praise(newsId, praise_add);
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.prise_comment));
                }
                break;
            case R.id.lldetail_back:
                finish();
                break;
        }
    }

    /**
     * The title goes into the bundle once the detail has loaded; before that it is left out.
     */
    private void openCommentInput() {
        // Uses the same keys as openComments with isInput fixed to true, but hands them to
        // setCommentBundle for the in-page commentDialog instead of starting CommentActivity.
        Bundle commentArgs = new Bundle();
        commentArgs.putBoolean("isInput", true);
        commentArgs.putInt("newsid", newsId);
        commentArgs.putInt("source", 0);
        commentArgs.putInt("type", 0);
        commentArgs.putBoolean("isPdf", false);
        commentArgs.putString("imageUrl", leftImageUrl);
        commentArgs.putString("title", newsDetail != null ? newsDetail.title : null);
        commentArgs.putString("fullNodeName", fullNodeName);
        setCommentBundle(commentArgs);
    }

    public void share() {
        doShare(null);
    }

    /**
     * The share is recorded in both recorders even before the detail loads, but the share sheet
     * opens only when newsDetail is set. The link is shareUrl + "/" + newsId + "?site=" + siteId,
     * so newsId 42 on site 1 gives ".../42?site=1"; share() passes a null channel.
     */
    public void doShare(String channel) {
        ColumnPathRecorder.getInstance(readerApplication).recordShare("" + newsId, fullNodeName);
        ColumnIdRecorder.getInstance(readerApplication).recordShare("" + newsId, fullNodeName);
        if (newsDetail != null) {
            ShareHelper.getInstance(this).share(newsDetail.title, newsDetail.subtitle.toString(), "", leftImageUrl, readerApplication.shareUrl + "/" + newsId + "?site=" + ReaderApplication.siteId, channel);
        }
    }

    public void openComments(boolean isInput) {
        // The title is null if the detail has not loaded yet.
        Intent comments = new Intent(mContext, CommentActivity.class);
        Bundle commentArgs = new Bundle();
        commentArgs.putBoolean("isInput", isInput);
        commentArgs.putInt("newsid", newsId);
        commentArgs.putInt("source", 0);
        commentArgs.putInt("type", 0);
        commentArgs.putBoolean("isPdf", false);
        commentArgs.putString("imageUrl", leftImageUrl);
        commentArgs.putString("title", newsDetail != null ? newsDetail.title : null);
        commentArgs.putString("fullNodeName", fullNodeName);
        comments.putExtras(commentArgs);
        startActivity(comments);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override protected void onPause() {
        super.onPause();
        paused = true;
        // The player is released rather than paused, and onResume does not set it up again, so
        // playback starts again only when playVideo runs.
        vVideoView.release();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        paused = false;
        pm = (PowerManager) getSystemService(POWER_SERVICE);
    }

    private void loadCollectState() {
        collectPresenter.checkCollected(readerApplication.memberCenterUrl, uid, newsId, ReaderApplication.siteId, bizType);
    }

    public void loadCommentCount() {
        // An empty or null success result leaves the current text; a failure shows "0".
        CommentCountManager.getInstance().getCommentCount(readerApplication.serverUrl, newsId, 0, new ResultCallback<String>() {
            @Override public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    commentNumText.setText(s);
                }
            }

            @Override public void onStart() {

            }

            @Override
            public void onFail(String s) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    @Override public boolean onSlideBack(float downX, float upX) {
        // Only portrait finishes with the slide-right animation; in landscape it returns false and
        // the screen stays open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
            overridePendingTransition(com.w411287291.txga.R.anim.slide_right_in, com.w411287291.txga.R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    @Override
    public void setCollectedState(boolean isCollected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResult(String result) {
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            ColumnPathRecorder.getInstance(readerApplication).recordCollect("" + newsId, fullNodeName);
            MobclickAgent.onEvent(mContext, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtil.showToast(mContext, "已从我的收藏中移除");
                this.collectBtn.setVisibility(View.VISIBLE);
                this.collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtil.showToast(mContext, "收藏成功");
                this.collectBtn.setVisibility(View.GONE);
                this.collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(mContext, "add2Fav");
            }

        } else {
            ToastUtil.showToast(mContext, "收藏接口异常");
        }
        collectPending = false;
    }

    /**
     * Uses a local uid from getUserid(), not the uid field set in initViews. It is "0" when there
     * is no account or it has no member.
     */
    public void praise(final int newsID, final ImageView praise_add) {
        Account account = readerApplication.getAccountInfo();
        String uid = "0";
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUserid();
        }
        praiseModel.submitPraise(uid, newsID + "", 0, new ResultCallback<String>() {
            @Override
            public void onSuccess(String praise) {
                // A "true" reply records the id, adds one to the count and applies the same 10000
                // cap as initData, so 9999 becomes 10000 and shows "1万+".
                if (praise != null && praise.equals("true")) {
                    PraiseRecord.getInstance().addPraised("" + newsID);
                    praiseCount++;
                    if (praiseCount >= 10000) {
                        praise_count.setText("1万+");
                    } else {
                        praise_count.setText("" + praiseCount);
                    }
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_sucess));
                    praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_add));
                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_failed));
                }
            }

            @Override public void onStart() {

            }

            @Override public void onFail(String s) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_failed));
            }
        });
    }

    /**
     * Both permissions are always requested together with request code 1, and
     * onRequestPermissionsResult reads the results by index: 0 for the camera, 1 for audio.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };

    private void checkPermissions() {
        // Requests both permissions when the camera is missing, or when the camera is granted but
        // audio is not; when both are granted it does nothing.
        int accessCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (accessCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            int recordAudioPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // A camera denial is reported first; the audio result is checked only when the
                // camera was granted.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "您需要开启相机权限", Toast.LENGTH_LONG).show();
                } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "您需要开启录音权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
