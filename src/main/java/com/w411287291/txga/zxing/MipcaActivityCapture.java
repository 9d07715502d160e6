package com.w411287291.txga.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.newsdetail.LinkWebViewActivity;
import com.w411287291.txga.util.ToastUtil;

import java.io.IOException;

/**
 * Scans a QR code: the camera's preview frames are decoded until one holds a code; a link opens in
 * the web page screen, any other text shows as it is.
 */
public class MipcaActivityCapture extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "扫一扫";
    }

    @Override
    protected void initViews() {
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showToast(mContext, "无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            releaseCamera();
            if (text.startsWith("http")) {
                startActivity(new Intent(mContext, LinkWebViewActivity.class).putExtra("URL", text));
            } else {
                ToastUtil.showToast(mContext, text);
            }
            finish();
        } catch (NotFoundException e) {
            reader.reset();
        }
    }
}
