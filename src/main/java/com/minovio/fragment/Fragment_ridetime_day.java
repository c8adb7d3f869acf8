/*
 * Lets a rider collect up to four entries for a booking. It reads the line type, work label, line
 * id, return id, stations and start/end station details from the host activity's intent. A footer
 * shows the go and/or off-work times and the one-ride price, and a RideTimeAdapter lists the
 * chosen entries. Entries come back through onActivityResult with request code 1 and result code
 * 1; they are appended as labels, and their raw times and types go into parallel lists. The next
 * button hands off to a PassengerInfoClickListener bound to this fragment.
 */
package com.minovio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;
import com.minovio.adapter.RideTimeAdapter;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ridetime_day extends Fragment {

	private Button nextButton;
	private RideTimeAdapter timeAdapter;
	private TextView goWorkText, offWorkText, oncePriceView;
	private String rideType, goTime, offTime;
	String lineType, lineId, workType, returnId;
	List<String> timeValues, typeValues, selectedLabels;
	LineDetails startDetails, endDetails, returnStartDetails, returnEndDetails;

	private ListView listView;
	List<LineDetails> stations = new ArrayList<LineDetails>();
	Handler handler = new RideTimeDayHandler(this);

	/**
	 * Empty strings, not null, so the adapter receives "" for a direction that updateTimeViews
	 * never fills.
	 */
	public Fragment_ridetime_day() {
		goTime = "";
		offTime = "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ridetime_day, container,
				false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		timeValues = new ArrayList<String>();
		typeValues = new ArrayList<String>();
		selectedLabels = new ArrayList<String>();
		lineType = getActivity().getIntent().getStringExtra("lineType");
		workType = getActivity().getIntent().getStringExtra("iswork");
		lineId = getActivity().getIntent().getStringExtra("lineID");
		stations = (List<LineDetails>) getActivity().getIntent()
				.getSerializableExtra("list_Details");
		returnId = getActivity().getIntent().getStringExtra("returnID");

		// With returnId "0", lineType "1" loads only the start and end details and any other
		// lineType only the return pair; any other returnId loads all four.
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				startDetails = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_start");
				endDetails = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_end");
			} else {
				returnStartDetails = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_startreturn");
				returnEndDetails = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_endreturn");
			}
		} else {
			startDetails = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_start");
			endDetails = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_end");
			returnStartDetails = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_startreturn");
			returnEndDetails = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_endreturn");
		}

		// Traced: returnId "0" with lineType "1" leaves returnStartDetails null, giving "offwork";
		// returnId "0" with another lineType gives "towork"; with all details present rideType
		// stays null.
		if (startDetails == null || startDetails.equals("")) {
			rideType = "towork";
		} else if (returnStartDetails == null || returnStartDetails.equals("")) {
			rideType = "offwork";
		}

		listView = (ListView) view.findViewById(R.id.day_listView);

		goWorkText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_goworktime);
		offWorkText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_offworktime);
		nextButton = (Button) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_next);
		oncePriceView = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_onceprice);

		// dayPrice is read once here, so a later change to it is not shown until the view is
		// rebuilt.
		oncePriceView.setText("单次价格："
				+ RideTimeSelectFragmentTabs.dayPrice + "元");
		updateTimeViews();
	}

	/**
	 * Dereferences the same details bindViews loaded for this branch, so the matching extras must
	 * be present.
	 */
	private void updateTimeViews() {
		// go work and/or off work time.
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				offWorkText.setVisibility(View.GONE);
				goTime = startDetails.getTime();
				goWorkText.setText("上班：" + goTime);
			} else {
				goWorkText.setVisibility(View.GONE);
				offTime = returnStartDetails.getTime();
				offWorkText.setText("下班：" + offTime);
			}
		} else {
			goTime = startDetails.getTime();
			offTime = returnStartDetails.getTime();
			goWorkText.setText("上班：" + goTime);
			offWorkText.setText("下班：" + offTime);
		}

		listView.setSelector(android.R.color.transparent);
		// onActivityResult builds a fresh adapter after adding labels instead of notifying this
		// one.
		timeAdapter = new RideTimeAdapter(getActivity(), selectedLabels,
				workType, rideType, goTime, offTime);
		listView.setAdapter(timeAdapter);

		nextButton.setOnClickListener(new PassengerInfoClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				List<String> time = (List<String>) data
						.getSerializableExtra("time");
				List<String> type = (List<String>) data
						.getSerializableExtra("type");
				int count = time.size();
				int selectedTimes = selectedLabels.size();
				// The total may reach four entries; with 3 kept and 2 new, the 2 new are all
				// refused.
				if (selectedTimes + count <= 4) {
					// time and type are parallel lists: each time i is paired with type i, so type
					// must be at least as long as time.
					for (int i = 0; i < count; i++) {
						selectedLabels.add(time.get(i) + "(" + type.get(i)
								+ ")");
					}
					timeAdapter = new RideTimeAdapter(getActivity(),
							selectedLabels, workType, rideType, goTime, offTime);
					listView.setAdapter(timeAdapter);
					// timeValues and typeValues grow by the same count as selectedLabels, keeping
					// all three in step.
					int length = time.size();
					for (int i = 0; i < length; i++) {
						timeValues.add(time.get(i));
						typeValues.add(type.get(i));
					}
				} else {
					// When the limit would be exceeded, nothing from this result is kept.
					ToastUtils.showShort(getActivity(), "您最多可以选择四天，请重新选择！");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("RideTimeSelectFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("RideTimeSelectFragmentTabs");
	}
}
