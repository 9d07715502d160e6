package com.w411287291.txga;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.beans.Account;

/**
 * The application: site id, server addresses derived from the server_url setting, and the
 * logged-in account.
 */
public class ReaderApplication extends Application {

    public static Context appContext;
    private static ReaderApplication instance;
    public static int siteId;
    public static boolean isLogin;
    public static String versionName;

    public String serverUrl;
    public String apiBaseUrl;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        siteId = getResources().getInteger(R.integer.site_id);
        serverUrl = getString(R.string.server_url);
        apiBaseUrl = serverUrl + "api/";
        isLogin = getAccountInfo() != null;
    }

    /**
     * The account kept under "login" by the login screen, or null when nobody is logged in.
     */
    public Account getAccountInfo() {
        String json = CacheManager.getInstance(this).getAsString("login");
        return StringUtils.isBlank(json) ? null : new Gson().fromJson(json, Account.class);
    }
}
