/*
 * Takes the trimmed text from the feedback box and, when it is not blank, posts it to the feedback
 * endpoint with the site id, the reader's user id and a device description. Success thanks the
 * reader and closes the screen; a failure shows the message from ApiTask and leaves the text in
 * place for another try.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.util.DeviceUtil;
import com.w411287291.txga.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the reader's feedback to the server; empty feedback is refused.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected void initViews() {
        final EditText text = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text made only of spaces counts as empty and is refused in
                // send.
                send(text.getText().toString().trim());
            }
        });
    }

    private void send(String content) {
        if (content.isEmpty()) {
            ToastUtil.showToast(mContext, "请输入反馈内容");
            return;
        }
        Account account = readerApplication.getAccountInfo();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
        // A reader who is not logged in is sent as user id "0".
        params.add(new BasicNameValuePair("userID", account == null ? "0" : account.getMember().getUserid()));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("device", DeviceUtil.getDeviceInfo(mContext)));
        // The non-null params make ApiTask send a form POST; any 2xx answer counts as success,
        // whatever its body says.
        ApiTask.run(readerApplication.apiBaseUrl + "feedback", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(mContext, "感谢您的反馈");
                finish();
            }

            @Override
            public void onFail(String message) {
                // For a request that got no answer at all, ApiTask passes its fixed
                // network-failure text here.
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
