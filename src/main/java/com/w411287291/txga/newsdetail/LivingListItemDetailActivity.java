/*
 * Runs the live video detail screen: a header holding either a cover image or the player, praise
 * and share actions, and a two-page pager with the live feed fragment and the chat-room comment
 * list. Live data arrives as LiveDetailMessage events on the main thread. setData stores the
 * response and, when playback is wanted and the page is not paused, refreshLiveState applies the
 * stream status, then the line layout, then the abstract. Player state is shared through liveUrl,
 * currentLine, lastStatus, isPlaying, continueChoice and autoPlay. Playback paths pair mVideoView
 * calls with acquiring or releasing a screen wake lock, checking isHeld first. videoLayoutParams
 * must be captured by showLayoutForState before the mode and full-screen methods run.
 */
package com.w411287291.txga.newsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.founder.mobile.common.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.CommentBaseActivity;
import com.w411287291.txga.comment.presenter.CommentPresenter;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.home.bean.EventMessage;
import com.w411287291.txga.home.bean.LiveDetailMessage;
import com.w411287291.txga.home.model.PraiseModel;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.newsdetail.bean.CountsBean;
import com.w411287291.txga.newsdetail.bean.LivingResponse;
import com.w411287291.txga.newsdetail.bean.SeeLiving;
import com.w411287291.txga.newsdetail.fragments.DetailLivingFragment;
import com.w411287291.txga.newsdetail.model.PraiseRecord;
import com.w411287291.txga.share.ShareHelper;
import com.w411287291.txga.util.ColumnPathRecorder;
import com.w411287291.txga.util.SharedPreferencesUtils;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.welcome.beans.ConfigResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频直播
 */
