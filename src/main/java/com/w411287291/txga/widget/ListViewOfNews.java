package com.w411287291.txga.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a news page, without dividers.
 */
public class ListViewOfNews extends ListView {

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }
}
