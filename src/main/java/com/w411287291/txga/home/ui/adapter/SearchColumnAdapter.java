/*
 * Lists columns in a ListView for searching and subscribing, each row with name, description, icon
 * and a plus or minus button. getView builds a new row on each call and shows the minus when the
 * application's subscribedColumns contains the column, the plus otherwise. Taps on these buttons
 * set the application's subscribeChanged flag. They then hand the column, with the parent id, node
 * name and key saved by setFilter, to the ColumnSubscriptionHandler. A tap on the row opens
 * HomeColumnNewsListActivity for that column.
 */
package com.w411287291.txga.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.presenter.ColumnSubscriptionHandler;
import com.w411287291.txga.home.ui.HomeColumnNewsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchColumnAdapter extends BaseAdapter {
    private String tag = "SearchColumnAdapter";
    private ColumnSubscriptionHandler listener;
    private Activity activity;
    private Context context;
    private ReaderApplication application = null;
    private List<String> labels = null;
    private ArrayList<Column> columns = null;
    /**
     * Defaults used until setFilter is called: parent id "-1" and an empty node name and key.
     */
    private String parentColumnId = "-1";
    private String parentNodeName = "";
    private String nodeKey = "";

    public SearchColumnAdapter(ReaderApplication app, Context context,
                               ArrayList<Column> columns) {
        this.application = app;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columns;
    }

    /**
     * Must be set before any plus or minus is tapped, as both click handlers call it with no null
     * check.
     */
    public void setListener(ColumnSubscriptionHandler listener) {
        this.listener = listener;
    }

    public void setFilter(String currentParentColumnId, String currentParentNodeName, String nodeKey) {
        this.parentColumnId = currentParentColumnId;
        this.parentNodeName = currentParentNodeName;
        this.nodeKey = nodeKey;
    }

    /**
     * Only the reference is replaced; rows change after the caller calls notifyDataSetChanged.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates a fresh row, so no text, image or listener
        // carries over from a row that showed another column.
        View view = View.inflate(context, R.layout.searchcolumn_listitem, null);
        TextView tvColumnName = (TextView) view.findViewById(R.id.searchcolumn_item_columnname);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.searchcolumn_item_image);
        TextView tvDescription = (TextView) view.findViewById(R.id.searchcolumn_item_info);
        final ImageView rightAdd = (ImageView) view.findViewById(R.id.searchcolumn_right_add);
        final ImageView rightCancel = (ImageView) view.findViewById(R.id.searchcolumn_right_cancel);

        // For a null column the row keeps the layout's defaults, and only the row click listener
        // is set, which returns at once.
        final Column column = columns.get(position);
        if (column != null) {
            String columnName = column.getColumnName();
            String columnDescription = column.getDescription();
            // A blank name or description leaves the layout's own text in place, since the row is
            // freshly inflated.
            if (!StringUtils.isBlank(columnName)) {
                tvColumnName.setText(columnName);
            }
            if (!StringUtils.isBlank(columnDescription)) {
                tvDescription.setText(columnDescription);
            }
            // The pad icon is preferred. A column with a blank pad icon and a set phone icon loads
            // the phone icon.
            String columnIcon = column.getPadIcon();
            if (StringUtils.isBlank(columnIcon))
                columnIcon = column.getPhoneIcon();

            //栏目封面图片
            if (application.appConfig.trafficSaving) {
                // With trafficSaving on, the icon is fetched only when isWifi is
                // set. Otherwise the nflogo placeholder is shown and nothing is loaded.
                if (application.appConfig.isWifi)
                    Glide.with(context)
                            .load(columnIcon)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(imageIcon);

                else
                    imageIcon.setImageResource(R.drawable.nflogo);
            } else {
                Glide.with(context)
                        .load(columnIcon)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(imageIcon);
            }

            //加号和减号设置逻辑
            if (application.subscribedColumns != null && application.subscribedColumns.size() > 0
                    && application.subscribedColumns.contains(column)) {//判断当前订阅列表里是否包含当前栏目
                // contains compares with Column.equals, so whether a column counts as subscribed
                // is decided there.
                rightAdd.setVisibility(View.GONE);
                rightCancel.setVisibility(View.VISIBLE);
            } else {
                rightAdd.setVisibility(View.VISIBLE);
                rightCancel.setVisibility(View.GONE);
            }

            // The buttons' visibility is not switched on tap here; it changes only when getView
            // runs again for this row.
            rightAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    application.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // parentColumnId, parentNodeName and nodeKey are read from the fields at tap
                    // time, so a setFilter call after binding still applies.
                    listener.subscribeColumn(column, parentColumnId, parentNodeName, nodeKey);
                }
            });

            rightCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    application.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unsubscribing passes the parent id and node key but no parent node name.
                    listener.unsubscribeColumn(column, parentColumnId, nodeKey);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no column has nothing to open.
                if (column == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The column id goes both as a string under thisAttID and inside the serialized
                // column.
                bundle.putString("thisAttID", "" + column.getColumnId());
                bundle.putSerializable("column", column);
                bundle.putString("columnName", column.getColumnName());
                bundle.putBoolean("isFromSubscribe", true);
                intent.putExtras(bundle);
                intent.setClass(context, HomeColumnNewsListActivity.class);
                // context is the Activity given to the constructor, so the new screen starts in
                // the current task.
                context.startActivity(intent);
            }
        });

        return view;
    }
}
