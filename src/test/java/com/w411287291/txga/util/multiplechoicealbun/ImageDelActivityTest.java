package com.w411287291.txga.util.multiplechoicealbun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.w411287291.txga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageDelActivityTest {

    private ImageDelActivity open(String type) throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDelActivity.class)
                .putExtra("path", jpeg.getPath()).putExtra("position", 2)
                .putExtra("mediaType", "picture").putExtra("type", type);
        return Robolectric.buildActivity(ImageDelActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePictureTurnedAndDeleteReturnsItsPosition() throws Exception {
        ImageDelActivity activity = open(null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_show)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        activity.findViewById(R.id.group_photo_del).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -1));
        assertEquals("picture", result.getStringExtra("mediaType"));
        assertFalse(result.hasExtra("type"));
    }

    @Test
    public void deletingAVideoAlsoReturnsItsType() throws Exception {
        ImageDelActivity activity = open("video");
        activity.findViewById(R.id.group_photo_del).performClick();
        assertEquals("video", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        ImageDelActivity activity = open(null);
        activity.findViewById(R.id.group_photo_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
