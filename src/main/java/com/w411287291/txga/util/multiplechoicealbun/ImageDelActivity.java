/*
 * Shows one picture full size and lets the user either close the screen or confirm its removal.
 * initViews reads the position, media type, file path and file type from the launching intent,
 * decodes the file, turns the bitmap upright from its EXIF orientation tag and wires the two
 * buttons. Confirming sends the position and media type back as an OK result so the caller can
 * drop that item. Cancelling only finishes, with no result set, so the caller sees a cancelled
 * result.
 */
package com.w411287291.txga.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.w411287291.txga.R;
import com.w411287291.txga.base.BaseActivity;
import com.w411287291.txga.util.multiplechoicealbun.util.BitmapLoader;

import java.io.IOException;

/**
 * Function：图片删除界面
 */
public class ImageDelActivity extends BaseActivity {

	private ImageView imageView;
	private int position;
	private String mediaType;
	String fileType;

	@Override
	protected int getLayoutId() {
		return R.layout.item_img_del;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected boolean isTitleBarVisible() {
		return false;
	}

	@Bind(R.id.view_status_bar)
	View view_status_bar;

	@Override
	protected void initStatusBar() {
		statusViewBar(view_status_bar);
	}

	@Override
	protected void initViews() {

		final Intent intent = getIntent();
		// -1 is used when the extra is absent and is passed back unchanged on confirm.
		position = intent.getIntExtra("position", -1);
		mediaType = intent.getStringExtra("mediaType");
		String path = intent.getStringExtra("path");
		fileType = intent.getStringExtra("type");

		imageView = (ImageView) findViewById(R.id.image_show);
		Bitmap bitmap = BitmapLoader.loadBitmap(path);

		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays 0 when EXIF could not be read or the tag is undefined, mirrored or transposed, so
		// the bitmap is then shown as decoded.
		int rotation = 0;
		if (exifInterface != null) {
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
			}
		}
		// For example, ROTATE_90 gives rotation 90, and the new bitmap is the old one turned 90
		// degrees with its width and height swapped; filter true smooths the resampled pixels.
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		imageView.setImageBitmap(bitmap);


		findViewById(R.id.group_photo_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.group_photo_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnDeleteResult();
			}
		});

	}

	@Override
	protected void initData() {

	}

	/**
	 * 返回是否删除照片 页面
	 */
	public void returnDeleteResult() {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("mediaType", mediaType);
		// The type extra is returned only for video, so for any other file the caller finds no
		// type in the result.
		if (fileType!=null && fileType.equals("video")){
			intent.putExtra("type", fileType);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
