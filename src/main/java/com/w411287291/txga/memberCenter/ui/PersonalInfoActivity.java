/*
 * Fills the account screen from the locally held account and closes at once when no one is logged
 * in; only the head picture is fetched over the network.
 */
package com.w411287291.txga.memberCenter.ui;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.view.NewUIRoundImageView;

/**
 * The logged-in reader's account: head, nickname, user name and score.
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected void initData() {
        Account account = readerApplication.getAccountInfo();
        if (account == null) {
            finish();
            return;
        }
        // From here on the account is known to be non-null, and its member holds every field
        // shown.
        Account.Member member = account.getMember();
        ((TextView) findViewById(R.id.info_nickname)).setText(member.getNickname());
        ((TextView) findViewById(R.id.info_username)).setText(member.getUsername());
        ((TextView) findViewById(R.id.info_score)).setText(member.getScore() + "积分");
        // Glide shows the me drawable in the round view until the head image at the member's URL
        // has loaded.
        Glide.with(this).load(member.getHead()).placeholder(R.drawable.me).into((NewUIRoundImageView) findViewById(R.id.info_head));
    }
}
