/*
 * Draws its text rotated 60 degrees counterclockwise about the view's center.
 */
package com.minovio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

// TextView对象绕中心点逆时针旋转60度
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only drawing is rotated; measured size and touch area stay unrotated.
		canvas.rotate(-60, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