public class LivingListItemDetailActivity extends CommentBaseActivity
        implements View.OnClickListener, DetailLivingFragment.OnLivingListener {

    @Bind(R.id.view_status_bar)
    View view_status_bar;

    @Bind(R.id.see_list_item_detail_btn_living)
    Button seeListItemDetailBtnLiving;

    @Bind(R.id.see_list_item_detail_btn_discussing)
    Button seeListItemDetailBtnDiscussing;

    @Bind(R.id.tablayout)
    TabLayout mTablayout;

    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;

    /**
     * Found by id in initViews rather than bound by ButterKnife; it shows the title passed in
     * seeLiving.
     */
    TextView headerTitle;

    /**
     * Static, so it refers to the header image of whichever instance last ran initViews. The cover
     * banner loads into it.
     */
    public static ImageView headerImage;

    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;

    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;

    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;

    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    @Bind(R.id.playback_tag)
    View playback_tag;

    @Bind(R.id.praise_count)
    TextView praise_count;

    @Bind(R.id.praise_add)
    ImageView praise_add;

    @Bind(R.id.live_pic_layout)
    RelativeLayout picAbsLayout;

    /**
     * Static like headerImage. updateAbstract fills it from the response content or hides it.
     */
    public static TextView abstractText;

    @Bind(R.id.live_notic_layout)
    LinearLayout noticeLayout;

    @Bind(R.id.live_notic_time)
    TextView noticeTime;

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.PLVideoView)
    PLVideoView mVideoView;

    @Bind(R.id.player_bottombar)
    LinearLayout playCtrlLayout;

    @Bind(R.id.player_button_play)
    ImageView playBtn;

    @Bind(R.id.player_button_fullScreen)
    ImageView fullScreenBtn;

    @Bind(R.id.player_icon_close_bottom)
    ImageView closeBtn;

    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;

    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar progressBar;

    // 点击播放 切换模式
    @Bind(R.id.palyer_switchmode_button)
    TextView switchmodeBtn;

    // 线路切换布局
    @Bind(R.id.line_Layout)
    LinearLayout lineLayout;

    // 线路一
    @Bind(R.id.line_one)
    TextView lineOne;

    // 线路二
    @Bind(R.id.lineTwo)
    TextView lineTwo;

    // 继续播放布局
    @Bind(R.id.is_play_layout)
    LinearLayout isContinuePlayLayout;

    @Bind(R.id.btn_is_play)
    TextView goOnPlay;

    @Bind(R.id.live_staus)
    TextView liveStatus;

    PraiseModel praiseModel;

    /**
     * The same Bundle instance passed to initBundle; initViewPager adds comment-list keys to it
     * before handing it to the comment fragment.
     */
    private Bundle args;

    private List<Fragment> fragments;

    private DetailLivingFragment livingFragment;

    private LiveCommentListFragment commentFragment;

    private SeeLiving seeLiving;

    private LivingResponse livingResponse;

    private LivingPagerAdapter pagerAdapter;

    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;

    /**
     * True between enterFullScreen and exitFullScreen. Close, mode switch and back all leave full
     * screen first when it is set.
     */
    private boolean isFullScreen;

    /**
     * Normal-size params saved by showLayoutForState. Their height is edited in place for 16:9 or
     * compact mode and reapplied when full screen ends.
     */
    private ViewGroup.LayoutParams videoLayoutParams;

    private PlayerClickListener clickListener;

    private String shareUrl;

    private String shareContent;

    private String shareImageUrl;

    /**
     * -1 until the extras or a message set it. Only 1 lets a tap on the video toggle the controls,
     * and NORMAL_LIVE (0) hides the status text.
     */
    private int liveType = -1;
    /**
     * Taken from each message; when true, applyLiveStatus skips loading the live URL before it
     * picks a status.
     */
    private boolean isLoop = false;

    /**
     * Lines of the current response, indexed by currentLine - 1 and replaced by each message.
     * setData checks it for null before use.
     */
    private List<LivingResponse.VideoEntity> videos = new ArrayList<>();

    /**
     * Empty until the config supplies a value; "2" hides the comment entry and any other non-blank
     * value shows it.
     */
    private String auditType = "";
    private boolean showAnonymous = false;

    private String nodeName;

    // 为 false 且用户未选择继续播放时，显示继续播放提示
    private boolean autoPlay;
    private String bannerUrl;
    /**
     * Starts at 0, which equals MODE_1.
     */
    private int switchMode;
    /**
     * 1-based line index. setData resets it to 1 when a new list is shorter than the selected
     * line.
     */
    private int currentLine = 1;
    /**
     * -1 until a message arrives. In applyLiveStatus, 0 means not started, 1 live and 2 ended.
     */
    private int status = -1;
    /**
     * Line status stored at the last applyLiveStatus, starting at "0". isStreamChanged compares
     * against it, and "1" makes configurePlayerOptions show the buffering bar at once.
     */
    private String lastStatus = "0";
    int colId;
    /**
     * From the newsid extra; it keys the local praise record and goes into the share link.
     */
    private int newsId;
    /**
     * Stream type of a line, -1 until set. A value of 1 makes status 1 always show as living.
     */
    private int streamType = -1;
    /**
     * URL the player loads next, set from the current line's live URL or its playback URL.
     */
    private String liveUrl;
    /**
     * 0 until the user taps the continue button, then 1 for the rest of this screen; nothing
     * resets it.
     */
    private int continueChoice = 0;
    /**
     * Starts true so the first qualifying message can start playback. It is cleared when the user
     * closes or pauses, and set again wherever playback is started.
     */
    private boolean isPlaying = true;

    /**
     * Creates the wake lock that the playback paths acquire and release. SCREEN_BRIGHT_WAKE_LOCK
     * keeps the screen bright while held, and ON_AFTER_RELEASE keeps it on briefly after release.
     * Every use checks wakeLock for null, so code that runs before this point skips it.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "LivingListItemActivity");

    }

    /**
     * Keeps the extras Bundle itself in args, for initViewPager to reuse. seeLiving must be
     * present because initViews reads its title; colID and newsid fall back to 0, and liveType to
     * -1, when missing.
     */
    @Override
    protected void initBundle(Bundle extras) {
        args = extras;
        seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        nodeName = extras.getString("fullNodeName", "");
        liveType = extras.getInt("liveType", -1);
        colId = extras.getInt("colID");
        newsId = extras.getInt("newsid");
    }

    /**
     * Builds the presenter and praise model, styles the tabs, fills the header and sets up the
     * pager. It then applies comment permissions from the app config and starts in the cover-image
     * layout.
     */
    @Override
    protected void initViews() {
        statusViewBar(view_status_bar);
        commentPresenter = new CommentPresenter(this, readerApplication);

        praiseModel = new PraiseModel();

        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        mTablayout.setTabTextColors(getResources().getColor(R.color.text_color_333), getResources().getColor(R.color.theme_color));

        headerTitle = (TextView) findViewById(R.id.header_title);
        headerImage = (ImageView) findViewById(R.id.header_image);
        abstractText = (TextView) findViewById(R.id.live_pic_abstract);

        headerTitle.setText(seeLiving.title);

        // 初始化适配器
        initViewPager();

        // 初始化评论权限
        if (readerApplication.configResponse != null) {
            ConfigResponse.Discuss discuss = readerApplication.configResponse
                    .getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // A blank auditType, meaning no config or no discuss block, leaves the comment entry at
        // its layout visibility. "2" hides it with INVISIBLE, which keeps its space, and any other
        // value shows it.
        if (!StringUtils.isBlank(auditType)) {
            if (!auditType.equals("2")) {
                seeListItemDetailComment.setVisibility(View.VISIBLE);
            } else {
                seeListItemDetailComment.setVisibility(View.INVISIBLE);
            }
        }
        // livingResponse is filled only by setData, so until a message has arrived bannerUrl keeps
        // its initial null and the cover load has no URL.
        showLayoutForState(LIVING_WAIT);
        // The icon reflects the local PraiseRecord keyed by newsId, the same key that praise adds
        // on success, not a server query.
        if (PraiseRecord.getInstance().isPraised("" + newsId)) {
            praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_add));
        } else {
            praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_cencel));
        }
    }

    /**
     * Captures videoLayout's current params first. resetVideoLayout, switchVideoMode and
     * exitFullScreen all edit or restore this saved object, so this must run before any of them.
     * LIVING_WAIT and LIVING_NO_START show the cover in a 16:9 box with the player hidden.
     */
    private void showLayoutForState(int state) {
        videoLayoutParams = videoLayout.getLayoutParams();
        findViewById(R.id.normal_live_header).setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case LIVING_WAIT:
                if (livingResponse != null) {
                    bannerUrl = livingResponse.getMain().getConfig().getAppBanner();
                }
                resetVideoLayout();
                picAbsLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(bannerUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);
                break;
            // setupPlayerView runs on every call with this state, so each refresh that lands here
            // reapplies the MODE_1 height, the AVOptions and the listeners.
            case LIVING_PLAYER:
                setupPlayerView();
                if (videos.size() > 1) {
                    lineOne.setVisibility(View.VISIBLE);
                    lineTwo.setVisibility(View.VISIBLE);
                }
                break;
            case LIVING_NO_START:
                resetVideoLayout();
                picAbsLayout.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.VISIBLE);
                // The span from 6 to length - 2 skips the six-character prefix and the
                // two-character suffix, so only the start time is styled. A 19-character time in
                // the yyyy-MM-dd HH:mm:ss pattern gives a 27-character text styled from 6 to 25.
                // livingResponse must be non-null here.
                String noticeText = "本次直播将于" + livingResponse.getMain().getStartTime() + "开始";
                SpannableString spannableString = new SpannableString(noticeText);
                spannableString.setSpan(new TextAppearanceSpan(this,
                                R.style.live_notice_time_text),
                        6,
                        noticeText.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noticeTime.setText(spannableString, TextView.BufferType.SPANNABLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the box height to 0.5625 of the display width, a 16:9 shape: a 1080-pixel-wide display
     * gives (int) 607.5 = 607. It then hides the player, its controls, both switch buttons and the
     * status text.
     */
    private void resetVideoLayout() {
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int) (width * 0.5625);
        videoLayout.setLayoutParams(videoLayoutParams);
        playCtrlLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        switchBtn.setVisibility(View.GONE);
        switchmodeBtn.setVisibility(View.GONE);
        liveStatus.setVisibility(View.GONE);
    }

    /**
     * Registers for the LiveDetailMessage and counts events that drive setData; onDestroy
     * unregisters. autoPlay is read once, here.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        autoPlay = readerApplication.appSettings.autoPlayVideo;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected boolean needsStatusBar() {
        return true;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * The live fragment gets a fresh Bundle. The comment fragment gets args, the activity's own
     * extras with extra keys added, and its newsid is overwritten with seeLiving.fileId parsed as
     * an int, so a non-numeric fileId throws NumberFormatException. Fragments are added in the
     * order the adapter's titles assume: index 0 live, index 1 chat room.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();

        livingFragment = new DetailLivingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putInt("newsid", newsId);
        livingFragment.setArguments(bundle);

        commentFragment = new LiveCommentListFragment();
        args.putBoolean("showSubmitFrame", true);
        args.putBoolean("canReply", false);
        args.putInt("newsid", Integer.parseInt(seeLiving.fileId));
        args.putInt("source", 1);
        args.putString("sourceType", "1");
        args.putInt("type", 0);
        commentFragment.setArguments(args);

        fragments.add(livingFragment);
        fragments.add(commentFragment);
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= "+mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the comment dialog in reply mode for the given item. commentPosition, isReply and
     * commentDialog are inherited from CommentBaseActivity.
     */
    @Override
    public void showCommentPanel(int commentItem) {
        commentPosition = commentItem;
        isReply = true;
        prepareCommentInput(false);
        commentDialog.show();
    }

    /**
     * getCount is fixed at 2, and getPageTitle maps 0 to the live tab and anything else to the
     * chat room. Both depend on fragments holding exactly the two entries added in initViewPager.
     */
    private class LivingPagerAdapter extends FragmentPagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "直播" : "聊天室";
        }
    }

    /**
     * Single handler for the ButterKnife bindings and for the listeners bindPlayerListeners sets.
     * It switches on the view id; ids with no case, such as the two header buttons and
     * praise_count, do nothing.
     */
    @Override
    @OnClick({R.id.see_list_item_detail_back, R.id.praise_count, R.id.praise_add, R.id.see_list_item_detail_share, R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing, R.id.player_button_play, R.id.player_icon_close_bottom,
            R.id.video_layout, R.id.see_list_item_detail_comment, R.id.player_button_fullScreen, R.id.switch_mode_btn,
            R.id.palyer_switchmode_button, R.id.line_one, R.id.lineTwo, R.id.is_play_layout})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.see_list_item_detail_back:
                finish();
                break;
            case R.id.see_list_item_detail_share:
                shareLive();
                break;
            case R.id.see_list_item_detail_comment:// 添加评论
                account = readerApplication.getAccountInfo();
                // When the config allows anonymous comments, anyone can open the dialog. Otherwise
                // a logged-in account is required, and a guest is sent to the login screen.
                if (showAnonymous) {
                    prepareCommentInput(false);
                    commentDialog.show();
                } else if (account != null) {
                    prepareCommentInput(false);
                    commentDialog.show();
                } else {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                }
                break;

            case R.id.praise_add:
                // An item already praised only gets a toast, so this button sends at most one
                // praise request per recorded id.
                if (!PraiseRecord.getInstance().isPraised("" + newsId)) {
                    praise(newsId, praise_add);
                } else {
                    ToastUtil.showLong(mContext, mContext.getString(R.string.prise_comment));
                }
                break;
            // Clearing isPlaying here stops setData from restarting playback. switchmodeBtn, shown
            // below, becomes the way to start again.
            case R.id.player_icon_close_bottom:
                mVideoView.stopPlayback();
                isPlaying = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                if (isFullScreen) {
                    exitFullScreen();
                }
                switchmodeBtn.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                playCtrlLayout.setVisibility(View.GONE);
                break;
            case R.id.switch_mode_btn:
                switchVideoModeAndStop();
                break;
            case R.id.player_button_fullScreen:
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                break;

            case R.id.line_one:
                // Acts only when at least one line exists and the button is shown. liveUrl and
                // streamType are set from index 0 here, then refreshLiveState recomputes liveUrl
                // from currentLine through currentLiveUrl.
                if (videos.size() >= 1 && lineOne.getVisibility() == View.VISIBLE) {
                    liveUrl = videos.get(0).getAppLiveUrl();
                    streamType = videos.get(0).getType();
                    if (mVideoView != null && !StringUtils.isBlank(liveUrl)) {
                        currentLine = 1;
                        refreshLiveState();
                        lineOne.setTextColor(getResources().getColor(R.color.theme_color));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;

            case R.id.lineTwo:
                // Mirrors line one for index 1; it needs at least two lines, and currentLine 2
                // makes currentStatus and currentLiveUrl read the second video.
                if (videos.size() >= 2 && lineTwo.getVisibility() == View.VISIBLE) {
                    liveUrl = videos.get(1).getAppLiveUrl();
                    streamType = videos.get(1).getType();
                    if (mVideoView != null && !StringUtils.isBlank(liveUrl)) {
                        currentLine = 2;
                        refreshLiveState();

                        lineTwo.setTextColor(getResources().getColor(R.color.theme_color));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;

            case R.id.player_button_play:
                // Toggles on the player's own isPlaying rather than on the field, then brings the
                // field, the icon and the wake lock in line. It uses pause here, not stopPlayback,
                // so start continues the same path.
                if (mVideoView.isPlaying()) {
                    playBtn.setImageResource(R.drawable.ic_media_play);
                    mVideoView.pause();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    isPlaying = false;
                } else {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.start();
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    isPlaying = true;
                }
                break;

            case R.id.video_layout:
                // Toggling the control bar is limited to liveType 1. liveType comes from the
                // extras and is replaced by each message's main type.
                if (liveType == 1) {
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.palyer_switchmode_button:
                // Restores the MODE_1 height from the compact MODE_2 before restarting, since this
                // button is how the user resumes after a close or a mode switch. Playback restarts
                // from liveUrl as it was last set.
                if (switchMode == MODE_2) {
                    switchVideoMode(MODE_1);
                }
                switchmodeBtn.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playCtrlLayout.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.ic_media_pause);
                Log.e("123", "start-set-5");
                mVideoView.setVideoPath(liveUrl);
                mVideoView.start();
                isPlaying = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;

            case R.id.btn_is_play:
                if (!mVideoView.isPlaying()) {
                    // Records that the user chose to watch, so applyLiveStatus, showLiveStatus and
                    // the completion listener no longer show the prompt on this screen.
                    continueChoice = 1;
                    isContinuePlayLayout.setVisibility(View.GONE);
                    refreshLiveState();
                }
                break;
        }
    }

    /**
     * Stops playback, leaves full screen and shows the play-again button before flipping between
     * MODE_1 and MODE_2, so the height changes with the stream stopped. isPlaying keeps its value.
     */
    private void switchVideoModeAndStop() {
        mVideoView.stopPlayback();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (isFullScreen) {
            exitFullScreen();
        }
        switchmodeBtn.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        playCtrlLayout.setVisibility(View.GONE);

        if (switchMode == MODE_1) {
            switchVideoMode(MODE_2);
        } else {
            switchVideoMode(MODE_1);
        }
    }

    /**
     * MODE_1 uses 0.5625 (16:9) with the line buttons visible; MODE_2 uses 0.2625 and hides them.
     * On a 1080-pixel-wide display that is 607 versus 283 pixels, and any other mode sets height
     * 0. It edits the videoLayoutParams object captured by showLayoutForState.
     */
    private void switchVideoMode(int videoMode) {
        double ratio;
        switch (videoMode) {
            case MODE_1:
                switchMode = MODE_1;
                ratio = 0.5625;
                lineLayout.setVisibility(View.VISIBLE);
                updateSwitchIcon(false);
                break;
            case MODE_2:
                switchMode = MODE_2;
                ratio = 0.2625;
                lineLayout.setVisibility(View.GONE);
                updateSwitchIcon(true);
                break;
            default:
                ratio = 0.0;
                break;
        }
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int) (width * ratio);
        videoLayout.setLayoutParams(videoLayoutParams);
    }

    /**
     * MODE_2 passes true and shows down_btn; MODE_1 passes false and shows up_btn.
     */
    private void updateSwitchIcon(boolean isBig) {
        if (isBig) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    public void shareLive() {
        shareArticle(null);
    }


    /**
     * Records the share for the column path, then shares the title, the content, the first
     * attachment's URL and a link built as shareUrl/newsId/fileId?site=siteId. For example, newsId
     * 12 and fileId "34" give base/12/34?site= followed by the site id. With no attachments,
     * shareImageUrl keeps whatever value it held before.
     */
    public void shareArticle(String platform) {
        ColumnPathRecorder.getInstance(readerApplication).recordShare("" + seeLiving.fileId, nodeName);
        if (seeLiving != null) {
            if (seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                shareImageUrl = seeLiving.attachments.get(0).url;
            }
            if (seeLiving != null) {
                shareContent = seeLiving.content;
                shareUrl = readerApplication.shareUrl + "/" + newsId + "/" + seeLiving.fileId
                        + "?site=" + ReaderApplication.siteId;
            }
            ShareHelper.getInstance(mContext).share(seeLiving.title, shareContent, "", shareImageUrl,
                    shareUrl, platform);
        }
    }


    public String currentStatus() {
        int index = currentLine - 1;
        if (index < videos.size()) {
            return videos.get(index).getCurrentStatus();
        }
        return "0";
    }

    public String currentLiveUrl() {
        // Same indexing as currentStatus, returning null when the line is out of range.
        // applyLiveStatus stores the result in liveUrl.
        int index = currentLine - 1;
        if (index < videos.size()) {
            return videos.get(index).getAppLiveUrl();
        }
        return null;
    }

    /**
     * Consumes the swipe only in portrait while the live tab (index 0) is shown, and finishes with
     * the slide-right animation. In landscape or on the chat tab it returns false.
     */
    @Override
    public boolean onSlideBack(float downX, float upX) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mViewPager.getCurrentItem() == 0) {
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
        }
        return false;
    }

    private void setupPlayerView() {
        // 初始化播放器
        configurePlayerOptions();
        // 绑定点击等事件
        bindPlayerListeners();
    }

    /**
     * Resets the box to MODE_1 and makes progressBar the player's buffering indicator, showing it
     * at once when the last line status was "1". The codec comes from the launching intent's
     * mediaCodec extra (0 when absent) and is passed through unchanged, with timeout 10 * 1000 =
     * 10000 and live-streaming set to 1.
     */
    private void configurePlayerOptions() {
        videoLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.normal_live_header).setVisibility(View.GONE);
        switchVideoMode(MODE_1);
        mVideoView.setBufferingIndicator(progressBar);
        if ("1".equals(lastStatus)) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        int codec = intent.getIntExtra("mediaCodec", 0);
        Log.e("1111", "11111111111111:" + codec);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", codec);
        options.setInteger("live-streaming", 1);
        mVideoView.setAVOptions(options);
    }

    /**
     * Sets the activity as the click listener on the player views and on goOnPlay. This replaces
     * the debouncing listeners ButterKnife attached and gives goOnPlay its only listener. The
     * prepared and info callbacks do nothing, and the error callback returns true for every error
     * code after logging it.
     */
    private void bindPlayerListeners() {
        clickListener = new PlayerClickListener();
        // 播放按钮
        playBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        // 关闭按钮，停止播放并退出播放界面
        closeBtn.setOnClickListener(this);
        switchmodeBtn.setOnClickListener(this);
        // 点击屏幕显示/隐藏控制按钮
        videoLayout.setOnClickListener(this);
        goOnPlay.setOnClickListener(this);
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
            }
        });

        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        });

        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("123", "start-set-6");
                // The continue prompt shows when the user has not chosen to continue and auto play
                // is off. Otherwise the same URL is set on the player again.
                if (continueChoice == 0 && !autoPlay) {
                    isContinuePlayLayout.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVideoPath(liveUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                }
            }
        });

        mVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                Log.e("PLMediaPlayer", "Error code" + errorCode);
                return true;
            }
        });
    }

    /**
     * 退出全屏显示竖屏
     */
    private void exitFullScreenPortrait() {
        // Shows the status bar view again and clears the system UI flags before forcing portrait,
        // undoing enterFullScreenLandscape.
        statusViewBar(view_status_bar);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 进入全屏显示横屏
     */
    private void enterFullScreenLandscape() {
        // API levels 12 to 18 take the first branch. From KitKat on, the immersive-sticky flags
        // hide the navigation and status bars, and a swipe reveals them only for a while. At API
        // 11 or lower neither branch runs, so only the orientation changes.
        view_status_bar.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 进入全屏模式
     */
    public void enterFullScreen() {
        // Replaces the layout params rather than editing them, so videoLayoutParams still holds
        // the normal size for exitFullScreen to restore.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        enterFullScreenLandscape();
        isFullScreen = true;
    }

    /**
     * 退出全屏模式
     */
    public void exitFullScreen() {
        // Restores the params saved by showLayoutForState, including any height switchVideoMode
        // last set on them.
        videoLayout.setLayoutParams(videoLayoutParams);
        exitFullScreenPortrait();
        isFullScreen = false;
    }

    /**
     * Alternate click handler covering the same player ids as onClick, but with different playback
     * calls. Pausing uses stopPlayback, resuming or switching only sets the video path without
     * calling start, and the video_layout toggle ignores liveType.
     */
    private class PlayerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.player_icon_close_bottom:
                    mVideoView.stopPlayback();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (isFullScreen) {
                        exitFullScreen();
                    }
                    switchmodeBtn.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    playCtrlLayout.setVisibility(View.GONE);
                    isPlaying = false;
                    break;
                case R.id.player_button_play:
                    if (mVideoView.isPlaying()) {
                        playBtn.setImageResource(R.drawable.ic_media_play);
                        mVideoView.stopPlayback();
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        isPlaying = false;
                    } else {
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                        Log.e("123", "start-set-7");
                        mVideoView.setVideoPath(liveUrl);

                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        isPlaying = true;
                    }
                    break;
                case R.id.player_button_fullScreen:
                    if (isFullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;

                case R.id.palyer_switchmode_button:
                    switchmodeBtn.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    playCtrlLayout.setVisibility(View.VISIBLE);
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    Log.e("123", "start-set-8");
                    mVideoView.setVideoPath(liveUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    isPlaying = true;
                    break;

                case R.id.video_layout:
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
            }

        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to the normal layout in portrait; a second press
        // leaves the screen.
        if (isFullScreen) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player and releases the wake lock so neither outlives the screen. It then
        // unregisters so that no further event reaches this activity.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Uses stopPlayback rather than pause, so returning to the page needs a new setVideoPath.
        // isPlaying is left unchanged, so once onResume clears paused, the next LiveDetailMessage
        // that passes isLiveActive can restart the stream.
        super.onPause();
        if (mVideoView != null) {
            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_media_play);
            }
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        // Messages start nothing until the page is back.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * The message must carry a response with main and config, since both are read here before any
     * null check. streamType is taken from the first line regardless of currentLine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage livingResponseMessage) {
        if (livingResponseMessage != null) {
            livingResponse = livingResponseMessage.livingResponse;
            isLoop = livingResponseMessage.isLoop;
            videos = livingResponse.getMain().getConfig().getVideos();
            // A line the new list no longer has falls back to line one.
            if (videos != null && currentLine > videos.size()) {
                currentLine = 1;
            }
            if (videos != null && videos.size() > 0) {
                streamType = videos.get(0).getType();
            }
            if (livingResponseMessage.livingResponse != null && livingResponseMessage.livingResponse.getMain() != null) {
                LivingResponse.MainEntity livingResponseMain = livingResponseMessage.livingResponse.getMain();
                if (livingResponseMain != null) {
                    liveType = livingResponseMain.getType();
                    status = livingResponseMain.getStatus();
                    int praiseCount = livingResponseMain.getCountPraise();
                    // The raw count is cached under "countp" so that praise can show it plus one
                    // without a new request. 10000 or more shows as "1万+", so 12345 displays "1万+"
                    // while 9999 displays "9999".
                    SharedPreferencesUtils.put(mContext, "countp", "" + praiseCount);

                    if (praiseCount >= 10000) {
                        praise_count.setText("1万+");
                    } else {
                        praise_count.setText("" + praiseCount);
                    }
                }
            }
            Log.e("123", "start-set-0000000000");
            // isPlaying starts true, so the first message after launch can start playback. After
            // the user closes or pauses the player, later messages do not restart it until
            // isPlaying is set again; nor do they while the page is paused.
            if (isPlaying && !paused && isLiveActive()) {
                refreshLiveState();
            }
        }
    }

    /**
     * 刷新直播状态和布局
     */
    private void refreshLiveState() {
        // 更新直播状态和线路
        applyLiveStatus(livingResponse);
        // 根据线路数量更新线路布局
        updateLineLayout(livingResponse);
        // 更新摘要
        updateAbstract(livingResponse);
    }

    /**
     * 检查直播是否已开始或状态有变化
     *
     * @return true 表示需要刷新
     */
    private boolean isLiveActive() {
        // setData refreshes when either check holds: a status of 0, a start time that has passed,
        // or a current line whose status differs from the one stored at the last refresh.
        return isLiveStarted() || isStreamChanged();
    }

    /**
     * 判断稿件状态为0或开始时间已过
     */
    private boolean isLiveStarted() {
        // Reads the status into a local that shadows the field, so the field changes only in
        // applyLiveStatus and setData. A status of 0 returns true without parsing the start time.
        int status = livingResponse.getMain().getStatus();
        Log.i("LivingListItemActivity", "稿件状态：" + status);
        return status == 0 || isStartTimePassed();
    }


    /**
     * 判断当前时间是否已超过直播开始时间
     */
    private boolean isStartTimePassed() {
        boolean isPassed = false;
        // Parses startTime with the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone.
        // A string that fails to parse leaves isPassed false, so the live does not count as
        // started by time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate;
        try {
            String startTime = livingResponse.getMain().getStartTime();
            originalDate = formatter.parse(startTime);
            isPassed = new Date().after(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPassed;
    }

    /**
     * 检查当前流状态是否发生变化
     */
    private boolean isStreamChanged() {
        // lastStatus starts at "0", so a line already reporting "1" counts as changed on the first
        // message. Any exception, such as a null videos list reached inside currentStatus, yields
        // false.
        boolean changed = false;
        try {
            String newStatus = currentStatus();
            Log.i("LivingListItemActivity", "当前流状态：" + newStatus);
            changed = !lastStatus.equals(newStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changed;
    }

    /**
     * 同步更新直播状态相关变量和 UI 标志
     */
    private void applyLiveStatus(LivingResponse livingResponse) {
        // Updates status, lastStatus and liveUrl for the current line before any branch uses them.
        // Unless the continue prompt is pending, non-loop messages load the live URL without
        // calling start, leaving the start to showLiveStatus. Status 1 then shows living or
        // paused, 2 plays back or ends, and 0 switches to the not-started layout; other values
        // change nothing more.
        status = livingResponse.getMain().getStatus();
        lastStatus = currentStatus();
        liveUrl = currentLiveUrl();
        if (continueChoice == 0 && !autoPlay) {
            isContinuePlayLayout.setVisibility(View.VISIBLE);
        } else {
            isContinuePlayLayout.setVisibility(View.GONE);
            if (!isLoop) {
                Log.e("123", "start-set-0");
                mVideoView.setVideoPath(liveUrl);
            }
        }
        // 直播中
        if (status == 1) {
            // A streamType of 1 counts as living whatever the line reports. For other types, line
            // status "1" means living and anything else stops the player with the paused text. For
            // example, status 1, streamType 0 and line status "0" end in LIVE_PAUSE.
            if (streamType == 1) {
                showLiveStatus(LIVE_LIVING);
            } else {
                if (!TextUtils.isEmpty(lastStatus) && lastStatus.equals("1")) {//直播中
                    showLiveStatus(LIVE_LIVING);
                } else {//直播暂停
                    showLiveStatus(LIVE_PAUSE);
                }
            }
        } else if (status == 2) {
            //直播已结束 并且没有回放
            if (videos.isEmpty() || TextUtils.isEmpty(
                    videos.get(currentLine - 1).getAppPlaybackUrl())) {
                showLiveStatus(LIVE_END);
            } else {
                // The current line's playback URL replaces liveUrl. With the prompt pending, the
                // player is stopped; otherwise the URL is loaded, and LIVE_BACK starts it if the
                // player is not already playing.
                liveUrl = videos.get(currentLine - 1).getAppPlaybackUrl();
                if (continueChoice == 0 && !autoPlay) {
                    isContinuePlayLayout.setVisibility(View.VISIBLE);
                    mVideoView.stopPlayback();
                } else {
                    mVideoView.setVideoPath(liveUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    showLiveStatus(LIVE_BACK);
                }
            }
            //直播未开始
        } else if (status == 0) {
            showLayoutForState(LIVING_NO_START);
        }
    }

    /**
     * 根据直播返回对象刷新线路布局与播放地址
     */
    private void updateLineLayout(LivingResponse livingResponse) {
        // Runs after applyLiveStatus, so liveUrl ends as the current line's live URL even after
        // status 2 picked a playback URL. Case 2 falls through into case 3 and both reach the
        // final call, so LIVING_PLAYER is applied once for one line, three times for two, twice
        // for three, once for four, and not at all for five or more. Zero lines show the cover.
        if (livingResponse != null) {
            if (videos != null && videos.size() > 0) {
                liveUrl = videos.get(currentLine - 1).getAppLiveUrl();
            }
            switch (videos.size()) {
                case 0:
                    showLayoutForState(LIVING_WAIT);
                    return;
                case 1:
                    showLayoutForState(LIVING_PLAYER);
                    return;
                case 2:
                    showLayoutForState(LIVING_PLAYER);
                case 3:
                    showLayoutForState(LIVING_PLAYER);
                    break;
                case 4:
                    break;
                default:
                    return;
            }
            showLayoutForState(LIVING_PLAYER);
        }
    }

    /**
     * 更新直播摘要显示
     */
    private void updateAbstract(LivingResponse livingResponse) {
        // Writes to the static abstractText; blank content hides the view instead of showing an
        // empty line.
        if (StringUtils.isBlank(livingResponse.getMain().getContent())) {
            abstractText.setVisibility(View.GONE);
        } else {
            abstractText.setVisibility(View.VISIBLE);
            abstractText.setText(livingResponse.getMain().getContent());
        }
    }

    /**
     * Makes the status text visible first, and each case then hides or fills it. LIVE_LIVING and
     * LIVE_BACK hide it and return early while the continue prompt is pending; otherwise they
     * start playback only if the player is idle, so repeated messages do not restart a running
     * stream. LIVE_END stops playback and clears isPlaying.
     */
    private void showLiveStatus(int liveStatusIndex) {
        String statusText = null;
        liveStatus.setVisibility(View.VISIBLE);
        switch (liveStatusIndex) {
            case LIVE_WAITING:
                statusText = "直播将于" + livingResponse.getMain().getStartTime() + "开始";
                break;
            case LIVE_LIVING:
                progressBar.setVisibility(View.GONE);
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                if (continueChoice == 0 && !autoPlay) {
                    isContinuePlayLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    isContinuePlayLayout.setVisibility(View.GONE);
                    if (!mVideoView.isPlaying()) {
                        Log.e("123", "start-set-3");
                        mVideoView.setVideoPath(liveUrl);
                        mVideoView.start();
                        isPlaying = true;
                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                    }
                }
                break;
            case LIVE_BACK:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                if (continueChoice == 0 && !autoPlay) {
                    isContinuePlayLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    isContinuePlayLayout.setVisibility(View.GONE);
                    if (!mVideoView.isPlaying()) {
                        Log.e("123", "start-set-4");
                        mVideoView.setVideoPath(liveUrl);
                        mVideoView.start();
                        isPlaying = true;
                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                    }
                }
                break;
            case LIVE_END:
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                statusText = "直播已结束，稍后回来看精彩回放";
                mVideoView.stopPlayback();
                isPlaying = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                break;
            case LIVE_PAUSE:
                // isPlaying stays as the user left it, so the next message that finds the stream
                // live again starts it.
                progressBar.setVisibility(View.GONE);
                mVideoView.stopPlayback();//停止播放并释放资源
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusText = "直播员暂时离开";
                break;
            case LIVE_CHANGE_LINE:
                mVideoView.stopPlayback();//停止播放并释放资源
                isPlaying = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusText = "建议切换到线路继续观看直播";
                break;
            default:
                break;
        }
        // statusText stays null for LIVE_LIVING and LIVE_BACK, which clears the text. For NORMAL_LIVE
        // the text is hidden in every state.
        liveStatus.setText(statusText);
        if (liveType == NORMAL_LIVE) {
            liveStatus.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage countsMessage) {
        if (countsMessage != null) {
            CountsBean count = countsMessage.countsBean;
        }
    }

    /**
     * Submits with the logged-in user's id, or "0" for a guest, and type 0. Only the literal
     * response "true" counts as success: the id then joins the local praised record, the shown
     * count becomes the cached value plus one, and the icon switches. Any other response, or a
     * failure, shows the failure toast.
     */
    public void praise(final int id, final ImageView praise_add) {
        Account user = readerApplication.getAccountInfo();
        praiseModel.submitPraise(user != null ? user.getMember().getUserid() : "0", "" + id,
                0, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (s != null && s.equals("true")) {
                            PraiseRecord.getInstance().addPraised("" + id);
                            Object cache_praise_count = SharedPreferencesUtils.get(mContext, "countp", "0");

                            // Adds one to the count cached by setData instead of asking the server
                            // again (0 before any was cached). 41 becomes 42, and 9999 becomes
                            // 10000, which shows as "1万+".
                            int count = Integer.parseInt(cache_praise_count.toString()) + 1;
                            if (count >= 10000) {
                                praise_count.setText("1万+");
                            } else {
                                praise_count.setText("" + count);
                            }
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_sucess));
                            praise_add.setBackground(mContext.getResources().getDrawable(R.drawable.praise_add));
                        } else {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_failed));
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prise_failed));
                    }
                });
    }

    @Override
    public void onInfoReceived(String msg) {
    }

    @Override
    public void onInfoFailed(String msg) {
    }

    //常量定义区↓

    // 普通直播，不显示状态文字
    private static final int NORMAL_LIVE = 0;

    // 直播未开始 “直播将于****开始”
    private static final int LIVE_WAITING = 11;

    // 直播进行中
    private static final int LIVE_LIVING = 12;

    // 直播暂停 “直播员暂时离开”
    private static final int LIVE_PAUSE = 13;

    // 直播切换线路 “建议切换到线路继续观看直播”
    private static final int LIVE_CHANGE_LINE = 14;

    // 直播结束 “直播已结束，稍后回来看精彩回放”
    private static final int LIVE_END = 15;

    // 回放
    private static final int LIVE_BACK = 16;
    // 显示封面图
    private static final int LIVING_WAIT = 0;
    // 显示播放器
    private static final int LIVING_PLAYER = 1;
    // 直播未开始
    private static final int LIVING_NO_START = 2;
    // 竖屏模式1
    private static final int MODE_1 = 0;
    // 竖屏模式2
    private static final int MODE_2 = 1;
    // 常量定义区↑
}
