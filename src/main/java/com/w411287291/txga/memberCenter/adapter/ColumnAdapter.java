/*
 * Shows columns as rows or, with asGrid, as cells from a second layout. Each item carries the
 * column name and a dot that is shown only when ReddocUtils.hasRedDot reports one for that column.
 * asGrid is fixed at construction, and the column list is kept by reference.
 */
package com.w411287291.txga.memberCenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.util.multiplechoicealbun.ReddocUtils;

import java.util.List;

/**
 * A group of member columns, a row each with its red dot; in grid form (asGrid) the cells are
 * centred.
 */
public class ColumnAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<Column> columns;
    private final boolean asGrid;

    public ColumnAdapter(Context context, List<Column> columns, boolean asGrid) {
        this.context = context;
        this.columns = columns;
        this.asGrid = asGrid;
    }

    @Override
    public int getCount() {
        return columns.size();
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
        // convertView is ignored and a fresh view is inflated on each call, so the text and the
        // dot are always set on a new view, at the cost of one inflate per item.
        View row = View.inflate(context, asGrid ? R.layout.member_column_cell : R.layout.member_column_row, null);
        Column column = columns.get(position);
        ((TextView) row.findViewById(R.id.member_column_name)).setText(column.getColumnName());
        // The context's application context must be the ReaderApplication, or this cast fails.
        boolean dot = ReddocUtils.hasRedDot(column, (ReaderApplication) context.getApplicationContext());
        // GONE rather than INVISIBLE, so an item without a dot gives up the dot's space.
        row.findViewById(R.id.member_column_dot).setVisibility(dot ? View.VISIBLE : View.GONE);
        return row;
    }
}
