/*
 * Shows the to-work direction of a bus line: header figures, total travel time and a station list,
 * plus a button that either calls the driver or books a ride. The host activity must implement
 * LineContentSource, and onAttach stores it. onCreateView reads the intent extras before calling
 * initViews, because the chain initViews → initBespokeButton → showLineContent needs contentType
 * and contentSource already set. onClick dials the driver, opens RideStationSelectActivity to
 * book, or opens LookLineStationActivity with the stations.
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
import com.minovio.utils.LoginChecker;
import com.minovio.utils.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_towork extends Fragment implements View.OnClickListener{

	private TextView startNameView, endNameView, distanceView, priceView,
	busIdView, stationCountView, remainderView;
	private TextView timeView;
	private ListView stationListView;
	private RelativeLayout bespokeLayout;
    private TextView bespokeView;
	private ImageView locationView;
	
	/**
	 * lineId comes from the id extra but is forwarded as lineID. returnId "0" means one-way; any
	 * other value makes booking also send the off-work stations.
	 */
	private String lineId,returnId;
	private String lineType;
	/**
	 * "buscontent" turns the action button into a driver call; any other value makes it a booking
	 * button. It must be non-null, because equals is called on it.
	 */
	private String contentType;
	/**
	 * Read only in the buscontent case, from the driverCall extra.
	 */
	private String driverPhone;
	private List<LineContent> lineContents = new ArrayList<LineContent>();
	private List<LineDetails> stations=new ArrayList<LineDetails>();
	
	private LineContentSource contentSource;
	private StationTimeAdapter stationAdapter;

    /**
     * getOffWorkLines and getToWorkLines each supply the line contents for one direction. Only element 0
     * of each list is used.
     */
    public interface LineContentSource{
    	public List<LineContent> getOffWorkLines();
        public List<LineContent> getToWorkLines();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.linedetails_work, container,
				false);
		Intent intent = getActivity().getIntent();
		lineType = intent.getStringExtra("lineType");
		lineId = intent.getStringExtra("id");
		returnId =intent.getStringExtra("returnID");
		contentType=intent.getStringExtra("whatobj");
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		stationListView = (ListView) rootView.findViewById(R.id.work_listview);
		distanceView = (TextView) rootView.findViewById(R.id.work_tvdistance);
		priceView = (TextView) rootView.findViewById(R.id.work_tvprice);
		busIdView = (TextView) rootView.findViewById(R.id.work_tvbusid);
		stationCountView = (TextView) rootView.findViewById(R.id.work_tvstationnum);
		locationView = (ImageView) rootView.findViewById(R.id.work_location);
		timeView = (TextView) rootView.findViewById(R.id.work_tvtime);
		remainderView = (TextView) rootView.findViewById(R.id.work_tvremainder);
		bespokeLayout = (RelativeLayout)rootView.findViewById(R.id.work_rl_bespoke);
		startNameView = (TextView) rootView.findViewById(R.id.buscontent_start);
		endNameView = (TextView) rootView.findViewById(R.id.buscontent_end);
		bespokeView = (TextView) rootView.findViewById(R.id.bespoke_tv);
		stationListView.setSelector(android.R.color.transparent);
		initBespokeButton();
	}

	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements LineContentSource.
		// onAttach runs before onCreateView, so the source is ready when showLineContent asks it
		// for data.
		contentSource = (LineContentSource) activity;
	}

	private void initBespokeButton() {
		bespokeLayout.setVisibility(View.VISIBLE);
		if (contentType.equals("buscontent")) {
			driverPhone=getActivity().getIntent().getStringExtra("driverCall");
			bespokeView.setText("呼叫司机");
		}else{
			bespokeView.setText("预约乘车");
		}
		bespokeLayout.setOnClickListener(this);
		locationView.setOnClickListener(this);
		showLineContent();
	}


	private void showLineContent() {
		// This tab shows the getToWorkLines list. In a round trip, the booking action forwards
		// getOffWorkLines as the return stations.
		lineContents=contentSource.getToWorkLines();
			
		Logger.logError("towork lineContents=", String.valueOf(lineContents));
		LineContent lineContent = null;
		
			// An empty or null list makes get(0) throw. The catch closes the host activity instead
			// of showing an unfilled page.
			try {
				lineContent = lineContents.get(0);
			} catch (Exception e) {
				getActivity().finish();
				return;
			}
			startNameView.setText(lineContent.getLineStartName());
			endNameView.setText(lineContent.getLineEndName());
			// Html.fromHtml renders the font tag, so the mileage and the fare show in yellow
			// inside the surrounding text.
			distanceView.setText(Html.fromHtml("全程：<font color='#fff100'>"+ lineContent.getMileage() + "</font>公里"));
			priceView.setText(Html.fromHtml("单程票价：<font color='#fff100'>"+ lineContent.getOneFee() + "</font>元"));
			busIdView.setText("班次：" + lineContent.getLineCode());
			remainderView.setText("总座位："+ lineContent.getMaxSeat());
		
			
		stations = lineContent.getStations();
		//取得时间差
		Date startTime = null;
		Date endTime= null;
		// Total duration runs from the first station's HH:mm to the last one's. If either time
		// fails to parse, the duration is left blank. A route that crosses midnight gives a
		// negative value.
		try {
		    startTime = new SimpleDateFormat( "HH:mm" )
		                    .parse( stations.get(0).getTime());
		    endTime = new SimpleDateFormat( "HH:mm" )
            .parse( stations.get(stations.size()-1).getTime());
		    long diff = endTime.getTime() - startTime.getTime();//这样得到的差值是毫秒级别
		    // Uses integer division. From 07:30 to 08:45, diff is 4,500,000 ms, so hours =
		    // 4,500,000/1000/3600 = 1 and minutes = (4,500,000 % 3,600,000)/1000/60 = 15, giving
		    // 全程1小时15分钟.
		    long hours=diff/1000/3600;
		    long minutes=(diff % (3600*1000))/1000/60;
		    timeView.setText("全程"+hours+"小时"+minutes+"分钟");
		} catch (ParseException e1) {
		    e1.printStackTrace();
		}     
        // The count is the size of the whole station list, first and last stations included.
        stationCountView.setText("经停"+stations.size()+"站：");
        stationAdapter = new StationTimeAdapter(getActivity(), stations);
		stationListView.setAdapter(stationAdapter);
  
	
	}
	
	

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.work_rl_bespoke:
			if(contentType.equals("buscontent")){
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+driverPhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  startActivity(intent);
			}else{
			// Booking needs a logged-in user; when LoginChecker reports otherwise, the tap just
			// returns.
			if (!LoginChecker.getInstance(getActivity()).isLogin()) {
				return;
			}
			Intent intent1 = new Intent(getActivity(),RideStationSelectActivity.class);
			intent1.putExtra("list_Details",  (Serializable)stations);
			// On a round trip the return stations come from element 0 of getOffWorkLines, so that
			// list must be non-empty at this point.
			if(!returnId.equals("0")){
				intent1.putExtra("list_Details_return",  (Serializable)contentSource.getOffWorkLines().get(0).getStations());
			}
			intent1.putExtra("lineType", lineType);
			// Always 上班 from this tab, because it shows the to-work line.
			intent1.putExtra("iswork", "上班");
			intent1.putExtra("lineID", lineId);
			intent1.putExtra("returnID", returnId);
			startActivity(intent1);
			}
			break;
		case R.id.work_location:
			Intent intent2=new Intent(getActivity(),LookLineStationActivity.class);
			// The station screen gets the same list that backs the adapter.
			intent2.putExtra("list_Details", (Serializable)stations);
			startActivity(intent2);
		break;
			}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
		// name.
		com.umeng.analytics.MobclickAgent.onPageStart("LineDetailsFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("LineDetailsFragmentTabs");
	}

}
