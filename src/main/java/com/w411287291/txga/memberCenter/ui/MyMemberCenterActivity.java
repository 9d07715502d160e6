/*
 * A single host screen whose title and content fragment are both chosen by the int extra "mctype".
 * initBundle stores the extras, and initViews reads the type, sets the title and adds the matching
 * fragment to fl_member_center_container. initData attaches the back-button handler and sets up
 * the status bar. A type with no matching case leaves the title empty and the container without a
 * fragment.
 */
package com.w411287291.txga.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.newsFragments.MyQuizFragmentV2;
import com.w411287291.txga.home.ui.newsFragments.NewsColumnListFragment;
import com.w411287291.txga.memberCenter.ui.fragments.MyCollectionFragment;
import com.w411287291.txga.memberCenter.ui.fragments.MyCommentListFragment;
import com.w411287291.txga.memberCenter.ui.fragments.MyQuestionListFragment;
import com.w411287291.txga.question.ui.QuestionColumnListFragment;

public class MyMemberCenterActivity extends BaseActivity {


    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    @Bind(R.id.title_btn_back)
    FrameLayout title_btn_back;

    private int mcType;

    /**
     * Set by initBundle and read in initViews, which needs it to be non-null.
     */
    private Bundle extras = null;

    private FragmentManager fragmentManager;

    @Bind(R.id.view_status_bar)
    View view_status_bar;

    @Override
    protected void initBundle(Bundle bundle) {
        extras = bundle;
    }

    @Override
    protected void initData() {
        title_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusViewBar(view_status_bar);
    }

    @Override
    protected void initViews() {
        // The default 0 matches no case, so a missing extra gives an empty title and no fragment.
        mcType = extras.getInt("mctype", 0);
        fragmentManager = getSupportFragmentManager();
        // The title is set first; the fragment is added only if the container does not already
        // hold one.
        setTitleForType(mcType);
        showFragmentForType(mcType);
    }

    private void setTitleForType(int type) {
        // This stays null for unknown types, and setText(null) shows empty text.
        String title = null;
        switch (type) {
            case 1:
                title = "我的评论";
                break;
            case 4:
                title = "收藏";
                break;
            case 7:
                title = "系统消息";
                break;
            case 8:
                title = "我的关注";
                break;
            case 9:
                title = "我的提问";
                break;
            case 5001:
                title = "我的拍客";
                break;
            case 5002:
                title = "新闻爆料";
                break;
            default:
                break;
        }
        tvHomeTitle.setText(title);
    }

    private void showFragmentForType(int type) {
        // If a fragment is already in the container, for example after the activity is recreated,
        // it is kept and no second one is added.
        Fragment mcFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (mcFragment == null) {
            switch (type) {
                case 1:
                    mcFragment = new MyCommentListFragment();
                    break;
                case 4:
                    mcFragment = new MyCollectionFragment();
                    break;
                case 7:
                    mcFragment = new NewsColumnListFragment();
                    // The fragment receives a Column built here, together with parent id 0 and a
                    // parent name matching the title.
                    Bundle args = new Bundle();
                    Column column = new Column();
                    column.setColumnName("系统消息");
                    column.columnId = 71;
                    column.columnStyle = "";
                    args.putInt("theParentColumnID", 0);
                    args.putString("theParentColumnName", "系统消息");
                    args.putSerializable("column", column);
                    mcFragment.setArguments(args);
                    break;
                case 8:
                    mcFragment = new QuestionColumnListFragment();
                    Bundle arg = new Bundle();
                    // The same list fragment is reused with isMyFollow set, and nothing else is
                    // passed.
                    arg.putBoolean("isMyFollow", true);
                    mcFragment.setArguments(arg);
                    break;
                case 9:
                    mcFragment = new MyQuestionListFragment();
                    break;
                case 5001:
                    // Types 5001 and 5002 share the fragment class and differ only in the "type"
                    // argument, which equals the mctype.
                    mcFragment = new MyQuizFragmentV2();
                    Bundle quiz = new Bundle();
                    quiz.putInt("type", 5001);
                    mcFragment.setArguments(quiz);
                    break;
                case 5002:
                    mcFragment = new MyQuizFragmentV2();
                    Bundle contribute = new Bundle();
                    contribute.putInt("type", 5002);
                    mcFragment.setArguments(contribute);
                    break;
                default:
                    break;
            }
            // For an unmatched type mcFragment is still null, so nothing is committed.
            if (mcFragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.fl_member_center_container, mcFragment)
                        .commit();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }


    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean canSwipeBack(float downX, float downY) {
        // The swipe-back gesture is allowed from any touch point.
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
