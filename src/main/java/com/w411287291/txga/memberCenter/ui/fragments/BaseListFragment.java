/*
 * Gives member-centre list screens a shared skeleton: subclasses supply a MemberPresenter bound to
 * an endpoint and an adapter, and may change the empty picture and text, the ownership flag and
 * the click action. loadData fills requestParams and starts a fresh presenter, which answers
 * through onListLoaded or showError; both update views made in initViewsAndEvents, so that must
 * run first.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.memberCenter.presenter.MemberPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list from the member centre: the presenter fills dataList (requestParams carry the site and the
 * logged-in reader), the adapter shows it, and an empty list shows the empty view's picture and
 * text; a failure shows there too. A list of the reader's own needs a login.
 */
public abstract class BaseListFragment extends BaseFragment {

    /**
     * Raw list so subclasses can hold any item type; the adapter must read this same instance, as
     * onListLoaded refills it in place.
     */
    protected List dataList = new ArrayList();
    protected HashMap<String, String> requestParams = new HashMap<>();
    private BaseAdapter adapter;
    private TextView emptyText;

    protected abstract MemberPresenter createPresenter();

    protected abstract BaseAdapter createAdapter();

    protected int getEmptyImageRes() {
        return R.drawable.empty_message;
    }

    public String getEmptyText() {
        return "暂无内容";
    }

    /**
     * Whether the list is the logged-in reader's own.
     */
    protected boolean isReadersOwn() {
        return false;
    }

    protected void onItemClick(Object item) {
    }

    /**
     * Rows of two texts from the items' fields.
     */
    protected BaseAdapter rowsAdapter(String titleKey, String infoKey) {
        // The unchecked cast means items must be maps when this adapter is used; the two keys pick
        // the fields for the first and second text line.
        return new SimpleAdapter(context, (List<Map<String, ?>>) dataList, android.R.layout.simple_list_item_2,
                new String[]{titleKey, infoKey}, new int[]{android.R.id.text1, android.R.id.text2});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        ListView list = (ListView) getView().findViewById(R.id.list_view);
        adapter = createAdapter();
        list.setAdapter(adapter);
        // With the empty view set, the list hides itself and shows the picture and text whenever
        // the adapter has no rows.
        list.setEmptyView(getView().findViewById(R.id.list_empty));
        ((ImageView) getView().findViewById(R.id.list_empty_image)).setImageResource(getEmptyImageRes());
        emptyText = (TextView) getView().findViewById(R.id.list_empty_text);
        emptyText.setText(getEmptyText());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList directly; subclasses get the raw item and cast it
                // themselves.
                BaseListFragment.this.onItemClick(dataList.get(position));
            }
        });
    }

    @Override
    protected void loadData() {
        Account account = application.getAccountInfo();
        // An own list with no login stops here with the prompt shown in the empty view, and no
        // request is made.
        if (isReadersOwn() && account == null) {
            showError("请先登录");
            return;
        }
        requestParams.put("siteId", "" + ReaderApplication.siteId);
        if (account != null) {
            requestParams.put("userID", account.getMember().getUserid());
        }
        // Each load gets a new presenter from createPresenter.
        createPresenter().loadData();
    }

    public void onListLoaded(List items) {
        dataList.clear();
        dataList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // emptyText stays null until initViewsAndEvents has run, so an earlier error reaches only
        // super.
        if (emptyText != null) {
            emptyText.setText(message);
        }
    }
}
