/*
 * Shows fonts in a RecyclerView, each row holding the font's name and a status word taken from
 * STATUS by the font's status number. A tap on a row hands its position to the listener set with
 * setOnItemClickListener, which decides what happens next. setData swaps the whole list and
 * redraws.
 */
package com.w411287291.txga.memberCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.bean.sugar.FontType;

import java.util.List;

/**
 * The fonts, a row each with what a tap does or what is going on: 下载, 使用, 使用中, 下载中.
 */
public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Indexed by FontType.status, so statuses 0 to 3 map to these four words in order; a status
     * outside 0 to 3 has no entry.
     */
    private static final String[] STATUS = {"下载", "使用", "使用中", "下载中"};
    private final Context context;
    private List<FontType> fonts;
    private OnItemClickListener listener;

    public FontTypeAdapter(Context context, List<FontType> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public void setData(List<FontType> fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params, and leaves adding the row to the RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.font_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FontType font = fonts.get(position);
        holder.name.setText(font.getName());
        holder.status.setText(STATUS[font.status]);
        // Each bind sets a new listener, which replaces the one from the view's earlier position;
        // the position is fixed at the time of the bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it has to be set before the
                // first tap.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        Holder(View view) {
            super(view);
            // The two TextViews are looked up once per holder, so binding does no view search.
            name = (TextView) view.findViewById(R.id.type_name);
            status = (TextView) view.findViewById(R.id.type_status);
        }
    }
}
