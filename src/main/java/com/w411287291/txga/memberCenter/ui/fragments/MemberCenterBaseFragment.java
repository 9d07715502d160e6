/*
 * Drives a member-centre screen built from a column passed in the arguments: loadData registers on
 * the EventBus, refreshes column data, hands the stored account to the subclass, then GETs the
 * column's child columns and reports start, end or error through the abstract hooks. requestScore
 * and onColumnClick are helpers the subclass calls, and taps are routed by the column's style
 * index to settings, a member list or the column's own screen. The registration lasts until
 * onDestroy.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.home.presenter.ColumnDataLoader;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.ui.MyMemberCenterActivity;
import com.w411287291.txga.memberCenter.ui.SettingActivity;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.util.ColumnUtils;
import com.w411287291.txga.util.multiplechoicealbun.ReddocUtils;
import com.w411287291.txga.welcome.beans.ColumnsResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the member centre: loads the reader's account, red dots and the member column's child
 * columns, asks the member centre for the reader's score, and opens a column tapped (clearing its
 * red dot).
 * It listens on the EventBus while it lives.
 */
public abstract class MemberCenterBaseFragment extends BaseFragment {

    /**
     * The member list (MyMemberCenterActivity's mctype) of each member column style.
     */
    private static final Map<Integer, Integer> MEMBER_LISTS = new HashMap<>();

    static {
        // Each pair is a style index and then an mctype; e.g. a column with style index 302 opens
        // MyMemberCenterActivity with mctype 4.
        int[][] styles = {{303, 1}, {302, 4}, {307, 7}, {310, 8}, {311, 9}, {5011, 5001}, {5012, 5002}};
        for (int[] style : styles) {
            MEMBER_LISTS.put(style[0], style[1]);
        }
    }

    protected Account userAccount;
    private Column column;

    @Override
    protected void readArguments(Bundle arguments) {
        // loadData reads this column's name and id, so the arguments must carry a Column under
        // "column".
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected void loadData() {
        // EventBus throws when an already registered subscriber registers again, so the check lets
        // loadData run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new ColumnDataLoader(context, application).refresh();
        userAccount = application.getAccountInfo();
        // The account comes from local storage and is handed over before any request; it is null
        // when no one is logged in.
        onAccountLoaded(userAccount);
        onTitleLoading(column.getColumnName());
        ApiTask.run(application.apiBaseUrl + "getColumns?siteId=" + ReaderApplication.siteId + "&columnId="
                + column.getColumnId(), null, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // ApiTask.run calls onStart on the caller's thread before the request starts, so
                // onLoadStart runs inside loadData.
                onLoadStart();
            }

            @Override
            public void onSuccess(String result) {
                onLoadEnd();
                // The answer is parsed with Gson into ColumnsResponse and only its columns list is
                // passed on; the default onColumnsLoaded ignores it.
                onColumnsLoaded(new Gson().fromJson(result, ColumnsResponse.class).columns);
            }

            @Override
            public void onFail(String message) {
                onLoadError();
                // Failure gives the subclass both a load error and ApiTask's message for the title
                // area.
                onTitleError(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the member centre for the logged-in reader's score; showScore gets it, or null.
     */
    protected void requestScore() {
        Account account = application.getAccountInfo();
        if (account == null) {
            // No login means no request, but showScore is still called, with null.
            showScore(null);
            return;
        }
        ApiTask.run(application.memberCenterUrl + "score?userID=" + account.getMember().getUserid(), null,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        showScore(result);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure reports null, the same as no login, and drops the message.
                        showScore(null);
                    }
                });
    }

    /**
     * A member list column opens the reader's list of its kind, the settings column the settings
     * screen; any other column its own screen.
     */
    protected void onColumnClick(Column column) {
        // The red dot is cleared before navigating, for every kind of column.
        if (ReddocUtils.hasRedDot(column, application)) {
            ReddocUtils.clearRedDot(application, column);
        }
        Integer memberList = MEMBER_LISTS.get(column.getColumnStyleIndex());
        // The settings check comes first, so it wins even if the settings style also had a
        // member-list entry.
        if (column.getColumnStyleIndex() == ColumnUtils.STYLE_SETTING) {
            startActivity(new Intent(context, SettingActivity.class));
        } else if (memberList == null) {
            ColumnUtils.openColumn(context, column, application);
        } else {
            startActivity(new Intent(context, MyMemberCenterActivity.class).putExtra("mctype", memberList));
        }
    }

    public void onColumnsLoaded(ArrayList<Column> columns) {
    }

    public abstract void onAccountLoaded(Account account);

    public abstract void showScore(String score);

    public abstract void onTitleLoading(String pageTitle);

    public abstract void onTitleError(String message);

    public abstract void onLoadStart();

    public abstract void onLoadEnd();

    public abstract void onLoadError();
}
