package com.w411287291.txga.network;

import android.content.Context;
import android.widget.BaseAdapter;

import com.w411287291.txga.common.NewsFieldReader;
import com.w411287291.txga.digital.callback.ResultCallback;
import com.w411287291.txga.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Puts the items of a list answer in place of a shown list and redraws it; a failure, or an
 * answer that is no list, shows as a toast.
 */
public class ListCallback implements ResultCallback<String> {

    private final Context context;
    private final List<HashMap<String, String>> items;
    private final BaseAdapter adapter;

    public ListCallback(Context context, List<HashMap<String, String>> items, BaseAdapter adapter) {
        this.context = context;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        List<HashMap<String, String>> list = NewsFieldReader.readList(result);
        if (list == null) {
            onFail("网络不给力");
            return;
        }
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showToast(context, message);
    }
}
