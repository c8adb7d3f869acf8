/*
 * Lets the user confirm a monthly (包月) ride date range and then moves on to passenger details.
 * onCreateView binds the footer, radios and two date rows. loadArguments then reads line data from
 * the host activity's Intent, sets the radio and footer state and fills a default range from
 * DateUtil day offsets 1 and 28. Tapping the start row opens TimesSquareActivity, and a result
 * with code 1 replaces both dates with formatted Date extras. The next button forwards the current
 * range and line data to PassengerInfoActivity without any checks.
 */
package com.minovio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 乘车时间设置--包月
 * 
 * 
 */
public class Fragment_ridetime_month extends Fragment implements OnClickListener {

	private RadioGroup workRadioGroup;
	private RadioButton goWorkRadio, offWorkRadio, returnRadio;
	private RelativeLayout timeLayout1, timeLayout2;
	private TextView startDateKey, startDateValue, endDateKey, endDateValue,
			goWorkTimeText, offWorkTimeText;
	/**
	 * Range shown in both rows and forwarded as time_ridestart/time_rideend; loadArguments sets
	 * the defaults and onActivityResult replaces them.
	 */
	private String startDate, endDate;
	private Button nextButton;
	private String lineType, workFlag, lineId, returnId;
	/**
	 * Either pair may stay null when returnID is "0"; loadArguments disables the radios for a
	 * missing side.
	 */
	private LineDetails startLine, endLine, returnStartLine, returnEndLine;
	private List<LineDetails> detailsList = new ArrayList<LineDetails>();

