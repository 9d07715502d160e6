package com.w411287291.txga.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.w411287291.txga.newsdetail.LinkWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @Test
    public void aFrameWithALinkCodeOpensTheLink() throws Exception {
        MipcaActivityCapture screen = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 255);
        screen.onPreviewFrame(blank, camera);
        assertTrue(!screen.isFinishing());

        String link = "http://127.0.0.1:8731/xy.html";
        BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = blank.clone();
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        screen.onPreviewFrame(frame, camera);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("URL"));
        assertTrue(screen.isFinishing());
    }
}
