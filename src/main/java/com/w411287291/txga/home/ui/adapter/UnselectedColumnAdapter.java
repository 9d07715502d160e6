/*
 * Shows a replaceable list of columns as grid cells that hold only the column name; setData swaps
 * the list and redraws. Before the first setData the count is zero, so getItem and getView are not
 * reached while the list is null.
 */
package com.w411287291.txga.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.bean.Column;

import java.util.List;

/**
 * The columns the reader may add, by name.
 */
public class UnselectedColumnAdapter extends BaseAdapter {

    private final Context context;
    private List<Column> columns;

    public UnselectedColumnAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Column> columns) {
        // The list is kept by reference, not copied; later changes to it show only after another
        // notifyDataSetChanged.
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout's root must be a TextView, since both new and recycled views are cast to
        // it.
        TextView view = (TextView) (convertView != null ? convertView : View.inflate(context, R.layout.column_grid_item, null));
        view.setText(columns.get(position).getColumnName());
        return view;
    }
}
