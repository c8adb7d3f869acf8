/*
 * Shows the street panorama for one station of a serialized station list, starting at index
 * markerInfo_Num, which defaults to 0. markerIndex and details are package-visible, so the
 * previous, next and close listeners, each built with this activity, can read the current position
 * and move it. onCreate hides the previous button at the first station and the next button at the
 * last.
 */
package com.minovio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.minovio.bean.LineDetails;
import com.minovio.utils.DemoApplication;
import com.minovio.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 站点全景图：从 list_Details 的第 markerInfo_Num 个站点开始，上一站/下一站逐站查看。
 */
public class PanoramaActvivity extends Activity {

	int markerIndex;
	List<LineDetails> details;
	TextView titleView;
	PanoramaView panoramaView;
	Button lastButton, nextButton;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// The panorama view needs the map manager before it is inflated.
		DemoApplication.getInstance().initMapManager(this);
		setContentView(R.layout.panorama);
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		panoramaView = (PanoramaView) findViewById(R.id.panorama_view);
		lastButton = (Button) findViewById(R.id.panorama_last);
		nextButton = (Button) findViewById(R.id.panorama_next);

		details = (List<LineDetails>) getIntent().getSerializableExtra("list_Details");
		markerIndex = getIntent().getIntExtra("markerInfo_Num", 0);
		// Requires the "list_Details" extra to be present and markerIndex to lie between 0 and
		// size-1.
		LineDetails station = details.get(markerIndex);
		titleView.setText(station.getStation());
		// The coordinates are stored as strings and parsed here, longitude first; a non-numeric
		// value throws NumberFormatException.
		panoramaView.setPanorama(Double.parseDouble(station.getLongitude()),
				Double.parseDouble(station.getLatitude()));
		if (markerIndex == 0) {
			lastButton.setVisibility(View.INVISIBLE);
		}
		// When the list holds a single station, both checks hold and both buttons are hidden.
		if (markerIndex == details.size() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		}
		lastButton.setOnClickListener(new PanoramaPrevListener(this));
		nextButton.setOnClickListener(new PanoramaNextListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new PanoramaCloseListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PanoramaActvivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PanoramaActvivity");
		MobclickAgent.onPause(this);
	}

}
