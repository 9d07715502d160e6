/*
 * Shows a list of columns as a RecyclerView grid of icon-and-title cells, and in select mode marks
 * each cell with a minus badge. onBindViewHolder fills each cell from the column at its position.
 * It also wires click, long-click and badge listeners, which report the holder's current adapter
 * position to the OnGridItemListener when one is set. addColumn and removeColumn change the list
 * and post the matching insert or remove notice, so the grid stays in step with the list only if
 * changes go through them.
 */
package com.w411287291.txga.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;

import java.util.List;

/**
 * 首页服务栏目网格的adapter，支持删除栏目及条目的点击、长按监听
 */

public class HomeServiceGridAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private List<Column> columns;
    private Context context;
    boolean selectMode;
    private OnGridItemListener itemListener;
    /**
     * Time in milliseconds of the last badge tap that isNotDoubleClick let through; it starts at
     * 0, so the first tap passes.
     */
    private long lastClickTime;

    /**
     * The list is kept by reference, not copied, so addColumn and removeColumn also change the
     * list the caller holds.
     */
    public HomeServiceGridAdapter(Context context, List<Column> columns, boolean selectMode) {
        this.context = context;
        this.columns = columns;
        this.selectMode = selectMode;
    }

    /**
     * The flag is read only while binding, so cells already bound keep their old look until the
     * caller triggers a rebind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the item's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_service_grid_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry still takes a cell, but none of its views are set, and only the item
        // listeners further down are attached.
        Column column = columns.get(position);
        if (column != null) {
            String link = column.getPadIcon();
            if (!StringUtils.isBlank(link)) {
                // With trafficSaving on, the image is fetched only when isWifi is
                // set. Otherwise default_image is shown.
                if (ReaderApplication.getInstance().appConfig.trafficSaving) {
                    if (ReaderApplication.getInstance().appConfig.isWifi)
                        Glide.with(context)
                                .load(link)
                                .crossFade()
                                .centerCrop()
                                .placeholder(R.drawable.default_image)
                                .into(holder.homeServiceGriditemImage);
                    else
                        holder.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
                } else {
                    Glide.with(context)
                            .load(link)
                            .crossFade()
                            .centerCrop()
                            .placeholder(R.drawable.default_image)
                            .into(holder.homeServiceGriditemImage);
                }
            } else {
                // No icon: the placeholder, not the icon of the column the cell showed before.
                Glide.clear(holder.homeServiceGriditemImage);
                holder.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
                holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
            }
            holder.homeServiceGriditemTitle.setText(column.getColumnName());
            if (selectMode) {
                holder.holderView.setBackgroundResource(R.drawable.service_item_bg);
                holder.selectMode.setImageResource(R.drawable.service_column_minus);
                holder.selectMode.setVisibility(View.VISIBLE);
            } else {
                holder.holderView.setBackgroundColor(context.getResources().getColor(R.color.cardBgColor));
                holder.selectMode.setVisibility(View.GONE);
            }

            // This badge listener removes the cell's column outright. When an item listener is
            // set, it is replaced below, so the badge tap goes to that listener instead.
            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time rather than the bound position, so
                    // the right entry is removed even after earlier cells were added or removed.
                    removeColumn(holder.getAdapterPosition());
                }
            });
        }

        //监听各种item的点击事件
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    itemListener.onItemClick(holder.itemView, position);

                }
            });

            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Badge taps less than 300 ms after the last accepted one are dropped, so a
                    // quick double tap is reported once.
                    if (isNotDoubleClick()) {
                        int position = holder.getAdapterPosition();
                        itemListener.onItemClick(holder.selectMode, position);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    // Whatever the listener returns is passed on; returning true consumes the long
                    // press, so no click follows it.
                    return itemListener.onItemLongClick(holder.itemView, position);
                }
            });
        }

    }

    public void addColumn(Column column) {
        columns.add(column);
        // After the append the new entry is last; for example, 5 columns become 6 and position 5
        // is announced.
        notifyItemInserted(getItemCount() - 1);
    }


    /**
     * position must be a valid index. The entries after it shift down by one, which
     * notifyItemRemoved tells the grid.
     */
    public void removeColumn(int position) {
        columns.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    /**
     * 解决按钮可能多次点击的问题
     */
    public boolean isNotDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        // Example: taps at 1000, 1200 and 1350 ms. 1000 passes; 1200 is only 200 ms later and is
        // dropped without moving lastClickTime; 1350 is 350 ms after 1000 and passes. The
        // timestamp lives on the adapter, so taps on different cells share one window.
        if ((currentClickTime - lastClickTime) < 300) {
            return false;
        }
        lastClickTime = currentClickTime;
        return true;
    }


    /**
     * The view argument tells a tap on the whole cell (itemView) apart from one on the badge
     * (selectMode).
     */
    public interface OnGridItemListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Cells bound before this is set keep the badge's remove listener and have no click or
     * long-click listener until they are bound again.
     */
    public void setItemListener(OnGridItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
