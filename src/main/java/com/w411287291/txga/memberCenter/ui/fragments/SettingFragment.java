/*
 * Shows the reader's settings screen: it reads stored preferences into three switches, a body
 * font-size label and a font-name label, and writes each change back to SharedPreferences or the
 * app cache. initViewsAndEvents registers with EventBus, captures the activity and application,
 * then calls loadSettings; onDestroy unregisters. The body font size is stored in CacheManager
 * under a per-site key as a signed offset, and the same offset-to-label mapping runs in
 * loadSettings and again in onHiddenChanged whenever the fragment becomes visible. Cache clearing
 * is announced with a CacheClearEvent handled on a background thread, while font-type changes
 * arrive as an AdapterRefreshEvent on the main thread.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.event.CacheClearEvent;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;
import com.w411287291.txga.memberCenter.ui.FontTypeActivity;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.push.MyGetuiService;
import com.w411287291.txga.util.ThemeUtil;
import com.w411287291.txga.util.ToastUtil;
import com.w411287291.txga.widget.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment {
    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    private String logTag = "SettingFragment";
    private String cacheSize;
    protected SharedPreferences readerPrefs;
    private SharedPreferences checkStatePrefs, fontPrefs;
    private ReaderApplication application = null;
    private Activity activity;
    private int attId = 0;
    private String parentColumnName = "", trimmedColumnName;
    /**
     * Built from the application context at field initialisation, so it exists before the context
     * field is assigned.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.appContext);
    private ArrayList<String> fontSizeLabels = new ArrayList<String>();
    private Context context;
    private String versionName = "";
    private int fontSizeValue = 0;
    String fontSizeLabel = "中";
    int fontSizeIndex = 0 ;
    /**
     * Posted through handler so the toast runs on the main thread even though the cache is cleared
     * on a worker thread.
     */
    Runnable clearCacheDone = new Runnable() {
        public void run() {
            ToastUtil.showToast(context, "缓存清理成功");
        }
    };
    private Handler handler;
    private boolean pushOn , nightOn , connOn ;
    @Bind(R.id.tv_home_title)
    TextView titleView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;


    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;
    @Bind(R.id.setting_layout)
    LinearLayout rootView;
    @Bind(R.id.font_type)
    TextView fontType;

    private void loadSettings() {
        // Both files must be opened before readPreferences and setConnState run, since those read
        // from and write to them.
        readerPrefs = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePrefs = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        readPreferences();

        loadCacheSize();
        loadFontType();
        // Writing the loaded value back at startup keeps application.appConfig.trafficSaving
        // matching the stored connection state.
        setConnState(connOn);

        //加载正文字号的配置
        String detailKey = "detailFontSize_siteID_" + ReaderApplication.siteId;
        // For example, with siteId 3 the key is "detailFontSize_siteID_3"; saveFontSize writes to
        // the same key.
        String storedFontSize = CacheManager.getInstance(context).getAsString(detailKey);
        //初始化文字号大小
        if (null != storedFontSize && !"".equalsIgnoreCase(storedFontSize) && !"null".equalsIgnoreCase(storedFontSize)) {
            fontSizeValue= Integer.parseInt(storedFontSize);
        } else {
            fontSizeValue = 0;
        }

        // The offset picks the label and its position in fontSizeLabels: 0 gives "中" at 1, a
        // negative value gives "小" at 0, 1 to 5 gives "大" at 2, and 7 to 10 gives "超大" at 3; for
        // example, a stored "-2" shows "小" and preselects item 0 in the dialog.
        if(fontSizeValue == 0){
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


        // Each switch first shows the stored state, and later toggles are passed to the matching
        // setter, which persists them.
        pushWiperswitch.setOn(pushOn);
        pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                setPushState(isOn);
            }
        });

        connWiperSwitch.setOn(connOn);
        connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                setConnState(isOn);
            }
        });

        nightMode.setOn(nightOn);
        nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {

            }
        });

        //获取当前包的版本号
        try {
            String packageName = context.getPackageName();
            // The version name is also published on ReaderApplication; if the lookup fails, the
            // exception is only printed and versionName stays "".
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            ReaderApplication.versionName = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order must match the indexes used by the size mapping and by the dialog's which
        // argument.
        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");
    }

    @OnClick({R.id.btn_setting_fontsize,R.id.btn_setting_push,R.id.btn_setting_clean,R.id.btn_setting_font_type})
    public void onClick(View view){
        // Only three ids have a case; a click on the push row matches none and does nothing here,
        // while its switch handles push state.
        switch (view.getId()){
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                break;
            case R.id.btn_setting_font_type:
                startActivity(new Intent(context, FontTypeActivity.class));
                break;
        }
    }

    private void showFontSizeDialog() {
        Log.e("setFontSize : ", fontSizeLabels.toString()+":"   +  fontSizeIndex + fontSizeLabel);
        // The dialog preselects fontSizeIndex and shows entries from an array resource, while the
        // chosen label is taken from fontSizeLabels at the same index, so both must list four
        // sizes in the same order.
        new MaterialDialog
                .Builder(context)
                .title("正文字号")
                .items(R.array.preference_values)
                .widgetColor(getResources().getColor(R.color.theme_color))
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // For example, picking the fourth entry (which = 3) sets the label "超大",
                        // and saveFontSize then stores twice fontSizeStep.
                        fontSizeIndex = which;
                        fontSizeLabel = fontSizeLabels.get(which);
                        saveFontSize();
                        return true; // allow selection
                    }
                })
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.theme_color))
                .show();
    }


    private void showClearCacheDialog() {
        new MaterialDialog
                .Builder(context)
                .content("您需要清除缓存吗?")
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.theme_color))
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.theme_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Posting this event also makes clearCacheEvent run on an EventBus
                        // background thread, alongside the worker thread started below.
                        EventBus.getDefault().post(new CacheClearEvent(1, "清理缓存"));

                        // Glide's clearDiskCache must run off the main thread, so the clearing
                        // runs inside a new Thread.
                        new Thread() {
                            public void run() {
                                Glide.get(context).clearDiskCache();

                                // The per-site list holds the cache keys of offline downloads;
                                // each one is removed, and a missing list is simply skipped.
                                List<String> offlineCache = cacheManager.getList("offlineDownloadKey" + ReaderApplication.siteId);
                                if (null != offlineCache) {
                                    for (String cacheKey : offlineCache) {
                                        cacheManager.remove(cacheKey);
                                    }
                                }

                                loadCacheSize();

                                SharedPreferences.Editor editor = readerPrefs.edit();
                                editor.putBoolean("isClearCache", true); // value to store
                                editor.apply();

                                handler.post(clearCacheDone);
                            }
                        }.start();
                    }
                })
                .show();
    }


    private void readPreferences() {
        // Defaults to 0; loadSettings later replaces this with the value parsed from the cache.
        fontSizeValue = readerPrefs.getInt("contentViewFontSize", 0);
        // Push defaults to on and the connection mode to off when nothing has been stored yet.
        pushOn = checkStatePrefs.getBoolean("pushState", true);
        connOn = checkStatePrefs.getBoolean("connState", false);
        // Night mode is read from the application's own preferences, so application must already
        // be set.
        SharedPreferences nightModeSharedPreferences = application.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        nightOn = nightModeSharedPreferences.getBoolean("nightState", false);
    }


    //保存设置字体大小
    private void saveFontSize() {
        // Labels map to multiples of fontSizeStep: "小" gives minus one step, "中" gives 0, "大"
        // gives one step and "超大" gives two steps; any other label leaves the offset unchanged.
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
            fontSizeValue = 2 * NewsDetailService.NewsDetailActivity.fontSizeStep;
            fonstsize.setText("超大");
        }
        Log.i(logTag, "Setting:saveSetting: contentSize:" + fontSizeValue);

        String key = "detailFontSize_siteID_" + ReaderApplication.siteId;
        // Stored as a string so loadSettings and onHiddenChanged can parse it back into the same
        // offset.
        CacheManager.getInstance(context).put(key, "" + fontSizeValue);
    }


    //推送开关
    protected void setPushState(boolean isPushOn) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", isPushOn); // value to store
        editor.apply();

        // Turning on initializes PushManager with the app's push service class before enabling
        // push; turning off disables push and then stops that service.
        if (isPushOn) {
            PushManager.getInstance().initialize(context.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
            PushManager.getInstance().stopService(context.getApplicationContext());
        }
    }

    //连接模式开关，保存并同步到应用配置
    protected void setConnState(boolean isConnOn) {
        // Keeps the pref and application.appConfig.trafficSaving in step; both must change together.
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("connState", isConnOn); // value to store
        editor.apply();

        application.appConfig.trafficSaving = isConnOn;
    }

    private void loadCacheSize() {
        // The size is measured from Glide's photo cache folder and formatted as text; this also
        // runs on the cache-clearing thread.
        cacheSize = CacheKeyUtil.formatSize(CacheKeyUtil.getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(CacheClearEvent event) {
        // Only type 1 clears the caches; other types still show the toast, refresh the size and
        // set the isClearCache flag.
        if (event.type == 1) {
            Glide.get(context).clearDiskCache();

            List<String> offlineCache = cacheManager.getList("offlineDownloadKey" + ReaderApplication.siteId);
            if (null != offlineCache) {
                for (String cacheKey : offlineCache) {
                    cacheManager.remove(cacheKey);
                }
            }
        }

        ToastUtil.showToast(context, "缓存清理成功");
        loadCacheSize();

        SharedPreferences.Editor editor = readerPrefs.edit();
        editor.putBoolean("isClearCache", true); // value to store
        editor.apply();
    }

    //加载字体类型
    public void loadFontType(){
        fontPrefs = context.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        // Shows "系统默认" when no font has been saved in changeFontMsg.
        String fontName = fontPrefs.getString("fontName", "系统默认");
        fontType.setText(fontName);

    }

    //监听自定义的事件类，根据事件类里面的id进行不同的操作
    //刷新字体
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(AdapterRefreshEvent event) {
        // Only type 2 refreshes the font, and the rootView check skips events that arrive while no
        // views are bound.
        if (event.type == 2) {
            if(rootView!=null){
                ThemeUtil.applyFont(context, rootView, application.getCurrentFont());
                fontType.setText(event.message);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        //修改标题
        titleView.setText("设置");



        // context and application must be set before loadSettings, which uses both.
        context = getActivity();
        activity = getActivity();
        application = (ReaderApplication) activity.getApplicationContext();
        handler = new Handler();

        loadSettings();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys fall back to 0 and ""; arguments itself must not be null, because
        // containsKey is called on it directly.
        if (arguments.containsKey("thisAttID")) {
            attId = arguments.getInt("thisAttID");
        } else {
            attId = 0;
        }

        if (arguments.containsKey("theParentColumnName")) {
            parentColumnName = arguments.getString("theParentColumnName");
        } else {
            parentColumnName = "";
        }

        // A null name stored under the key is left as is, and only a non-null name is trimmed and
        // copied into trimmedColumnName.
        if (null != parentColumnName) {
            parentColumnName = parentColumnName.trim();
            trimmedColumnName = parentColumnName;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.i(logTag,"onHiddenChanged:hidden:"+hidden);
        // Re-reading the cached offset each time the fragment is shown makes a size saved
        // elsewhere appear here, using the same mapping as loadSettings.
        if(!hidden){
            //加载正文字号的配置
            String detailKey = "detailFontSize_siteID_" + ReaderApplication.siteId;
            String storedFontSize = CacheManager.getInstance(context).getAsString(detailKey);
            //初始化文字号大小
            if (null != storedFontSize && !"".equalsIgnoreCase(storedFontSize) && !"null".equalsIgnoreCase(storedFontSize)) {
                fontSizeValue= Integer.parseInt(storedFontSize);
            } else {
                fontSizeValue = 0;
            }

            if(fontSizeValue == 0){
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
        }
    }
}
