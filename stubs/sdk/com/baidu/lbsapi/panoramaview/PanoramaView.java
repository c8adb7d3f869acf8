// Stand-in for the Baidu panorama SDK's PanoramaView (a renderer): keeps the position it was asked
// to show, writes it as its content description ("lon,lat") and draws that text instead of imagery.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double longitude;
	private double latitude;

	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(32);
	}

	public void setPanorama(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		setContentDescription(longitude + "," + latitude);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText("全景 " + longitude + "," + latitude, 20, getHeight() / 2, paint);
	}
}
