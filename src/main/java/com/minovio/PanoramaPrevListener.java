/*
 * Steps the panorama view back one station along the details list. It updates the title and the
 * panorama position, and toggles the buttons at the first station.
 */
package com.minovio;

import android.view.View;

import com.minovio.utils.ToastUtils;

/** 
* @ClassName: PanoramaPrevListener 
* @Description: 全景图上一站 
*/ 
class PanoramaPrevListener implements View.OnClickListener {
	final PanoramaActvivity  panoramaActivity;
	
	PanoramaPrevListener(PanoramaActvivity actvivity){
		this.panoramaActivity = actvivity;
	}

	@Override
	public void onClick(View v) {
		// Index 0 is the first station. Moving from 1 to 0 shows the toast and hides the previous
		// button, and any step back shows the next button again.
		if(panoramaActivity.markerIndex==0){
			ToastUtils.show(panoramaActivity, "当前已经是首发站");
		}else{
			panoramaActivity.markerIndex=panoramaActivity.markerIndex-1;
			panoramaActivity.titleView.setText(panoramaActivity.details.get(panoramaActivity.markerIndex).getStation());
			panoramaActivity.panoramaView.setPanorama(Double.parseDouble(panoramaActivity.details.get(panoramaActivity.markerIndex).getLongitude()), Double.parseDouble(panoramaActivity.details.get(panoramaActivity.markerIndex).getLatitude()));
			panoramaActivity.nextButton.setVisibility(View.VISIBLE);
			if(panoramaActivity.markerIndex==0){
				panoramaActivity.lastButton.setVisibility(View.INVISIBLE);
				ToastUtils.show(panoramaActivity, "当前已经是首发站");
			}
		}
	}
}
