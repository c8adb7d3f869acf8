/*
 * Click handler that closes the panorama screen by finishing its activity; it holds no other
 * state.
 */
package com.minovio;

import android.view.View;

/** 
* @ClassName: PanoramaCloseListener 
* @Description: 关闭全景图界面 
*/ 
class PanoramaCloseListener implements View.OnClickListener {
	final PanoramaActvivity  panoramaActivity;
	
	PanoramaCloseListener(PanoramaActvivity actvivity){
		this.panoramaActivity = actvivity;
	}

	@Override
	public void onClick(View v) {
		panoramaActivity.finish();
	}
}
