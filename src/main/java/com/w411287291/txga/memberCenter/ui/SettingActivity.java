/*
 * Runs the settings screen. initViews reads the stored flags, font size and font name, fills the
 * labels, and hooks the push, traffic-saving and night mode switches to setters that save each
 * change to shared preferences and apply it at once. Row taps reach onClick, which opens other
 * screens or the font size and cache dialogs. Clearing the cache goes through the event bus: the
 * dialog posts a CacheClearEvent, clearCacheEvent receives it on a background thread, and the size
 * label is refreshed on the UI thread. registerEvents and onDestroy pair the bus registration, and
 * refreshType applies the new font when a type 2 refresh event arrives.
 */
package com.w411287291.txga.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.w411287291.txga.common.CacheKeyUtil;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;
import com.w411287291.txga.memberCenter.event.CacheClearEvent;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.nightmode.manager.NightModeManager;
import com.w411287291.txga.push.MyGetuiService;
import com.w411287291.txga.util.ColumnUtils;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.widget.ShSwitchView;
import com.w411287291.txga.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = "SettingActivity";
    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.font_type)
    TextView font_type;
    @Bind(R.id.btn_setting_usergr)
    RelativeLayout btn_setting_usergr;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.membercenter_download)
    RelativeLayout membercenter_download;
    @Bind(R.id.btn_fmxw)
    RelativeLayout btn_fmxw;
    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;
    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;
    @Bind(R.id.btn_sm)
    RelativeLayout btn_sm;
    @Bind(R.id.setting_layout)
    LinearLayout rootView;
    /**
     * The "readerMsg" preferences file is opened in initViews, so it is null before that; the
     * cache-clear callback writes "isClearCache" to it.
     */
    protected SharedPreferences readerPrefs;
    /**
     * Holds "pushState" and "connState". The switch setters write to it, so initViews must open it
     * before any switch listener can fire.
     */
    private SharedPreferences checkStatePrefs;
    private boolean pushEnabled;
    private boolean connEnabled;
    private boolean nightModeEnabled;
    private String cacheSizeText;
    private SharedPreferences fontPrefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean isBackButtonVisible() {
        return false;
    }

    @Override
    protected void initBundle(Bundle extras) {

    }

    @Override
    protected void registerEvents() {
        EventBus.getDefault().register(this);
    }

    /**
     * Labels in dialog row order. They are filled at the end of initViews and indexed by the
     * selected row in showFontSizeDialog.
     */
    private ArrayList<String> fontSizeLabels = new ArrayList<>();

    @Override
    protected void initViews() {
        // Both preference files must be open before loadPreferences, which reads from them.
        readerPrefs = this.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg",
                Context.MODE_PRIVATE);
        loadPreferences();
        loadCacheSize();
        loadFontType();
        mysettingClearTv.setText(cacheSizeText);
        // Applies the stored connection flag at startup so appConfig.trafficSaving matches the switch.
        setConnEnabled(connEnabled);
        // Map the stored font size level to its label and dialog index
        String fontLevel = CacheManager.getInstance(this).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
        // A missing value, an empty string or the literal text "null" all mean level 0.
        if (fontLevel != null && !"".equalsIgnoreCase(fontLevel) && !"null".equalsIgnoreCase(fontLevel)) {
            // Precondition: the stored text is an integer, as saveFontSize writes it; parseInt
            // throws on anything else.
            fontSizeLevel = Integer.parseInt(fontLevel);
        } else {
            fontSizeLevel = 0;
        }
        // Example: a stored "3" gives level 3, label 大 and preselected row 2, while "-2" gives 小
        // and row 0.
        if (fontSizeLevel == 0) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSizeLevel < 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSizeLevel > 0 && fontSizeLevel < 6) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (6 < fontSizeLevel && fontSizeLevel < 11) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }
        // Each switch is set to its stored state before its listener is attached, so setting the
        // starting position cannot reach the setter.
        pushWiperswitch.setOn(pushEnabled);
        pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                setPushEnabled(isOn);
            }
        });

        connWiperSwitch.setOn(connEnabled);
        connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                setConnEnabled(isOn);
            }
        });

        nightMode.setOn(nightModeEnabled);
        nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // The static helper takes the activity explicitly and also updates the
                // application-wide night flag and card color.
                setNightMode(SettingActivity.this, isOn);
            }
        });

        // Copies the installed package's version name into readerApplication. A failed lookup is
        // only printed, which leaves versionName empty and the screen still usable.
        try {
            String packageName = this.getPackageName();
            PackageInfo info = this.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionName = info.versionName;
            this.readerApplication.versionName = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");
    }

    private String versionName = "";
    private int fontSizeLevel = 0;

    @Override
    @OnClick({R.id.btn_setting_usergr, R.id.btn_setting_fontsize, R.id.btn_setting_font_type, R.id.btn_setting_push, R.id.btn_setting_clean, R.id.btn_fmxw, R.id.membercenter_download,R.id.btn_sm})
    public void onClick(View v) {
        // Chooses the action by the tapped row's id.
        switch (v.getId()) {
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.btn_fmxw:
                Intent it = new Intent(mContext, CoverNewsActivity.class);
                startActivity(it);
                break;
            case R.id.btn_setting_font_type:
                Intent fontIntent = new Intent(mContext, FontTypeActivity.class);
                startActivity(fontIntent);
                break;
            case R.id.btn_sm:
                Intent smIntent = new Intent(mContext, MipcaActivityCapture.class);
                startActivity(smIntent);
                break;
            case R.id.btn_setting_usergr:
                Intent intent = new Intent();
                // readerApplication.isLogin is read at tap time: logged-in users go to their
                // profile, everyone else to the login screen.
                if (readerApplication.isLogin) {
                    intent.setClass(mContext, PersonalInfoActivity.class);
                } else {
                    intent.setClass(mContext, NewLoginActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case R.id.membercenter_download:
                // Opens the column screen in the offline style, titled with the offline-download
                // text.
                ColumnFragmentActivity.startWithStyle(mContext, ColumnUtils.STYLE_OFFLINE, "离线下载");
                break;
        }
    }

    /**
     * The label chosen in the dialog; applyFontSize maps it back to a level.
     */
    String fontSizeLabel = "中";
    /**
     * Index of the preselected dialog row, set in initViews from the stored level.
     */
    int fontSizeIndex = 0;

    private void showFontSizeDialog() {
        Log.e("setFontSize : ", fontSizeLabels.toString() + ":" + fontSizeIndex + fontSizeLabel);
        // The dialog's rows come from R.array.preference_values, but the callback looks up the
        // label in fontSizeLabels by the same index, so both must list the four sizes in the same
        // order.
        new MaterialDialog.Builder(this)
                .title("正文字号")
                .items(R.array.preference_values)
                .widgetColor( getResources().getColor(R.color.theme_color))
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Example: picking row 3 sets fontSizeIndex to 3 and the label to 超大, and
                        // applyFontSize then stores twice the step.
                        fontSizeIndex = which;
                        fontSizeLabel = fontSizeLabels.get(fontSizeIndex);
                        Log.i(TAG, TAG + "-fontsize-" + fontSizeLabel);
                        applyFontSize();
                        // Returning true accepts the selection in the single-choice callback.
                        return true;
                    }
                })
                .positiveText("确定")
                .show();
    }

    private void showClearCacheDialog() {
        new MaterialDialog.Builder(this)
                .content("您需要清除缓存吗?")
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.theme_color))
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.theme_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Posting the event hands the work to clearCacheEvent, which the bus runs
                        // off the main thread.
                        EventBus.getDefault().post(new CacheClearEvent(1, "清理缓存"));
                    }
                })
                .show();
    }

    private void loadPreferences() {
        // Reads three preference files. Push defaults to on, while traffic saving and night mode
        // default to off.
        fontSizeLevel = readerPrefs.getInt("contentViewFontSize", 0);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        connEnabled = checkStatePrefs.getBoolean("connState", false);
        nightModeEnabled = readerApplication
                .getSharedPreferences("NightModeMsg",
                        Context.MODE_PRIVATE).getBoolean("nightState", false);
    }

    private void applyFontSize() {

        TextView fontShowText = (TextView) findViewById(R.id.fonstsize);

        // Maps the label to a level in steps of NewsDetailActivity.fontSizeStep: 小 is minus one
        // step, 中 is zero, 大 is one step and 超大 is two. An unknown label keeps the previous level.
        if ("小".equals(fontSizeLabel)) {
            fontSizeLevel = -NewsDetailService.NewsDetailActivity.fontSizeStep;
            fontShowText.setText("小");
        } else if ("中".equals(fontSizeLabel)) {
            fontSizeLevel = 0;
            fontShowText.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.fontSizeStep;
            fontShowText.setText("大");
        } else if ("超大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.fontSizeStep * 2;
            fontShowText.setText("超大");
        }
        Log.i(logTag, "Setting:saveSetting: contentSize:" + fontSizeLevel);
        // Saving here lets the next initViews restore the same label through the per-site key.
        saveFontSize(fontSizeLevel);
    }

    protected void saveFontSize(int fontSize) {
        // Stored as a string under a per-site key; initViews parses it back.
        CacheManager.getInstance(this).put("detailFontSize_siteID_" + ReaderApplication.siteId,
                "" + fontSize);
    }

    public static void setNightMode(BaseActivity activity, boolean isNightModeEnabled) {
        ReaderApplication application = (ReaderApplication) activity.getApplication();

        // The in-memory flag is set first, then the choice is stored under "nightState", the key
        // loadPreferences reads.
        application.isNightMode = isNightModeEnabled;

        SharedPreferences nightModePrefs = application
                .getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = nightModePrefs.edit();
        editor.putBoolean("nightState", isNightModeEnabled);
        // apply updates the in-memory preferences right away and writes to disk in the background,
        // so the switch callback does not block.
        editor.apply();
        // Along with the manager call, the card background color in appConfig is switched to the
        // night or day color resource.
        if (isNightModeEnabled) {
            NightModeManager.getInstance().enableNightMode(activity);
            application.appConfig.setCardBackgroundColor(activity.getResources().getColor(R.color.card_bg_night));
        } else {
            application.appConfig.setCardBackgroundColor(activity.getResources().getColor(R.color.card_bg_day));
            NightModeManager.getInstance().disableNightMode(activity);
        }
    }

    protected void setPushEnabled(boolean isPushEnabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", isPushEnabled);
        editor.apply();
        // Turning push on initializes the push SDK with MyGetuiService before switching push on;
        // turning it off stops push first and then its service.
        if (isPushEnabled) {
            PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().turnOnPush(getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(getApplicationContext());
            PushManager.getInstance().stopService(getApplicationContext());
        }
    }

    protected void setConnEnabled(boolean isConnEnabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("connState", isConnEnabled);
        editor.apply();
        // Only the stored flag and the in-memory appConfig.trafficSaving change; nothing is
        // reloaded here.
        readerApplication.appConfig.trafficSaving = isConnEnabled;
    }

    private void loadCacheSize() {
        // Measures Glide's photo cache folder and formats the size as the text shown on the
        // clear-cache row.
        long size = CacheKeyUtil.getFolderSize(Glide.getPhotoCacheDir(mContext));
        cacheSizeText = CacheKeyUtil.formatSize(size);
    }

    /**
     * BACKGROUND delivery keeps Glide.clearDiskCache off the main thread, where Glide refuses to
     * run it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(CacheClearEvent event) {
        if (event.type == 1) {
            Glide imageLoader = Glide.get(mContext);
            imageLoader.clearDiskCache();

            // Offline downloads are tracked as a per-site list of cache keys. Each listed entry is
            // removed, and this step is skipped when there is no list.
            List<String> cacheKeyList = cacheManager.getList("offlineDownloadKey" +ReaderApplication.siteId);
            if (cacheKeyList != null) {
                for (String key : cacheKeyList) {
                    cacheManager.remove(key);
                }
            }
        }
        // The toast, size reload and label update touch views, so they are posted to the UI
        // thread; the recomputed size reflects the emptied Glide folder.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, "缓存清理成功");
                loadCacheSize();
                SharedPreferences.Editor editor = SettingActivity.this.readerPrefs.edit();
                editor.putBoolean("isClearCache", true);
                editor.apply();
                // The binder's unbind may already have cleared the label field by the time the
                // background work finishes.
                if (null != mysettingClearTv) {
                    mysettingClearTv.setText(cacheSizeText);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEvents, so the bus no longer holds or calls this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void loadFontType() {
        fontPrefs = getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        // When no font has been chosen, the name falls back to the system-default label.
        String fontName = fontPrefs.getString("fontName", "系统默认");
        font_type.setText(fontName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(AdapterRefreshEvent event) {
        // A type 2 event carries the new font name in message, and the application's current font
        // is applied to the whole settings view tree.
        if (event.type == 2) {
            // rootView is null once unbound, so a late event changes nothing.
            if (null != rootView) {
                ThemeUtil.applyFont(this, rootView, readerApplication.getCurrentFont());
                font_type.setText(event.message);
            }
        }
    }
}
