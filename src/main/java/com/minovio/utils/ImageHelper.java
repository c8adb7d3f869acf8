/*
 * Crops the centred square of a bitmap into a circular ARGB_8888 avatar. It paints an anti-aliased
 * disc first, then draws the source over it in SRC_IN mode, so only the pixels inside the disc
 * remain.
 */
package com.minovio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 头像处理：裁成圆形
 */
public class ImageHelper {
	/**
	 * 取图片中间的正方形，裁成圆形头像
	 */
	public Bitmap process(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The disc must be drawn before this mode is set, because SRC_IN keeps source pixels only
		// where the destination already has alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// For a 600×400 source, size is 400, left is 100 and top is 0, so the middle 400×400
		// square is copied.
		int left = (source.getWidth() - size) / 2;
		int top = (source.getHeight() - size) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}
