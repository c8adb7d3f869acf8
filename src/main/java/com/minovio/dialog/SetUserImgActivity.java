/*
 * Dialog-style screen that gets an avatar bitmap from the camera (request 1) or the gallery
 * (request 2) and hands it back through setResult. onActivityResult turns either result into a
 * Bitmap: the camera thumbnail is taken from the extras, and a gallery image is read by
 * decodeImage at a reduced size. If no bitmap can be obtained, a toast is shown and the screen
 * stays open. Cancel finishes without setting a result.
 */
package com.minovio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.minovio.DataEditActivity;
import com.minovio.R;
import com.minovio.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 设置头像：拍照或从相册选择，以结果码 1 和 Bitmap 附加项 "data" 返回给 DataEditActivity。
 */
public class SetUserImgActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setuserimg);
		findViewById(R.id.setuserimg_camera).setOnClickListener(this);
		findViewById(R.id.setuserimg_gallery).setOnClickListener(this);
		findViewById(R.id.setuserimg_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setuserimg_camera:
			// Without an output file the camera returns its picture as the Bitmap extra "data".
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.setuserimg_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			break;
		case R.id.setuserimg_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves this dialog open for another choice.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		// The request codes come from onClick: 1 for the camera and 2 for the gallery. Any other
		// code leaves bitmap null and ends in the toast.
		if (requestCode == 1 && data.getExtras() != null) {
			bitmap = data.getExtras().getParcelable("data");
		} else if (requestCode == 2 && data.getData() != null) {
			bitmap = decodeImage(data.getData());
		}
		if (bitmap == null) {
			ToastUtils.showShort(this, "图片获取失败");
			return;
		}
		Intent result = new Intent();
		result.putExtra("data", bitmap);
		setResult(1, result);
		finish();
	}

	/**
	 * Reads a picked image at the avatar's 300x300 size, small enough to travel in the result.
	 */
	private Bitmap decodeImage(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, so no pixel memory is allocated.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Halve while both sides stay at least 300 px.
			options.inSampleSize = 1;
			// Example: for a 1600x1200 image, a sample of 2 gives 800x600 and a sample of 4 gives
			// 400x300, both still at least 300. A sample of 8 would make the width 200, so the
			// loop stops at 4.
			while (options.outWidth / (options.inSampleSize * 2) >= 300
					&& options.outHeight / (options.inSampleSize * 2) >= 300) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			// A decode that yields no bitmap returns null, which the caller turns into the failure
			// toast.
			return bitmap == null ? null : DataEditActivity.scaleBitmap(bitmap, 300, 300);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
