/*
 * Shows the app's name and installed version under a visible title bar; initData fills both in,
 * from the app_name string and the package manager.
 */
package com.w411287291.txga.memberCenter.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
        try {
            // Reads this app's own package, so the version is the installed one.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found; if the lookup fails, the version text
            // is left unset and the name still shows.
            e.printStackTrace();
        }
    }
}
