package com.w411287291.txga.util.multiplechoicealbun.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures taken for a tip-off under newsapp/images on the device's storage.
 */
public class ImageFileSaver {

    /**
     * The saved file's path, or null when there was no picture or it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = file(fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Where the thumbnail of a video picked for a tip-off is saved: under the video's name.
     */
    public static File thumbnailOf(String videoPath) {
        return file(new File(videoPath).getName() + ".jpg");
    }

    private static File file(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "newsapp/images/" + fileName);
    }
}
