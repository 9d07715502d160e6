package com.w411287291.txga.memberCenter.adapter;

import android.content.Context;

import com.w411287291.txga.bean.Column;

import java.util.List;

/**
 * The member centre's first group of columns, as a grid.
 */
public class ColumnGridAdapter extends ColumnAdapter {

    public ColumnGridAdapter(Context context, List<Column> columns) {
        super(context, columns, true);
    }
}
