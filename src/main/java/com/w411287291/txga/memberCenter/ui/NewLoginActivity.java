/*
 * Checks that both fields are filled, then posts the site id, user name and password as a form to
 * the member centre's login endpoint. A body starting with "{" is taken as the account JSON: it is
 * cached raw, the global login flag is set, and the parsed Account is posted as a sticky event
 * before the screen closes. Any other body counts as a wrong name or password, and a transport
 * failure shows ApiTask's message.
 */
package com.w411287291.txga.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.network.ApiTask;
import com.w411287291.txga.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs the reader in with user name and password checked by the member centre; the account is
 * kept under "login" and announced with a sticky LoginInfoEvent.
 */
public class NewLoginActivity extends BaseActivity {

    private EditText nameView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_home_title)).setText("登录");
        nameView = (EditText) findViewById(R.id.login_name);
        passwordView = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is trimmed; the password is sent exactly as typed, spaces
                // included.
                login(nameView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
    }

    private void login(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            ToastUtil.showToast(mContext, "请输入用户名和密码");
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
        params.add(new BasicNameValuePair("userName", name));
        params.add(new BasicNameValuePair("password", password));
        ApiTask.run(readerApplication.memberCenterUrl + "login", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A rejection is told apart only by the body not opening a JSON object, so a
                // plain-text reply gives the wrong-credentials toast and nothing is cached.
                if (!result.startsWith("{")) {
                    ToastUtil.showToast(mContext, "用户名或密码错误");
                    return;
                }
                // Cache, flag and event are all set before finish, so screens shown after this one
                // already see the logged-in state; a sticky post is also delivered to subscribers
                // that register later.
                cacheManager.put("login", result);
                ReaderApplication.isLogin = true;
                EventBus.getDefault().postSticky(new MemberEvents.LoginInfoEvent(new Gson().fromJson(result, Account.class)));
                ToastUtil.showToast(mContext, "登录成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
