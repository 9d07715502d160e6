package com.w411287291.txga.util.multiplechoicealbun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures picked or shot for a tip-off.
 */
public class BitmapLoader {

    /**
     * The picture at a file path as stored, or null when it can't be read.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
