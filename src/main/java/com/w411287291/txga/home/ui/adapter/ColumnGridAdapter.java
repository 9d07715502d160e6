/*
 * Grid adapter over the chosen columns. Before removeColumn is used, setData, setUnselectedAdapter
 * and setUnderGrid must all have been called. removeColumn appends the column to the unchosen
 * list, refreshes both grids, scrolls the lower one to it, caches both lists and tells the
 * listener. The static currentPage and editing are shared by every instance and set from outside.
 */
package com.w411287291.txga.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.view.CustomGridView;
import com.w411287291.txga.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * The chosen columns of the column popup: the page showing when it opened (currentPage) in the
 * theme colour, the fixed ones greyed. In editing mode a movable column marked × can be given back
 * to the unchosen ones; both lists are then cached under the home screen's keys.
 */
public class ColumnGridAdapter extends BaseAdapter {

    /**
     * Told true after each removal.
     */
    public interface ColumnGridListener {
        void setColumnChanged(boolean status);
    }

    /**
     * Both fields are static, so every instance reads the same page and editing flag.
     */
    public static int currentPage;
    public static boolean editing;

    private final Context context;
    private final int attId;
    private final ColumnGridListener listener;
    /**
     * The first fixedCount positions cannot be removed, are drawn grey and never show the ×.
     */
    private final int fixedCount;
    private ArrayList<Column> columns;
    private ArrayList<Column> unselectedColumns;
    private UnselectedColumnAdapter unselectedAdapter;
    private CustomGridView underGrid;
    /**
     * -1 marks no position.
     */
    private int selectedPosition = -1;

    public ColumnGridAdapter(Context context, int attId, ColumnGridListener listener, int fixedCount) {
        this.context = context;
        this.attId = attId;
        this.listener = listener;
        this.fixedCount = fixedCount;
    }

    public void setData(ArrayList<Column> columns, ArrayList<Column> unselectedColumns) {
        this.columns = columns;
        this.unselectedColumns = unselectedColumns;
    }

    public void setUnselectedAdapter(UnselectedColumnAdapter unselectedAdapter) {
        this.unselectedAdapter = unselectedAdapter;
    }

    public void setUnderGrid(CustomGridView underGrid) {
        this.underGrid = underGrid;
    }

    /**
     * Marks the column just moved to this place.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void removeColumn(int position) {
        // With fixedCount 2, positions 0 and 1 are ignored.
        if (position < fixedCount) {
            return;
        }
        unselectedColumns.add(columns.remove(position));
        notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
        // The removed column is now last, at size minus 1, so the lower grid scrolls to it.
        underGrid.smoothScrollToPosition(unselectedColumns.size() - 1);
        String suffix = attId + "_siteID_" + ReaderApplication.siteId;
        // These keys match the ones NewsPagePresenter reads, so the next load keeps this choice.
        // The unchosen list also stops these columns from counting as new there.
        cache("cache_selected_columns_" + suffix, columns);
        cache("cache_unselected_columns_" + suffix, unselectedColumns);
        listener.setColumnChanged(true);
    }

    private void cache(String key, ArrayList<Column> list) {
        ColumnsResponse response = new ColumnsResponse();
        // Only the columns field is set. Copying into a new list keeps the wrapper apart from the
        // live list.
        response.columns = new ArrayList<>(list);
        CacheManager.getInstance(context).put(key, response);
    }

    @Override
    public int getCount() {
        // Before setData, the grid shows nothing.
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
        // A reused view gets its text and colour set again on every call, so nothing from its old
        // column remains.
        TextView view = (TextView) (convertView != null ? convertView : View.inflate(context, R.layout.column_grid_item, null));
        String name = columns.get(position).getColumnName();
        view.setText(editing && position >= fixedCount ? name + " ×" : name);
        // Grey for fixed columns takes priority: with fixedCount 1 and currentPage 0, position 0
        // is still grey.
        int color = position < fixedCount ? R.color.gray
                : position == currentPage || position == selectedPosition ? R.color.theme_color : R.color.text_color_333;
        view.setTextColor(context.getResources().getColor(color));
        return view;
    }
}
