package com.w411287291.txga.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.w411287291.txga.R;

/**
 * A cell of the service grid: the column's icon and name, and the minus of select mode.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    final View holderView;
    final ImageView homeServiceGriditemImage;
    final TextView homeServiceGriditemTitle;
    final ImageView selectMode;

    public MyViewHolder(View view) {
        super(view);
        holderView = view.findViewById(R.id.home_service_griditem);
        homeServiceGriditemImage = (ImageView) view.findViewById(R.id.home_service_griditem_image);
        homeServiceGriditemTitle = (TextView) view.findViewById(R.id.home_service_griditem_title);
        selectMode = (ImageView) view.findViewById(R.id.home_service_griditem_minus);
    }
}
