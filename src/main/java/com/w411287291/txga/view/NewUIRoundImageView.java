/*
 * onDraw clips the canvas to a circle centred in the view before the image draws, so everything
 * outside the circle stays undrawn.
 */
package com.w411287291.txga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A picture cut to a circle, as the reader's head shows.
 */
public class NewUIRoundImageView extends AppCompatImageView {

    /**
     * One path is reused and reset on each draw, so onDraw allocates nothing.
     */
    private final Path circle = new Path();

    public NewUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 120 by 80 view gets a circle of radius 40 centred
        // at (60, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
