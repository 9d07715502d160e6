package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator (not served by any registry): a line under the selected slot.
 * Mode 1 draws it at half the slot's width, any other mode across the whole slot.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private int position;
    private int count;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(int position, int count) {
        this.position = position;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float slot = getWidth() / (float) count;
        float inset = mode == 1 ? slot / 4 : 0;
        canvas.drawRect(slot * position + inset, 0, slot * (position + 1) - inset, getHeight(), paint);
    }
}
