package com.w411287291.txga.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.w411287291.txga.ReaderApplication;

/**
 * A text in the font the reader chose.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = ((ReaderApplication) context.getApplicationContext()).getCurrentFont();
        if (font != null) {
            setTypeface(font);
        }
    }
}
