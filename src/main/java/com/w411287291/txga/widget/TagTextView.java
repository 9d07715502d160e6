package com.w411287291.txga.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.w411287291.txga.R;

/**
 * An article's tag; type 200 marks it in the theme colour, others in grey.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        setTextColor(getResources().getColor(type == 200 ? R.color.theme_color : R.color.gray));
    }
}
