/*
 * Drives the member-center screen, covering the profile header, four grids of columns and a block
 * of reading settings. When the screen loads, saved values from SharedPreferences and the cache
 * manager fill the switches and labels, and listeners are attached that write changes back and
 * apply them. All clicks on bound views go through one `onClick`, which either starts another
 * activity or opens a dialog. Column lists from the base fragment are split across four grids
 * whose adapters share list instances with the click handlers. Account, score and refresh updates
 * arrive through overridden callbacks and EventBus subscriptions, and each of them redraws parts
 * of the screen.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.activity.ShopActivity;
import com.w411287291.txga.common.CacheKeyUtil;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.InteractionSubmitActivity;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;
import com.w411287291.txga.memberCenter.event.CacheClearEvent;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.memberCenter.adapter.ColumnAdapter;
import com.w411287291.txga.memberCenter.adapter.ColumnGridAdapter;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.ui.AboutActivity;
import com.w411287291.txga.memberCenter.ui.FeedBackActivity;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.memberCenter.ui.PersonalInfoActivity;
import com.w411287291.txga.memberCenter.ui.XyActivity;
import com.w411287291.txga.memberCenter.ui.ZCActivity;
import com.w411287291.txga.newsdetail.LinkWebViewActivity;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.nightmode.manager.NightModeManager;
import com.w411287291.txga.push.MyGetuiService;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.view.NewUIRoundImageView;
import com.w411287291.txga.widget.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views below are filled in by the generated binder, so they are null before binding and after
 * unbinding. Callbacks that can fire late check for that.
 */
