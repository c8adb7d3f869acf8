/*
 * When the avatar image finishes loading, passes it through the activity's imageHelper and shows
 * the result in both avatar views. It then writes the unprocessed bitmap as PNG to
 * activity.faceImagePath. Failures in writing the file are only printed.
 */
package com.minovio;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 登录后下载的头像：显示在侧边栏并保存为头像文件
 */
class LoadImageListener extends SimpleImageLoadingListener {
	final MainActivity activity;

	LoadImageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 与 onResume 一样，两个头像控件显示同一张圆形头像
		Bitmap result = activity.imageHelper.process(loadedImage);
		activity.loginUserImg.setImageBitmap(result);
		activity.myDataUserImg.setImageBitmap(result);
		try {
			FileOutputStream stream = new FileOutputStream(new File(activity.faceImagePath));
			// The original bitmap, not the processed one, is what gets saved. The quality value
			// 100 has no effect for PNG, which is lossless.
			loadedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
