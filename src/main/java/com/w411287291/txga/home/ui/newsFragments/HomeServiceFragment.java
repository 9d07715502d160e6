/*
 * Shows a column's child columns as a four-column RecyclerView grid through
 * HomeServiceGridAdapter, which reports taps and long presses back here. A tap on the minus view
 * removes that cell through the adapter, and a tap anywhere else opens the service with
 * ColumnUtils.openColumn. A long press puts the whole grid into select mode.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseFragment;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.adapter.HomeServiceGridAdapter;
import com.w411287291.txga.util.ColumnUtils;

import java.util.ArrayList;

/**
 * A column's services as a grid: a tap opens one, a long press enters select mode, where the minus
 * takes a service off the grid.
 */
public class HomeServiceFragment extends BaseFragment implements HomeServiceGridAdapter.OnGridItemListener {

    private ArrayList<Column> services;
    private HomeServiceGridAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        Column column = (Column) arguments.getSerializable("column");
        // A column without children gives an empty list, so the grid starts empty instead of
        // failing.
        services = column.columns == null ? new ArrayList<Column>() : column.columns;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_grid;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView grid = (RecyclerView) getView().findViewById(R.id.home_service_grid);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new HomeServiceGridAdapter(context, services, false);
        adapter.setItemListener(this);
        grid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter passes the tapped child view, so its id tells the minus apart from the rest
        // of the cell.
        if (view.getId() == R.id.home_service_griditem_minus) {
            adapter.removeColumn(position);
        } else {
            ColumnUtils.openColumn(context, services.get(position), application);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        adapter.setSelectMode(true);
        // Every cell is redrawn because select mode changes all of them, not just the pressed one;
        // returning true marks the long press as consumed.
        adapter.notifyDataSetChanged();
        return true;
    }
}
