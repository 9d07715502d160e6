/*
 * Gives each fragment the app objects when it attaches, runs the subclass hooks once the view
 * exists, and turns the pager's visibility hints and the pause and resume cycle into show and
 * leave callbacks. Three flags carry the state between these callbacks: whether the view exists,
 * whether it has been shown yet, and whether a pause happened.
 */
package com.w411287291.txga.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.util.ToastUtil;

/**
 * Base of every fragment. The hooks run in one order: the arguments, the layout and its binding,
 * the views, the listeners, the data. The first time the fragment is shown to the user
 * onFirstUserVisible runs, and each later showing (page selected again, screen resumed) runs
 * onUserVisible; leaving runs onUserInvisible.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    protected ReaderApplication application;
    protected CacheManager cacheManager;
    protected String logTag = getClass().getSimpleName();
    /**
     * viewReady is true from onViewCreated until onDestroyView; hints that arrive outside that
     * span are only stored by the superclass.
     */
    private boolean viewReady;
    /**
     * shownOnce is never reset, so a fragment whose view is rebuilt gets onUserVisible, not
     * onFirstUserVisible, when it is shown again.
     */
    private boolean shownOnce;
    /**
     * paused lets onResume tell a return from a pause apart from the first resume, which must not
     * count as a showing.
     */
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        application = (ReaderApplication) context.getApplicationContext();
        cacheManager = CacheManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        setupListeners();
        loadData();
        // The flag is set only after the hooks, so a hint arriving during them is not acted on; a
        // hint given earlier is read back just below.
        viewReady = true;
        if (getUserVisibleHint()) {
            showToUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each later hint maps to show or leave; a second true hint on a page already showing runs
        // onUserVisible again.
        if (!viewReady) {
            return;
        }
        if (isVisibleToUser) {
            showToUser();
        } else {
            onUserInvisible();
        }
    }

    private void showToUser() {
        if (shownOnce) {
            onUserVisible();
        } else {
            shownOnce = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation finds paused false and does nothing, because
        // onViewCreated already reported the showing.
        if (paused && shownOnce && getUserVisibleHint()) {
            onUserVisible();
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Only a fragment that has been shown and is the visible page reports leaving, so
        // background pages in a pager get no call.
        if (shownOnce && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that hints given while no view exists are ignored until the next
        // onViewCreated.
        viewReady = false;
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents();

    /**
     * The fragment's arguments, possibly null.
     */
    protected void readArguments(Bundle arguments) {
    }

    protected void setupListeners() {
    }

    protected void loadData() {
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onFragmentStart() {
    }

    protected void onFragmentStop() {
    }

    public void onShow() {
    }

    /**
     * What a fragment's presenter reports; a message shows as a toast unless the fragment shows it
     * otherwise.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    /**
     * Fixed network toast; showNetError goes through here too.
     */
    public void showError() {
        ToastUtil.showToast(context, "网络不给力");
    }

    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    public void showMessage(String msg) {
        ToastUtil.showToast(context, msg);
    }

    public void showError(String message) {
        ToastUtil.showToast(context, message);
    }

    public void showException(String message) {
        ToastUtil.showToast(context, message);
    }

    public void showNetError() {
        showError();
    }

    /**
     * The fragment's data has come.
     */
    protected void onDataLoaded() {
    }

    public void onMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    public void onError(String error) {
        ToastUtil.showToast(context, error);
    }

    /**
     * The reader asks to load again what failed.
     */
    public void onRetry() {
        // Retrying just reruns loadData, the same hook onViewCreated calls.
        loadData();
    }

    public void onHide() {
    }
}
