package com.w411287291.txga.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;

/**
 * Base of every screen. onCreate runs the hooks in one order: the extras, the layout (setContentView
 * binds its views), the status bar, the views, the data, the events. A right swipe asks
 * canSwipeBack and then runs onSlideBack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ReaderApplication readerApplication;
    protected CacheManager cacheManager;
    /**
     * The extras initBundle was given, with what the screen put in them since.
     */
    protected Bundle launchExtras;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        readerApplication = (ReaderApplication) getApplication();
        cacheManager = CacheManager.getInstance(this);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        launchExtras = getIntent().getExtras();
        initBundle(launchExtras);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        setContentView(getLayoutId());
        initStatusBar();
        initViews();
        initData();
        registerEvents();
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                boolean toRight = down != null && up.getX() - down.getX() > 100
                        && Math.abs(velocityX) > Math.abs(velocityY);
                return toRight && canSwipeBack(down.getX(), down.getY()) && onSlideBack(down.getX(), up.getX());
            }
        });
    }

    /**
     * Sets the layout and binds its views; a Toolbar with the id toolbar is the title bar, the title
     * goes to tv_home_title, and the back button (title_btn_back or the toolbar's) closes the
     * screen.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (isStatusBarLight() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        View titleBar = findViewById(R.id.toolbar);
        if (titleBar instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) titleBar;
            toolbar.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
            if (isBackButtonVisible()) {
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                toolbar.setNavigationOnClickListener(back);
            }
        }
        View title = findViewById(R.id.tv_home_title);
        if (isTitleBarVisible() && title instanceof TextView) {
            ((TextView) title).setText(getTitleText());
        }
        View backButton = findViewById(R.id.title_btn_back);
        if (backButton != null && isBackButtonVisible()) {
            backButton.setOnClickListener(back);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (swipeDetector != null && swipeDetector.onTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    /**
     * Sizes a status-bar placeholder view: the height of the status bar under a translucent status
     * bar when the screen needs one, hidden otherwise.
     */
    protected void statusViewBar(View statusBar) {
        if (statusBar == null) {
            return;
        }
        if (needsStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    protected abstract int getLayoutId();

    /**
     * The launching intent's extras, possibly null.
     */
    protected void initBundle(Bundle extras) {
    }

    /**
     * The state saved before the screen was recreated.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void initStatusBar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void registerEvents() {
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected String getTitleText() {
        return null;
    }

    protected boolean isBackButtonVisible() {
        return true;
    }

    protected boolean isStatusBarLight() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean needsStatusBar() {
        return false;
    }

    /**
     * No screen of the app asks for a login before it opens.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    public boolean canSwipeBack(float downX, float downY) {
        return true;
    }

    /**
     * The right swipe's action; true when it was taken.
     */
    public boolean onSlideBack(float downX, float upX) {
        finish();
        return true;
    }
}
