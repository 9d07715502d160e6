/*
 * The touch flow runs through shared state: a long press sets the static ColumnGridAdapter.editing
 * flag and dragPosition and redraws the bound adapter. While dragPosition is set, onTouchEvent
 * takes every event until the finger lifts, then reports the move through OnChangeListener. Taps
 * read the same flag to either remove a column or select its page. bindAdapters must run before
 * any tap or long press, since both use aboveAdapter; the second adapter it receives is not kept.
 */
package com.w411287291.txga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.w411287291.txga.home.ui.adapter.ColumnGridAdapter;
import com.w411287291.txga.home.ui.adapter.UnselectedColumnAdapter;

/**
 * The chosen columns of the column popup. A tap jumps to the column's page, or in editing mode
 * gives the column back to the unchosen ones. A long press on a movable column (from fixedCount
 * on) starts editing and picks it up; where the finger lifts, on another movable column, it moves
 * to.
 */
public class DragGridView extends CustomGridView {

    public interface ItemClickListener {
        void selectColumnPage(int position);
    }

    public interface OnChangeListener {
        void onItemMoved(int from, int to);
    }

    private ItemClickListener itemClickListener;
    private OnChangeListener changeListener;
    private ColumnGridAdapter aboveAdapter;
    /**
     * Stays 0 until setFixedCount runs, so until then every column can be moved.
     */
    private int fixedCount;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // editing is static and shared with the adapter, so it holds across every grid;
                // nothing in this class sets it back to false.
                if (ColumnGridAdapter.editing) {
                    aboveAdapter.removeColumn(position);
                } else if (itemClickListener != null) {
                    itemClickListener.selectColumnPage(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < fixedCount) {
                    // Fixed columns can neither start editing nor be picked up.
                    return false;
                }
                ColumnGridAdapter.editing = true;
                dragPosition = position;
                // The redraw lets the adapter show its editing state at once.
                aboveAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    public void setDragGridViewItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void bindAdapters(ColumnGridAdapter above, UnselectedColumnAdapter under) {
        aboveAdapter = above;
    }

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            // With no drag, the grid handles scrolling and taps as usual.
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // pointToPosition gives INVALID_POSITION (-1) away from any item, which fails to >=
            // fixedCount. For example, with fixedCount 2, a drag from 4 lifted over 1 moves
            // nothing, and lifted over 3 calls onItemMoved(4, 3).
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (ev.getAction() == MotionEvent.ACTION_UP && to >= fixedCount && to != dragPosition && changeListener != null) {
                changeListener.onItemMoved(dragPosition, to);
            }
            // A cancel ends the drag the same way, but without a move.
            dragPosition = INVALID_POSITION;
        }
        // Taking every event during a drag keeps the grid from scrolling or firing a click while
        // the finger moves.
        return true;
    }
}