public class MemberCenterFragment extends MemberCenterBaseFragment {
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;
    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.membercenter_login)
    NewUIRoundImageView loginHeader;
    @Bind(R.id.membercenter_title)
    TextView membercenter_title;
    @Bind(R.id.membercenter_name)
    TextView name;
    @Bind(R.id.membercenter_member)
    RelativeLayout member;
    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;
    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;
    @Bind(R.id.layout_member)
    LinearLayout rootView;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.membercenter_mybaoliao)
    RelativeLayout myBaoliao;
    @Bind(R.id.membercenter_feedback)
    RelativeLayout feedback;
    @Bind(R.id.membercenter_aboutas)
    RelativeLayout aboutas;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btn_setting_fontsize;
    @Bind(R.id.font_type)
    TextView fontType;
    @Bind(R.id.xieyi)
    RelativeLayout xieyi;
    @Bind(R.id.zc)
    RelativeLayout zc;
    @Bind(R.id.shop)
    RelativeLayout shop;

    /**
     * Used only as the log tag in `saveFontSize`.
     */
    private String TAG = "MemberCenterFragment";
    /**
     * The three flags below are snapshots taken by `readPreferences` and pushed into the switches
     * by `loadSettings`. Later toggles write straight to preferences and do not update these
     * fields.
     */
    private boolean nightModeOn;
    private boolean pushOn;
    private boolean connOn;
    /**
     * Label of the most recent font-size choice, used by `saveFontSize` to pick the offset to
     * store.
     */
    String fontSizeLabel = "中";
    /**
     * Position of the current size among the four labels, used as the preselected item when the
     * font-size dialog opens.
     */
    int fontSizeIndex = 0;
    /**
     * Signed offset stored for article text. Zero means the middle size, a negative value the
     * smallest, and larger positive values bigger text.
     */
    private int fontSizeValue = 0;
    /**
     * Filled by `loadSettings` in the order small, medium, large, extra large, and read by the
     * dialog's selected index.
     */
    private ArrayList<String> fontSizeLabels = new ArrayList<>();
    private String cacheSizeText;
    /**
     * Created on the main thread in `loadData` so the cache-clearing worker thread can post its UI
     * update back there.
     */
    private Handler handler;
    /**
     * Each list is the same instance given to its grid adapter and read by its click listener, so
     * it must be changed in place and never replaced.
     */
    List<Column> firstGroupColumns;
    List<Column> secondGroupColumns;
    List<Column> thirdGroupColumns;
    List<Column> fourthGroupColumns;

    ColumnAdapter firstGroupAdapter;
    ColumnAdapter secondGroupAdapter;
    ColumnAdapter thirdGroupAdapter;
    ColumnAdapter fourthGroupAdapter;

    /**
     * Assigned in `loadSettings`. `readPreferences` and the cache-clearing thread depend on it
     * being set first.
     */
    protected SharedPreferences readerPrefs;
    private SharedPreferences checkStatePrefs, nightModePrefs;
    private SharedPreferences changeFontPrefs;

    /**
     * Assigns the two preference files first because `readPreferences` reads from them, and
     * computes the cache size before displaying it. It is the only place the switch listeners are
     * attached.
     */
    private void loadSettings() {
        readerPrefs = context.getSharedPreferences("readerMsg",
                Context.MODE_PRIVATE);

        checkStatePrefs = context.getSharedPreferences("checkStateMsg",
                Context.MODE_PRIVATE);


        readPreferences();

        computeCacheSize();
        loadFontType();

        mysettingClearTv.setText(cacheSizeText);

        // Writes the stored traffic-saving value back and also copies it into the app config,
        // which `updateAccountView` reads when choosing whether to load the avatar.
        setConnEnabled(connOn);

        // The cached per-site value replaces the offset `readPreferences` took from `readerPrefs`,
        // so this cache key is what actually decides the size label.
        String storedFontSize = CacheManager.getInstance(context).getAsString("detailFontSize_siteID_"
                + ReaderApplication.siteId);

        // A missing value, an empty string or the literal text "null" all fall back to offset 0.
        // Anything else goes through `parseInt`.
        if (storedFontSize != null && !"".equalsIgnoreCase(storedFontSize)
                && !"null".equalsIgnoreCase(storedFontSize)) {
            fontSizeValue = Integer.parseInt(storedFontSize);
        } else {
            fontSizeValue = 0;
        }

        // Maps the offset to a label and dialog index. For example, "0" gives medium at index 1,
        // "-3" gives small at index 0, "3" gives large at index 2, and "8" gives extra large at
        // index 3.
        if (fontSizeValue == 0) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSizeValue < 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSizeValue > 0 && fontSizeValue < 6) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (6 < fontSizeValue && fontSizeValue < 11) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }
        // Each switch gets its saved state before its listener below is attached, so this initial
        // set is not passed to that listener.
        pushWiperswitch.setOn(pushOn);
        pushWiperswitch
                .setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChange(boolean state) {
                        // Every toggle persists the new state and starts or stops the push service
                        // straight away.
                        setPushEnabled(state);
                    }
                });

        connWiperSwitch.setOn(connOn);
        connWiperSwitch
                .setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChange(boolean state) {
                        setConnEnabled(state);
                    }
                });
        nightMode.setOn(nightModeOn);
        nightMode
                .setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChange(boolean state) {
                        // The night-mode helper needs a `BaseActivity`, so the host activity is
                        // cast here.
                        setNightMode((BaseActivity) activity, state);
                    }
                });

        // Added in dialog order, so index `which` from the dialog maps straight to a label in
        // `saveFontSize`.
        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");


    }

    /**
     * One handler serves all thirteen clickable ids listed here. Each click builds a fresh Intent
     * and Bundle, and most branches end by starting an activity.
     */
    @OnClick({R.id.membercenter_mybaoliao, R.id.btn_setting_fontsize,
            R.id.membercenter_feedback, R.id.membercenter_aboutas,
            R.id.membercenter_login, R.id.membercenter_name, R.id.invite,
            R.id.btn_setting_clean, R.id.xieyi, R.id.zc, R.id.shop,
            R.id.membercenter_member, R.id.btn_setting_font_type})
    public void onClick(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            // The avatar and the name act the same way: signed-in users go to their profile,
            // everyone else to login.
            case R.id.membercenter_login:
            case R.id.membercenter_name:
                if (ReaderApplication.isLogin) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            // The submission screen gets a new `Column` carrying only the style code "5002",
            // passed in the extras under the key "column".
            case R.id.membercenter_mybaoliao:
                intent.setClass(activity, InteractionSubmitActivity.class);
                Column myColumn = new Column();
                myColumn.columnStyle = "5002";
                bundle.putSerializable("column", myColumn);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.membercenter_feedback:
                intent.setClass(activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.membercenter_aboutas:
                intent.setClass(activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();

                break;
            // The invite page URL carries the user id, device id and site id. It is built only
            // when signed in, because the user id comes from the current account; otherwise the
            // login screen opens.
            case R.id.invite:
                if (ReaderApplication.isLogin) {
                    userAccount = application.getAccountInfo();
                    intent.setClass(activity,
                            LinkWebViewActivity.class);
                    String inviteUrl = ReaderApplication.getInstance().baseUrl
                            + "invite/inviteIndex.html?"
                            + "uid=" + userAccount.getMember().getUserid()
                            + "&deviceID=" + application.deviceId
                            + "&siteID=" + ReaderApplication.siteId;
                    intent.putExtra("URL", inviteUrl);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.xieyi:
                intent.setClass(activity, XyActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.zc:
                intent.setClass(activity, ZCActivity.class);
                activity.startActivity(intent);
                break;
            // Both branches open the shop with the same auto-login URL. A guest's URL just has an
            // empty uid value.
            case R.id.shop:
                if (ReaderApplication.isLogin) {
                    String uid = application.getAccountInfo().getMember().getUserid();
                    intent.setClass(activity,
                            ShopActivity.class);
                    intent.putExtra("url", application.serverUrl + "app_if/amuc/api/duiba/autologin?uid=" + uid
                            + "&redirect=");
                } else {
                    intent.setClass(activity,
                            ShopActivity.class);
                    intent.putExtra("url", application.serverUrl + "app_if/amuc/api/duiba/autologin?uid="
                            + "&redirect=");
                }
                activity.startActivity(intent);
            default:
                break;
        }
    }

    /**
     * The state is saved before the SDK call, so it is kept even if the push calls fail. Enabling
     * initializes the push service before turning push on, and disabling turns push off before
     * stopping the service.
     */
    protected void setPushEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", isEnabled);
        editor.apply();
        if (isEnabled) {
            PushManager.getInstance().initialize(
                    context.getApplicationContext(),
                    MyGetuiService.class);
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
            PushManager.getInstance().stopService(context.getApplicationContext());
        }
    }

    /**
     * Only saves the flag and mirrors it into the app config. The effect shows where
     * `trafficSaving` is read, such as the avatar loading in `updateAccountView`.
     */
    protected void setConnEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("connState", isEnabled);
        editor.apply();
        application.appConfig.trafficSaving = isEnabled;
    }

    /**
     * Opens a single-choice list preselected at `fontSizeIndex`. The callback updates the index
     * and label, then calls `saveFontSize` to persist them, and returning true accepts the
     * selection.
     */
    private void showFontSizeDialog() {
        new MaterialDialog.Builder(context)
                .title("正文字号")
                .items(R.array.preference_values)
                .widgetColor(getResources().getColor(R.color.theme_color))
                .itemsCallbackSingleChoice(
                        fontSizeIndex,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView,
                                                       int which, CharSequence text) {
                                fontSizeIndex = which;
                                fontSizeLabel = fontSizeLabels.get(which);
                                saveFontSize();
                                return true;
                            }
                        }).positiveText("确定").positiveColor(getResources().getColor(R.color.theme_color)).show();
    }

    /**
     * On confirm, a `CacheClearEvent` is posted right away. The disk work then runs on a new
     * thread, since Glide's `clearDiskCache` must not run on the main thread.
     */
    private void showClearCacheDialog() {
        new MaterialDialog.Builder(context)
                .content("您需要清除缓存吗?").negativeText("取消")
                .negativeColor(getResources().getColor(R.color.theme_color)).positiveText("确定")
                .positiveColor(getResources().getColor(R.color.theme_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        CacheClearEvent cacheClearEvent = new CacheClearEvent(
                                1, "清理缓存");
                        EventBus.getDefault().post(cacheClearEvent);
                        new Thread() {
                            @Override
                            public void run() {
                                Glide.get(context).clearDiskCache();
                                // Offline downloads are tracked as a per-site list of cache keys.
                                // Each listed entry is removed, and a null list is skipped.
                                List<String> offlineKeys = cacheManager
                                        .getList("offlineDownloadKey"
                                                + ReaderApplication.siteId);
                                if (offlineKeys != null) {
                                    for (String key : offlineKeys) {
                                        cacheManager.remove(key);
                                    }
                                }

                                // Recomputed on the worker thread; the field is displayed later,
                                // once the main thread runs `clearCacheDone`.
                                computeCacheSize();

                                SharedPreferences.Editor editor = readerPrefs
                                        .edit();
                                editor.putBoolean("isClearCache", true);
                                editor.apply();

                                // Views may only be touched on the main thread, so the label
                                // update and the toast go through the handler created in
                                // `loadData`.
                                handler.post(clearCacheDone);
                            }
                        }.start();
                    }
                }).show();

    }

    /**
     * Runs on the main thread after the worker finishes. The label is null-checked because the
     * view may have been unbound in the meantime, but the toast is still shown.
     */
    Runnable clearCacheDone = new Runnable() {
        public void run() {
            if (mysettingClearTv != null) {
                mysettingClearTv.setText(cacheSizeText);
            }
            ToastUtil.showToast(context, "缓存清理成功");
        }
    };

    /**
     * The defaults are push on, traffic saving off and night mode off. The night-mode file is
     * opened here, and `onHiddenChanged` depends on it being set.
     */
    private void readPreferences() {
        fontSizeValue = readerPrefs.getInt(
                "contentViewFontSize", 0);

        pushOn = checkStatePrefs.getBoolean("pushState", true);
        connOn = checkStatePrefs.getBoolean("connState", false);

        nightModePrefs = application.getSharedPreferences("NightModeMsg",
                Context.MODE_PRIVATE);
        nightModeOn = nightModePrefs.getBoolean("nightState", false);
    }

    /**
     * Turns the chosen label into a multiple of `fontSizeStep`: minus one step, zero, one step or
     * two steps. The value is saved as a string under the per-site key that `loadSettings` reads.
     * For example, "超大" stores `2 * fontSizeStep`.
     */
    private void saveFontSize() {

        if ("小".equals(fontSizeLabel)) {
            fontSizeValue = -NewsDetailService.NewsDetailActivity.fontSizeStep;
            fonstsize.setText("小");
        } else if ("中".equals(fontSizeLabel)) {
            fontSizeValue = 0;
            fonstsize.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSizeValue = NewsDetailService.NewsDetailActivity.fontSizeStep;
            fonstsize.setText("大");
        } else if ("超大".equals(fontSizeLabel)) {
            fontSizeValue = NewsDetailService.NewsDetailActivity.fontSizeStep * 2;
            fonstsize.setText("超大");
        }
        Log.i(TAG, "Setting:saveSetting: contentSize:" + fontSizeValue);

        CacheManager.getInstance(context).put("detailFontSize_siteID_"
                + ReaderApplication.siteId, "" + fontSizeValue);

    }

    // Size of the image cache, formatted for display
    private void computeCacheSize() {
        // Measures the Glide photo cache directory, which the clear-cache dialog also empties, and
        // stores the formatted result for the label.
        cacheSizeText = CacheKeyUtil.formatSize(CacheKeyUtil.getFolderSize(Glide.getPhotoCacheDir(context)));

    }

    /**
     * Shows the saved font name, or "宋体" if none has been saved.
     */
    public void loadFontType() {
        changeFontPrefs = context.getSharedPreferences("changeFontMsg",
                Context.MODE_PRIVATE);
        String fontName = changeFontPrefs.getString("fontName", "宋体");
        fontType.setText(fontName);
    }

    /**
     * Static so it can be called with any `BaseActivity`. It updates the application flag and the
     * stored state together, then switches the theme manager and the card background colour for
     * the chosen mode.
     */
    public static void setNightMode(final BaseActivity activity,
                                    boolean isNightModeStateEnable) {
        ReaderApplication application = ((ReaderApplication) activity
                .getApplication());
        application.isNightMode = isNightModeStateEnable;
        SharedPreferences nightPrefs = application.getSharedPreferences(
                "NightModeMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor nightEditor = nightPrefs.edit();
        nightEditor.putBoolean("nightState", isNightModeStateEnable);
        nightEditor.apply();

        if (isNightModeStateEnable) {
            NightModeManager.getInstance().enableNightMode(activity);
            application.appConfig.setCardBackgroundColor(activity.getResources().getColor(R.color.card_bg_night));
        } else {
            application.appConfig.setCardBackgroundColor(activity.getResources().getColor(R.color.card_bg_day));
            NightModeManager.getInstance().disableNightMode(activity);
        }
    }

    @Override
    public void onTitleLoading(String pageTitle) {

    }

    @Override
    public void onTitleError(String message) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError() {

    }

    /**
     * The account header is filled and the handler created before `loadSettings`, so the handler
     * exists before any clear-cache click can use it.
     */
    @Override
    protected void loadData() {
        super.loadData();
        updateAccountView(application.getAccountInfo());
        handler = new Handler();

        loadSettings();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Night mode may have been changed elsewhere while this fragment was hidden, so showing it
     * again re-reads the stored state into the switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            nightModeOn = nightModePrefs.getBoolean("nightState", false);
            nightMode.setOn(nightModeOn);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }

    /**
     * Each grid gets an empty list and a click listener that looks up the column by position in
     * that same list. `onColumnsLoaded` later fills the lists in place.
     */
    @Override
    protected void initViewsAndEvents() {
        AdapterView.OnItemClickListener firstGroupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = firstGroupColumns.get(position);
                onColumnClick(column);
            }
        };

        AdapterView.OnItemClickListener secondGroupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = secondGroupColumns.get(position);
                onColumnClick(column);
            }
        };

        AdapterView.OnItemClickListener thirdGroupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = thirdGroupColumns.get(position);
                onColumnClick(column);
            }
        };

        AdapterView.OnItemClickListener fourthGroupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = fourthGroupColumns.get(position);
                onColumnClick(column);
            }
        };

        firstGroupColumns = new ArrayList<>();
        firstGroupAdapter = new ColumnGridAdapter(context,
                firstGroupColumns);
        vMember_group1.setAdapter(firstGroupAdapter);
        // The first group uses `ColumnGridAdapter` laid out in four columns, while the other three
        // groups use `ColumnAdapter` with a false flag.
        vMember_group1.setNumColumns(4);
        vMember_group1
                .setOnItemClickListener(firstGroupItemClick);

        secondGroupColumns = new ArrayList<>();
        secondGroupAdapter = new ColumnAdapter(
                context, secondGroupColumns, false);
        ((GridView) rootView.findViewById(R.id.membercenter_group2)).setAdapter(secondGroupAdapter);
        ((GridView) rootView.findViewById(R.id.membercenter_group2)).setOnItemClickListener(secondGroupItemClick);


        thirdGroupColumns = new ArrayList<>();
        thirdGroupAdapter = new ColumnAdapter(
                context, thirdGroupColumns, false);
        ((GridView) rootView.findViewById(R.id.membercenter_group3)).setAdapter(thirdGroupAdapter);
        ((GridView) rootView.findViewById(R.id.membercenter_group3)).setOnItemClickListener(thirdGroupItemClick);


        fourthGroupColumns = new ArrayList<>();
        fourthGroupAdapter = new ColumnAdapter(
                context, fourthGroupColumns, false);
        ((GridView) rootView.findViewById(R.id.membercenter_group4)).setAdapter(fourthGroupAdapter);
        ((GridView) rootView.findViewById(R.id.membercenter_group4)).setOnItemClickListener(fourthGroupItemClick);


    }

    /**
     * A null account shows the signed-out prompt and default avatar. Otherwise the avatar is
     * fetched unless traffic saving is on without Wi-Fi, in which case the placeholder is shown
     * instead. Either way the score is then requested.
     */
    private void updateAccountView(Account account) {
        if (account != null) {
            name.setText(account.getMember().getNickname());
            membercenter_title.setText(account.getMember().getScore() + "积分");
            if (application.appConfig.trafficSaving) {
                if (application.appConfig.isWifi) {
                    Glide.with(activity).load(account.getMember().getHead()).dontAnimate().placeholder(R.drawable.me).into(loginHeader);
                } else {
                    loginHeader.setImageResource(R.drawable.me);
                }
            } else {
                Glide.with(activity).load(account.getMember().getHead()).dontAnimate().placeholder(R.drawable.me).into(loginHeader);
            }
            requestScore();

        } else {
            membercenter_title.setText("登录后更加精彩");
            name.setText("登录");
            loginHeader.setImageResource(R.drawable.me);
        }
    }

    /**
     * A null list leaves all four groups as they were. Otherwise the lists are emptied and
     * refilled in place so the adapters and listeners keep valid references. For example, 13
     * columns split as indices 0–3, 4–6, 7–10 and 11–12, giving group sizes 4, 3, 4 and 2.
     */
    @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        super.onColumnsLoaded(columns);
        if (columns != null) {
            firstGroupColumns.clear();
            secondGroupColumns.clear();
            thirdGroupColumns.clear();
            fourthGroupColumns.clear();
            // First 4 columns go to the grid, then groups of 3, 4 and the rest
            for (int i = 0; i < columns.size(); i++) {
                if (i < 4) {
                    firstGroupColumns.add(columns.get(i));
                } else if (i < 7) {
                    secondGroupColumns.add(columns.get(i));
                } else if (i < 11) {
                    thirdGroupColumns.add(columns.get(i));
                } else {
                    fourthGroupColumns.add(columns.get(i));
                }
            }
            firstGroupAdapter.notifyDataSetChanged();
            secondGroupAdapter.notifyDataSetChanged();
            thirdGroupAdapter.notifyDataSetChanged();
            fourthGroupAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Same avatar rules as `updateAccountView`, but for a signed-in account the title text is left
     * alone here.
     */
    @Override
    public void onAccountLoaded(Account account) {
        if (account != null) {
            name.setText(account.getMember().getNickname());

            if (application.appConfig.trafficSaving) {
                if (application.appConfig.isWifi) {
                    Glide.with(activity).load(account.getMember().getHead()).dontAnimate().placeholder(R.drawable.me).into(loginHeader);
                } else {
                    loginHeader.setImageResource(R.drawable.me);
                }
            } else {
                Glide.with(activity).load(account.getMember().getHead()).dontAnimate().placeholder(R.drawable.me).into(loginHeader);
            }
            requestScore();
        } else {
            membercenter_title.setText("登录后更加精彩");
            name.setText("登录");
            loginHeader.setImageResource(R.drawable.me);
        }

    }

    /**
     * Null-checked because the score can arrive after the views are unbound. A null score shows
     * the sign-in prompt instead of a points value.
     */
    @Override
    public void showScore(String score) {
        if (membercenter_title != null) {
            if (score == null) {
                membercenter_title.setText("登录后更加精彩");
            } else {
                membercenter_title.setText(score + "积分");
            }
        }
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the posting thread. It refreshes
     * all four grids so the red-dot markers are redrawn.
     */
    @Subscribe
    public void refreshRedDoc(MemberEvents.ColumnRedDotEvent event) {

        firstGroupAdapter.notifyDataSetChanged();
        secondGroupAdapter.notifyDataSetChanged();
        thirdGroupAdapter.notifyDataSetChanged();
        fourthGroupAdapter.notifyDataSetChanged();
    }

    /**
     * The score is refreshed on every resume for signed-in users, and the current theme is
     * reapplied to the whole layout while the view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ReaderApplication.isLogin) {
            requestScore();
        }
        if (rootView != null) {
            ThemeUtil.applyTheme(context, rootView, application.getThemeSetting());
        }

    }

    /**
     * Only type 2 triggers a refresh. Each adapter is null-checked because the event can arrive
     * before `initViewsAndEvents` has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(AdapterRefreshEvent event) {
        if (event.type == 2) {
            if (firstGroupAdapter != null) {
                firstGroupAdapter.notifyDataSetChanged();
            }
            if (secondGroupAdapter != null) {
                secondGroupAdapter.notifyDataSetChanged();
            }
            if (thirdGroupAdapter != null) {
                thirdGroupAdapter.notifyDataSetChanged();
            }
            if (fourthGroupAdapter != null) {
                fourthGroupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sticky delivery passes the last posted login event to this subscriber when it registers, so
     * the header catches up with a login that happened earlier. Events without an account are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.LoginInfoEvent event) {
        if (event != null && event.account != null) {
            updateAccountView(event.account);
        }
    }

}
