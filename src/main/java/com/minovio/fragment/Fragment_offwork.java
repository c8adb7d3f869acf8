/*
 * Shows one line's details. The host activity supplies lines through LineDataSource, and the first
 * off-work line fills the header texts, a trip duration and a station list. onCreateView reads the
 * line id, return id, line type and source type from the activity's intent. bindViews then finds
 * the views and calls setupBooking, which labels the booking button and calls bindLineDetails. The
 * booking button either dials the driver or, after a login check, opens RideStationSelectActivity
 * with the stations; the map button opens LookLineStationActivity with them.
 */
package com.minovio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.LookLineStationActivity;
import com.minovio.R;
import com.minovio.RideStationSelectActivity;
import com.minovio.adapter.StationTimeAdapter;
import com.minovio.bean.LineContent;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.Logger;
import com.minovio.utils.LoginChecker;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_offwork extends Fragment implements View.OnClickListener {
	/**
	 * onAttach casts the host activity to this type, so a host that does not implement it fails
	 * with a ClassCastException when the fragment attaches.
	 */
	public interface LineDataSource {
		List<LineContent> getOffWorkLines();

		List<LineContent> getToWorkLines();
	}

	private ListView stationList;
	private ImageView locationView;
	private TextView startNameView, endNameView, distanceView, priceView,
			lineCodeView, stationCountView, seatsView, durationView, bookingView;
	private StationTimeAdapter stationAdapter;
	private RelativeLayout bookingLayout;
	public List<LineContent> lines = new ArrayList<LineContent>();
	private LineDataSource dataSource;
	private List<LineDetails> stations = new ArrayList<LineDetails>();
	/**
	 * Set from intent extras in onCreateView; sourceType and returnId are compared with equals, so
	 * their extras must be present or those calls throw.
	 */
	private String lineId, returnId, lineType, sourceType, driverPhone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.linedetails_work, container,
				false);

		// Extras are read before bindViews, since setupBooking, reached through it, branches on
		// sourceType.
		Intent intent = getActivity().getIntent();

		lineType = intent.getStringExtra("lineType");
		lineId = intent.getStringExtra("id");
		returnId = intent.getStringExtra("returnID");
		sourceType = intent.getStringExtra("whatobj");

		bindViews(view);

		Logger.logError("id+returnID", lineId + returnId);

		return view;
	}

	private void bindViews(View view) {

		stationList = (ListView) view.findViewById(R.id.work_listview);
		distanceView = (TextView) view.findViewById(R.id.work_tvdistance);
		priceView = (TextView) view.findViewById(R.id.work_tvprice);
		lineCodeView = (TextView) view.findViewById(R.id.work_tvbusid);
		stationCountView = (TextView) view.findViewById(R.id.work_tvstationnum);
		locationView = (ImageView) view.findViewById(R.id.work_location);
		durationView = (TextView) view.findViewById(R.id.work_tvtime);
		seatsView = (TextView) view.findViewById(R.id.work_tvremainder);
		bookingLayout = (RelativeLayout) view
				.findViewById(R.id.work_rl_bespoke);
		startNameView = (TextView) view.findViewById(R.id.buscontent_start);
		endNameView = (TextView) view.findViewById(R.id.buscontent_end);
		bookingView = (TextView) view.findViewById(R.id.bespoke_tv);

		stationList.setSelector(android.R.color.transparent);

		setupBooking();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so dataSource is set by the time bindLineDetails asks
		// it for lines.
		dataSource = (LineDataSource) activity;
	}

	private void setupBooking() {
		bookingLayout.setVisibility(View.VISIBLE);
		if (sourceType.equals("buscontent")) {
			// The phone number is kept only for this source type; onClick dials it under the same
			// check.
			driverPhone = getActivity().getIntent().getStringExtra("driverCall");
			bookingView.setText("呼叫司机");
		} else {
			bookingView.setText("预约乘车");
		}

		bookingLayout.setOnClickListener(this);
		locationView.setOnClickListener(this);
		bindLineDetails();
	}

	private void bindLineDetails() {
		// Only the first line is shown; an empty or null list closes the host activity, as the
		// to-work tab does.
		lines = dataSource.getOffWorkLines();
		LineContent line;
		try {
			line = lines.get(0);
		} catch (Exception e) {
			getActivity().finish();
			return;
		}

		startNameView.setText(line.getLineStartName());
		endNameView.setText(line.getLineEndName());
		distanceView.setText(Html.fromHtml("全程：<font color='#fff100'>"
				+ line.getMileage() + "</font>公里"));
		priceView.setText(Html.fromHtml("单程票价：<font color='#fff100'>"
				+ line.getOneFee() + "</font>元"));
		lineCodeView.setText("班次：" + line.getLineCode());
		seatsView.setText("总座位：" + line.getMaxSeat());

		// The start and end times below come from the first and last stations, so this list must
		// hold at least one station.
		stations = line.getStations();
		Date startTime, endTime;
		startTime = null;
		endTime = null;
		try {
			// "HH" is the 24-hour field, as on the to-work tab.
			startTime = new SimpleDateFormat("HH:mm").parse(stations.get(0)
					.getTime());
			endTime = new SimpleDateFormat("HH:mm").parse(stations.get(
					stations.size() - 1).getTime());
			// A time that fails to parse skips the lines below, so the duration stays blank.
			long diff = endTime.getTime() - startTime.getTime();
			// Example: 07:30 to 08:45 gives diff 4,500,000 ms and hours 1; minutes is 4,500,000 %
			// 3,600,000 = 900,000 ms, which is 15.
			long hours = diff / 1000 / 60 / 60;
			long minutes = diff % (1000 * 60 * 60) / 1000 / 60;
			durationView.setText("全程" + hours + "小时" + minutes + "分钟");
		} catch (ParseException e) {

			e.printStackTrace();
		}

		stationCountView.setText("经停" + stations.size() + "站：");

		stationAdapter = new StationTimeAdapter(getActivity(), stations);
		stationList.setAdapter(stationAdapter);
	}

	/** 点击监听 */
	@Override
	public void onClick(View v) {
		// Clicks for which ClickGuard.isFastClick returns true are ignored entirely.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			// 点击地图按钮
			case R.id.work_location:
				Intent in = new Intent(getActivity(),
						LookLineStationActivity.class);
				// The cast to Serializable succeeds only if the list's runtime class implements
				// it.
				in.putExtra("list_Details", (Serializable) stations);
				startActivity(in);
				break;
			case R.id.work_rl_bespoke:
				// 点击订票按钮
				if (sourceType.equals("buscontent")) {
					Intent in2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+driverPhone));
		        // NEW_TASK lets the dialer start in its own task; ACTION_DIAL only opens the
		        // dialer with the number filled in, so no call permission is needed.
		        in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(in2);
				} else if (LoginChecker.getInstance(getActivity()).checkLogin()) {
					Intent in1 = new Intent(getActivity(),
							RideStationSelectActivity.class);
					in1.putExtra("list_Details_return", (Serializable) stations);
					// When returnId is "0" only these stations are sent; otherwise the first
					// to-work line's stations go as list_Details, so that list must not be empty.
					if (!returnId.equals("0")) {
						in1.putExtra("list_Details", (Serializable) dataSource
								.getToWorkLines().get(0).getStations());
					}
					in1.putExtra("lineType", lineType);
					in1.putExtra("iswork", "下班");
					// lineID, returnID and lineType are the same keys Fragment_ridetime_day reads
					// from its own activity's intent.
					in1.putExtra("lineID", lineId);
					in1.putExtra("returnID", returnId);
					startActivity(in1);
				}
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("LineDetailsFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("LineDetailsFragmentTabs");
	}
}
