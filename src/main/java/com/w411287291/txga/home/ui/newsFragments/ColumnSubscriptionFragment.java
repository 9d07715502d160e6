/*
 * Lists a column's child columns through a SearchColumnAdapter and serves as its subscription
 * handler. The adapter's add and cancel actions call back into subscribeColumn and
 * unsubscribeColumn. Both edit the application-wide subscribedColumns list, write the whole list
 * to the cache under "subscribedColumns", and redraw the rows.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.os.Bundle;
import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.presenter.ColumnSubscriptionHandler;
import com.w411287291.txga.home.ui.adapter.SearchColumnAdapter;

import java.util.ArrayList;

/**
 * A column's child columns to subscribe to: add puts one into the reader's subscriptions, cancel
 * takes it out; they are kept across starts.
 */
public class ColumnSubscriptionFragment extends BaseFragment implements ColumnSubscriptionHandler {

    private Column column;
    private SearchColumnAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // A column without children gets an empty list, so the adapter never receives null.
        adapter = new SearchColumnAdapter(application, activity,
                column.columns == null ? new ArrayList<Column>() : column.columns);
        adapter.setListener(this);
        adapter.setFilter("" + column.getColumnId(), column.getFullNodeName(), "subscribe");
        ((ListView) getView().findViewById(R.id.news_list)).setAdapter(adapter);
    }

    @Override
    public void subscribeColumn(Column column, String parentColumnId, String parentNodeName, String nodeKey) {
        // The contains check, which uses Column's equals, keeps each column in the list at most
        // once. A repeated add of the same column still saves and redraws.
        if (!application.subscribedColumns.contains(column)) {
            application.subscribedColumns.add(column);
        }
        saveSubscriptions();
    }

    @Override
    public void unsubscribeColumn(Column column, String parentColumnId, String nodeKey) {
        // Removing a column that is not in the list changes nothing, but the list is saved and
        // redrawn anyway.
        application.subscribedColumns.remove(column);
        saveSubscriptions();
    }

    private void saveSubscriptions() {
        // The whole list is written each time, so after each add or cancel the cache holds the
        // full current set.
        cacheManager.put("subscribedColumns", application.subscribedColumns);
        adapter.notifyDataSetChanged();
    }
}
