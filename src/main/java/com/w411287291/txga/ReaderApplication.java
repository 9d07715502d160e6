package com.w411287291.txga;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.orm.SugarContext;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.bean.AppConfig;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.bean.LocationInfo;
import com.w411287291.txga.common.AppSettings;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.push.MyGetuiService;
import com.w411287291.txga.util.TaskSubmitUtil;
import com.w411287291.txga.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: site id, server addresses derived from the server_url setting, the site
 * config, the logged-in account and the reading settings; push starts with it when it is on.
 */
public class ReaderApplication extends Application {

    public static Context appContext;
    private static ReaderApplication instance;
    public static int siteId;
    public static boolean isLogin;
    public static String versionName;
    public static String firstColumnName;
    public static ArrayList<Column> homeColumns;

    public String serverUrl;
    public String apiBaseUrl;
    public String baseUrl;
    public String memberCenterUrl;
    public String shareUrl;
    public String deviceId;
    public AppConfig appConfig = new AppConfig();
    public TaskSubmitUtil taskSubmitUtil;
    public ConfigResponse configResponse;
    public ConfigResponse.AppConfigBean appConfigBean = new ConfigResponse.AppConfigBean();
    /**
     * Where the reader is; locate fills it, and its city stays unknown until then.
     */
    public LocationInfo currentLocation = new LocationInfo();
    public boolean isNightMode;
    /**
     * The groups tip-offs of styles 5001 and 5002 and questions to the government (317) go to.
     */
    public String discloseGroupId;
    public String contributeGroupId;
    public String askGovGroupId;
    /**
     * The columns the reader subscribed to, kept under "subscribedColumns"; subscribeChanged marks a
     * change since the home columns were laid out.
     */
    public ArrayList<Column> subscribedColumns;
    public boolean subscribeChanged;
    public AppSettings appSettings;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SugarContext.init(this);
        appContext = getApplicationContext();
        siteId = getResources().getInteger(R.integer.site_id);
        serverUrl = getString(R.string.server_url);
        apiBaseUrl = serverUrl + "api/";
        baseUrl = serverUrl;
        memberCenterUrl = apiBaseUrl + "member/";
        shareUrl = serverUrl + "share";
        taskSubmitUtil = new TaskSubmitUtil(this);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        appSettings = new AppSettings(this);
        isLogin = getAccountInfo() != null;
        Object subscribed = CacheManager.getInstance(this).get("subscribedColumns");
        subscribedColumns = subscribed instanceof ArrayList ? (ArrayList<Column>) subscribed : new ArrayList<Column>();
        isNightMode = getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);
        appConfig.trafficSaving = getSharedPreferences("checkStateMsg", MODE_PRIVATE).getBoolean("connState", false);
        appConfig.setCardBackgroundColor(getResources().getColor(isNightMode ? R.color.card_bg_night : R.color.card_bg_day));
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        appConfig.isWifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        if (getSharedPreferences("checkStateMsg", MODE_PRIVATE).getBoolean("pushState", true)) {
            PushManager.getInstance().initialize(this, MyGetuiService.class);
            PushManager.getInstance().turnOnPush(this);
        }
    }

    /**
     * Fills currentLocation from the device's last known location and its city, when the reader
     * has granted the location permission; false when not granted.
     */
    public boolean locate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        new AsyncTask<Void, Void, LocationInfo>() {
            @Override
            protected LocationInfo doInBackground(Void... voids) {
                LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        String city = null;
                        try {
                            List<Address> addresses = new Geocoder(ReaderApplication.this)
                                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                city = addresses.get(0).getLocality();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return new LocationInfo(city, location.getLongitude(), location.getLatitude());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(LocationInfo location) {
                if (location != null) {
                    currentLocation = location;
                }
            }
        }.execute();
        return true;
    }

    /**
     * The account kept under "login" by the login screen, or null when nobody is logged in.
     */
    public Account getAccountInfo() {
        String json = CacheManager.getInstance(this).getAsString("login");
        return StringUtils.isBlank(json) ? null : new Gson().fromJson(json, Account.class);
    }

    /**
     * The font the reader chose among the downloaded ones, or null for the system font.
     */
    public Typeface getCurrentFont() {
        File file = new File(getFilesDir(), "fonts/" + appSettings.getFontFile());
        return file.isFile() ? Typeface.createFromFile(file) : null;
    }

    /**
     * The skin the screens paint their backgrounds with: 1 at night, 0 by day.
     */
    public int getThemeSetting() {
        return isNightMode ? 1 : 0;
    }
}
