/*
 * Lets the rider pick a date range for a commute ticket, then passes the whole booking on to the
 * passenger step. onCreateView inflates the layout, and initViews binds the widgets and then calls
 * initData. initData reads the line, direction and station extras from the host activity's intent
 * and fills in the radio buttons, the default dates and the commute times. Tapping the start-date
 * row opens TimesSquareActivity for a result, and onActivityResult writes the chosen range back
 * into rideStartTime and rideEndTime. The next button forwards those fields plus every extra read
 * in initData to PassengerInfoActivity.
 */
package com.minovio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.PassengerInfoActivity;
import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;
import com.minovio.TimesSquareActivity;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_ridetime_work extends Fragment implements View.OnClickListener {

	private RadioGroup radioGroup;
	private RadioButton goWorkRadio, offWorkRadio,returnRadio;
	private TextView goWorkTimeView,offWorkTimeView;
	private Button nextButton;
	private RelativeLayout rideTimeStartLayout,rideTimeEndLayout;
	private TextView rideStartKeyView,rideStartValueView;
	private TextView rideEndKeyView,rideEndValueView;
    TextView oncePriceView;
   
	/**
	 * Used both as the request code and as the expected result code: onActivityResult accepts a
	 * result only when both equal this value.
	 */
	private static final int REQUEST_TIME_SELECT = 1;
	
	//Intent传递数据
	private String lineType;//线路类型（去程或回程）
	private String isWork;//上班或下班
	private String lineId;
	private String returnId;
	   /**
	    * Set from isWork only when it is exactly 上班 or 下班; any other value leaves it null. It is
	    * forwarded to the next screen as the workstate extra.
	    */
	   String workState;//上下班
	/**
	 * Which of these four LineDetails fields get filled depends on returnID and lineType in
	 * initData. The unfilled ones stay null and are still put into the next intent as they are.
	 */
	private LineDetails goLineStart;//去程线路起点和终点实体类
	private LineDetails goLineEnd;
	private LineDetails returnLineStart;//回程线路起点和终点实体类
	private LineDetails returnEndLine;
	//传递流程中选择的数据
	private String rideStartTime;
	private String rideEndTime;
	/**
	 * Replaced in initData by the list_Details extra, so this empty list lasts only until then,
	 * and the field is null if the extra is absent.
	 */
	private List<LineDetails> lineDetailsList=new ArrayList<LineDetails>();

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ridetime_work,
				container, false);
		initViews(rootView);

		return rootView;
	}

	private void initViews(View rootView) {
		// The radio group sits inside the included layout, so it is looked up from that view,
		// while the three radio buttons are found from the root.
		View temp=rootView.findViewById(R.id.include1);
		
		radioGroup=(RadioGroup) temp.findViewById(R.id.radiogroup);
		goWorkRadio = (RadioButton) rootView.findViewById(R.id.rbtn_gowork);
		offWorkRadio = (RadioButton) rootView.findViewById(R.id.rbtn_offwork);
		returnRadio = (RadioButton) rootView.findViewById(R.id.rbtn_return);
		View footerView=rootView.findViewById(R.id.work_footer);
		goWorkTimeView = (TextView) footerView.findViewById(R.id.footer_goworktime);
		offWorkTimeView = (TextView) footerView.findViewById(R.id.footer_offworktime);
		nextButton = (Button) footerView.findViewById(R.id.footer_next);
		 
		rideTimeStartLayout=(RelativeLayout) rootView.findViewById(R.id.ridetime1);
		// Both date rows reuse the same item layout, so each row's key and value TextViews are
		// found by first locating the row container and searching inside it.
		rideStartKeyView = (TextView) rootView.findViewById(R.id.ridetime1).findViewById(R.id.textview_key);
		rideStartValueView =(TextView) rootView.findViewById(R.id.ridetime1).findViewById(R.id.textview_value);
		rideTimeEndLayout=(RelativeLayout) rootView.findViewById(R.id.ridetime2);	
		rideEndKeyView = (TextView) rootView.findViewById(R.id.ridetime2).findViewById(R.id.textview_key);
		rideEndValueView = (TextView) rootView.findViewById(R.id.ridetime2).findViewById(R.id.textview_value);
		oncePriceView =(TextView) footerView.findViewById(R.id.footer_onceprice);
		// weekPrice is read from a static field of RideTimeSelectFragmentTabs when the view is
		// created, so the label shows whatever value it holds at that moment.
		oncePriceView.setText("折合单次价格："+RideTimeSelectFragmentTabs.weekPrice+"元");
		// Hides the icon on the end-date row. Only the start row gets a click listener, and one
		// pick in the date picker sets both start and end.
		rootView.findViewById(R.id.ridetime2).findViewById(R.id.imageview2).setVisibility(View.INVISIBLE);
		
		// Must run after every view above is bound, because initData writes into them.
		initData();
	}

	private void initData() {
		
		// returnID, lineType and iswork are compared with equals below, so the host intent has to
		// supply all three.
		lineType=getActivity().getIntent().getStringExtra("lineType");
		isWork=getActivity().getIntent().getStringExtra("iswork");
		lineId=getActivity().getIntent().getStringExtra("lineID");
		returnId=getActivity().getIntent().getStringExtra("returnID");   
		lineDetailsList=(List<LineDetails>) getActivity().getIntent().getSerializableExtra("list_Details");
		returnId=getActivity().getIntent().getStringExtra("returnID");
		// returnID "0" means a one-way trip, and then lineType "1" picks the outbound pair while
		// any other value picks the return pair. Any other returnID loads both pairs.
		if(returnId.equals("0")){//单程去程
			if(lineType.equals("1")){
				goLineStart=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_start");
				goLineEnd=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_end");
			}else{//单程回程
				returnLineStart=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_startreturn");
				returnEndLine=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_endreturn");
		    }
		}else{//往返
			goLineStart=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_start");
			goLineEnd=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_end");
			returnLineStart=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_startreturn");
			returnEndLine=(LineDetails) getActivity().getIntent().getSerializableExtra("LineDetails_endreturn");
		}
		
		// Preselects the radio button from the incoming commute direction; an iswork value that is
		// neither string checks nothing.
		if(isWork.equals("上班")){
			goWorkRadio.setChecked(true);
			workState="上班";
		}else if(isWork.equals("下班")){
			offWorkRadio.setChecked(true);			
			workState="下班";
		}
		
		// A missing direction disables the radios that need it. No outbound start disables the
		// go-to-work and return buttons; otherwise, no return start disables the off-work and
		// return buttons. With both present, all three stay enabled.
		if(goLineStart==null || goLineStart.equals("")){
			goWorkRadio.setChecked(false);
			returnRadio.setChecked(false);
			goWorkRadio.setEnabled(false);
			returnRadio.setEnabled(false);
		}else{
			if(returnLineStart==null || returnLineStart.equals("")){
				offWorkRadio.setChecked(false);
				returnRadio.setChecked(false);
				offWorkRadio.setEnabled(false);
				returnRadio.setEnabled(false);
			}
		}
		
		rideStartKeyView.setText("乘车开始日期");
        rideEndKeyView.setText("乘车结束日期");
        // The default range comes from DateUtil.getDateAfterDays with offsets 1 for the start and
        // 7 for the end.
        rideStartTime=DateUtil.getDateAfterDays(1);
		rideEndTime=DateUtil.getDateAfterDays(7);
		rideStartValueView.setText(rideStartTime);
		rideEndValueView.setText(DateUtil.getDateAfterDays(7));		
		
		// Uses the same branching as the extras: a one-way trip hides the footer time of the
		// direction it lacks, so only the LineDetails that was loaded is dereferenced.
		if(returnId.equals("0")){//单程
			if(lineType.equals("1")){//去程
				offWorkTimeView.setVisibility(View.GONE);
				goWorkTimeView.setText("上班："+goLineStart.getTime());
			}else{//回程
				goWorkTimeView.setVisibility(View.GONE);
				offWorkTimeView.setText("下班："+returnLineStart.getTime());
			}
		}else{
			goWorkTimeView.setText("上班："+goLineStart.getTime());
			offWorkTimeView.setText("下班："+returnLineStart.getTime());
		}

		// Only the start-date row and the next button route to onClick; the radio group reports
		// changes to RideTimeCheckedListener, which is given this fragment.
		rideTimeStartLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new RideTimeCheckedListener(
				this));
	}

	@Override
	public void onClick(View v) {
		// When ClickGuard.isFastClick reports true, the tap does nothing and neither activity is
		// started.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.footer_next:
			// Hands the chosen dates plus every value read in initData to PassengerInfoActivity.
			// timeType is always "work" from this fragment, and the LineDetails of an unused
			// direction go along as null.
			Intent intent4 = new Intent(getActivity(),
					PassengerInfoActivity.class);
			intent4.putExtra("timeType", "work");
			intent4.putExtra("lineID", lineId);			
			intent4.putExtra("iswork", isWork);
			intent4.putExtra("returnID", returnId);
			intent4.putExtra("time_ridestart", rideStartTime);
			intent4.putExtra("time_rideend", rideEndTime);
			intent4.putExtra("workstate", workState);
			intent4.putExtra("lineType", lineType);
			intent4.putExtra("LineDetails_start", goLineStart);//去程转程起点实体类
			intent4.putExtra("LineDetails_end", goLineEnd);//去程转程终点实体类
			intent4.putExtra("LineDetails_startreturn", returnLineStart);//回程起点实体类
			intent4.putExtra("LineDetails_endreturn", returnEndLine);//回程终点实体类
			intent4.putExtra("list_Details", (Serializable)lineDetailsList);//LineDetails的list
			startActivity(intent4);
			break;
		case R.id.ridetime1:
			// Opens the date picker for a result, passing the commute direction, the line type and
			// both departure times.
			Intent intent = new Intent(getActivity(), TimesSquareActivity.class);
			intent.putExtra("iswork", isWork);
			intent.putExtra("lineType", lineType);
			// On a one-way trip one of goLineStart or returnLineStart is null; its time stays "".
			intent.putExtra("gotime", goLineStart == null ? "" : goLineStart.getTime());
			intent.putExtra("offtime", returnLineStart == null ? "" : returnLineStart.getTime());
			intent.putExtra("timeType", "work");
			startActivityForResult(intent, REQUEST_TIME_SELECT);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TIME_SELECT
				&& resultCode == REQUEST_TIME_SELECT) {
			// Expects Date objects under time and time2 for the start and the end. Both are
			// formatted with the yyyy年MM月dd日 pattern and then shown in the two value rows.
			Date date = (Date) data.getSerializableExtra("time");
			Date date2 = (Date) data.getSerializableExtra("time2");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			rideStartTime = dateFormat.format(date);
			rideEndTime = dateFormat.format(date2);
			
			rideStartValueView.setText(rideStartTime);
			rideEndValueView.setText(rideEndTime);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
		// name, which is the tabs screen name rather than this class's name.
		com.umeng.analytics.MobclickAgent.onPageStart("RideTimeSelectFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("RideTimeSelectFragmentTabs");
	}
}