	/**
	 * The only request code matched in onActivityResult.
	 */
	private static final int REQUEST_TIME = 1;
	/**
	 * This class sets it only from iswork "上班" or "下班" and forwards it as workstate.
	 */
	String workState;
	TextView oncePriceText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_ridetime_month,
				container, false);
		initViews(view);

		return view;
	}

	private void initViews(View view) {
		goWorkTimeText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_goworktime);
		offWorkTimeText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_offworktime);
		nextButton = (Button) view.findViewById(R.id.work_footer).findViewById(
				R.id.footer_next);

		// The group is looked up inside include1, while the radios are found from the root view.
		workRadioGroup = (RadioGroup) view.findViewById(R.id.include1)
				.findViewById(R.id.radiogroup);
		goWorkRadio = (RadioButton) view.findViewById(R.id.rbtn_gowork);
		offWorkRadio = (RadioButton) view.findViewById(R.id.rbtn_offwork);
		returnRadio = (RadioButton) view.findViewById(R.id.rbtn_return);

		timeLayout1 = (RelativeLayout) view.findViewById(R.id.ridetime1);

		// Both date rows use the same child ids, so each lookup starts from its own row to get
		// separate views.
		startDateKey = (TextView) view.findViewById(R.id.ridetime1)
				.findViewById(R.id.textview_key);
		startDateValue = (TextView) view.findViewById(R.id.ridetime1)
				.findViewById(R.id.textview_value);

		timeLayout2 = (RelativeLayout) view.findViewById(R.id.ridetime2);
		endDateKey = (TextView) view.findViewById(R.id.ridetime2).findViewById(
				R.id.textview_key);
		endDateValue = (TextView) view.findViewById(R.id.ridetime2)
				.findViewById(R.id.textview_value);

		oncePriceText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_onceprice);
		// The price is a static on RideTimeSelectFragmentTabs and is read once, at view creation.
		oncePriceText.setText("折合单次价格："
				+ RideTimeSelectFragmentTabs.monthPrice + "元");

		// Only the start row gets a click listener; the end row's arrow is hidden with INVISIBLE,
		// which keeps its space in the layout.
		view.findViewById(R.id.ridetime2).findViewById(R.id.imageview2)
				.setVisibility(View.INVISIBLE);
		// Must run after the bindings above because it writes to those widgets.
		loadArguments();
	}

	private void loadArguments() {
		// iswork, lineType and returnID must be present, since equals is called on them below
		// without a null check.
		workFlag = getActivity().getIntent().getStringExtra("iswork");
		lineType = getActivity().getIntent().getStringExtra("lineType");
		lineId = getActivity().getIntent().getStringExtra("lineID");
		detailsList = (List<LineDetails>) getActivity().getIntent()
				.getSerializableExtra("list_Details");
		returnId = getActivity().getIntent().getStringExtra("returnID");
		// returnID "0" means one direction: lineType "1" reads the outbound pair, anything else
		// the return pair; otherwise both pairs are read.
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				startLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_start");
				endLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_end");
			} else {
				returnStartLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_startreturn");
				returnEndLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_endreturn");
			}
		} else {
			startLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_start");
			endLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_end");
			returnStartLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_startreturn");
			returnEndLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_endreturn");

		}
		// For any other iswork value no radio is preselected and workState stays null.
		if (workFlag.equals("上班")) {
			goWorkRadio.setChecked(true);
			workState = "上班";
		} else if (workFlag.equals("下班")) {
			offWorkRadio.setChecked(true);
			workState = "下班";
		}

		// A missing outbound start disables go-to-work and round-trip; otherwise a missing return
		// start disables off-work and round-trip.
		if (startLine == null || startLine.equals("")) {
			goWorkRadio.setChecked(false);
			returnRadio.setChecked(false);
			goWorkRadio.setEnabled(false);
			returnRadio.setEnabled(false);
		} else if (returnStartLine == null || returnStartLine.equals("")) {
			offWorkRadio.setChecked(false);
			returnRadio.setChecked(false);
			offWorkRadio.setEnabled(false);
			returnRadio.setEnabled(false);
		}

		startDateKey.setText("乘车开始日期");
		endDateKey.setText("乘车结束日期");
		// Default range before any pick, from day offsets 1 and 28.
		startDate = DateUtil.getDateAfterDays(1);
		endDate = DateUtil.getDateAfterDays(28);
		startDateValue.setText(startDate);
		endDateValue.setText(endDate);
		// Shows only the side that was loaded, so getTime is called only on a non-null pair.
		if(returnId.equals("0")){
			if(lineType.equals("1")){
				offWorkTimeText.setVisibility(View.GONE);
				goWorkTimeText.setText("上班：" + startLine.getTime());
			}else{
				goWorkTimeText.setVisibility(View.GONE);
				offWorkTimeText.setText("下班：" + returnStartLine.getTime());
			}
		}else{
			goWorkTimeText.setText("上班：" + startLine.getTime());
			offWorkTimeText.setText("下班：" + returnStartLine.getTime());
		}
		
		timeLayout1.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The checked-change listener is given this fragment.
		workRadioGroup.setOnCheckedChangeListener(new MonthCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		// Clicks for which ClickGuard.isFastClick() returns true are ignored.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.ridetime1:
				Intent rideintent = new Intent(getActivity(),
						TimesSquareActivity.class);
				rideintent.putExtra("iswork", workFlag);
				rideintent.putExtra("lineType", lineType);
				// With a single line (returnID "0") one of them is null; its time stays "".
				rideintent.putExtra("gotime", startLine == null ? "" : startLine.getTime());
				rideintent.putExtra("offtime", returnStartLine == null ? "" : returnStartLine.getTime());
				rideintent.putExtra("timeType", "month");
				// The picked range comes back in onActivityResult under REQUEST_TIME.
				startActivityForResult(rideintent, REQUEST_TIME);
				break;
			case R.id.footer_next:
				// There is no validation here, because startDate and endDate always hold either
				// the defaults or a picked range.
				Intent intent = new Intent(getActivity(),
						PassengerInfoActivity.class);
				intent.putExtra("timeType", "month");
				intent.putExtra("lineID", lineId);
				intent.putExtra("iswork", workFlag);
				intent.putExtra("returnID", returnId);
				intent.putExtra("time_ridestart", startDate);
				intent.putExtra("time_rideend", endDate);
				intent.putExtra("workstate", workState);
				intent.putExtra("lineType", lineType);
				intent.putExtra("LineDetails_start", startLine);
				intent.putExtra("LineDetails_end", endLine);
				intent.putExtra("LineDetails_startreturn", returnStartLine);
				intent.putExtra("LineDetails_endreturn", returnEndLine);
				intent.putExtra("list_Details", (Serializable) detailsList);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 marks a completed pick; data is used without a null check, and "time" and
		// "time2" must both be Date extras.
		if (requestCode == REQUEST_TIME && resultCode == 1) {
			// 获取时间范围
			Date startTime = (Date) data.getSerializableExtra("time");
			Date endTime = (Date) data.getSerializableExtra("time2");

			// Gives a four-digit year and two-digit month and day with 年/月/日 separators, in the
			// default locale; these strings replace the defaults in both rows and in the forwarded
			// extras.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			startDate = format.format(startTime);
			endDate = format.format(endTime);

			startDateValue.setText(startDate);
			endDateValue.setText(endDate);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause under the same page name as the tail-number fragment.
		MobclickAgent.onPageStart("RideTimeSelectFragmentTabs"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RideTimeSelectFragmentTabs");
	}

}
