/*
 * submitTask posts the site id, the logged-in member's user id and the task type's name to the
 * member centre's task endpoint. With no account, nothing is sent.
 */
package com.w411287291.txga.util;

import android.content.Context;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.network.ApiTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a logged-in reader's done task (reading an article, ...) to the member centre, which
 * scores it.
 */
public class TaskSubmitUtil {

    /**
     * Each constant's name() is the type value sent, so renaming a constant changes what the
     * server receives.
     */
    public enum TaskType {
        BROWSE_NEWS_CONTENT
    }

    private final ReaderApplication app;

    public TaskSubmitUtil(ReaderApplication app) {
        this.app = app;
    }

    public void submitTask(Context context, TaskType type) {
        Account account = app.getAccountInfo();
        if (account == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
        params.add(new BasicNameValuePair("userID", account.getMember().getUserid()));
        params.add(new BasicNameValuePair("type", type.name()));
        // Nothing here reads the answer, so the caller never learns whether the task was scored.
        ApiTask.run(app.memberCenterUrl + "task", params, null);
    }
}
