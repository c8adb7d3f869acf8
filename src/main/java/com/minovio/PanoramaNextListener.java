/*
 * Steps the panorama view forward one station along the activity's details list. It updates the
 * title and the panorama position, and toggles the previous and next buttons at the ends.
 */
package com.minovio;

import android.view.View;

import com.minovio.utils.ToastUtils;

/** 
* @ClassName: PanoramaNextListener 
* @Description: 全景图下一站
*/ 
class PanoramaNextListener implements View.OnClickListener {
	final PanoramaActvivity  panoramaActivity;
	
	PanoramaNextListener(PanoramaActvivity actvivity){
		this.panoramaActivity = actvivity;
	}

	@Override
	public void onClick(View v) {
		// At the last index nothing moves. Otherwise markerIndex advances: with 5 stations, going
		// from index 3 to 4 hides the next button and shows the end-of-line toast.
		if(panoramaActivity.markerIndex==panoramaActivity.details.size()-1){
			ToastUtils.show(panoramaActivity, "当前已经是终点站");
		}else{
			panoramaActivity.markerIndex=panoramaActivity.markerIndex+1;
			panoramaActivity.titleView.setText(panoramaActivity.details.get(panoramaActivity.markerIndex).getStation());
			panoramaActivity.panoramaView.setPanorama(Double.parseDouble(panoramaActivity.details.get(panoramaActivity.markerIndex).getLongitude()), Double.parseDouble(panoramaActivity.details.get(panoramaActivity.markerIndex).getLatitude()));
			panoramaActivity.lastButton.setVisibility(View.VISIBLE);
			if(panoramaActivity.markerIndex==panoramaActivity.details.size()-1){
				panoramaActivity.nextButton.setVisibility(View.INVISIBLE);
				ToastUtils.show(panoramaActivity, "当前已经是终点站");
			}
		}
	}
}
