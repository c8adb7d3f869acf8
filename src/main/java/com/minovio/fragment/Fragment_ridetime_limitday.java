/*
 * Lets the user pick a car tail number and then fetches ride times for a plate-restricted (尾号限行)
 * booking. onCreateView inflates the layout, and initViews binds the widgets and then calls
 * loadArguments, which reads line data from the host activity's Intent and sets the radio and
 * footer state. Tapping the tail-number row opens LimitNumSelectDialog for a result.
 * onActivityResult then chooses the query id and type from workState and lineType and calls
 * queryRideTime with this fragment's handler. The next button forwards to PassengerInfoActivity
 * only once limitNum is set and rideTimeBuffer, which this class never appends to, is non-empty.
 */
package com.minovio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.PassengerInfoActivity;
import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;
import com.minovio.TimesSquareActivity;
import com.minovio.bean.LineDetails;
import com.minovio.dialog.LimitNumSelectDialog;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.DateUtil;
import com.minovio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 乘车时间设置--尾号限行
 * 
 * 
 */
public class Fragment_ridetime_limitday extends Fragment implements OnClickListener {

	private RadioGroup workRadioGroup;
	private RadioButton goWorkRadio, offWorkRadio, returnRadio;
	private RelativeLayout timeLayout1, timeLayout2, timeLayout3;
	private ImageView arrowImage;
	private TextView keyText, valueText, goWorkTimeText, offWorkTimeText;
	/**
	 * Package-private; this class only sets it to the placeholder "请先选择尾号".
	 */
	TextView limitDayTimeText;
	/**
	 * Holds the dialog's raw string, prefix included; the "尾号为" prefix is stripped only for the
	 * query.
	 */
	private String limitNum;
	private Button nextButton;
	/**
	 * Copied from the Intent in loadArguments; returnId "0" marks a one-direction trip, where
	 * lineType "1" selects the outbound pair and any other value the return pair.
	 */
	private String lineType, workFlag, lineId, returnId;
	/**
	 * Depending on returnId and lineType either pair can stay null, and loadArguments disables the
	 * radios for a missing side.
	 */
	private LineDetails lineStart, lineEnd, returnStartLine, returnEndLine;
	private List<LineDetails> detailsList = new ArrayList<LineDetails>();

	/**
	 * Request codes that tell results apart in onActivityResult; only REQUEST_LIMIT_NUM is acted
	 * on here.
	 */
	private static final int REQUEST_LIMIT_NUM = 2;
	/**
	 * Forwarded as rideprice and ridenum by the next button; nothing in this class assigns them.
	 */
	String ridePrice, rideNum;
	/**
	 * This class sets it only from the iswork extra; onActivityResult branches on it, and any
	 * value other than "上班" or "下班" selects query type "2".
	 */
	String workState;
	/**
	 * Must be non-empty for the next button to proceed; this class only reads it.
	 */
	StringBuffer rideTimeBuffer = new StringBuffer();
	private static final int REQUEST_TIME_SQUARE = 1;

	/**
	 * Query window sent to queryRideTime and later forwarded as time_ridestart/time_rideend; null
	 * until a tail number comes back.
	 */
	private String rideStart, rideEnd;
	TextView oncePriceText;

	/**
	 * Defaults only; each tail-number result overwrites both before the query is sent.
	 */
	String queryId = "";
	String queryType = "1";
	
	/**
	 * Passed to queryRideTime and built with a reference to this fragment; the annotation only
	 * silences lint's warning about non-static handlers.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RideTimeLimitDayHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_ridetime_limitday,
				container, false);
		initViews(view);

		return view;
	}

	private void initViews(View view) {
		// The group is looked up inside include1, while the radios themselves are found from the
		// root view.
		workRadioGroup = (RadioGroup) view.findViewById(R.id.include1)
				.findViewById(R.id.radiogroup);
		goWorkRadio = (RadioButton) view.findViewById(R.id.rbtn_gowork);
		offWorkRadio = (RadioButton) view.findViewById(R.id.rbtn_offwork);
		returnRadio = (RadioButton) view.findViewById(R.id.rbtn_return);
		timeLayout1 = (RelativeLayout) view.findViewById(R.id.ridetime1);

		// The generic key/value/arrow views of the ridetime1 row are reused as the tail-number
		// picker; loadArguments hides the arrow and sets the texts.
		arrowImage = (ImageView) view.findViewById(R.id.ridetime1)
				.findViewById(R.id.imageview1);
		keyText = (TextView) view.findViewById(R.id.ridetime1).findViewById(
				R.id.textview_key);
		valueText = (TextView) view.findViewById(R.id.ridetime1).findViewById(
				R.id.textview_value);
		limitDayTimeText = (TextView) view.findViewById(R.id.limitday_time);
		goWorkTimeText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_goworktime);
		offWorkTimeText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_offworktime);
		nextButton = (Button) view.findViewById(R.id.work_footer).findViewById(
				R.id.footer_next);
		oncePriceText = (TextView) view.findViewById(R.id.work_footer)
				.findViewById(R.id.footer_onceprice);
		// The price is a static on RideTimeSelectFragmentTabs and is read once, at view creation.
		oncePriceText.setText("折合单次价格："
				+ RideTimeSelectFragmentTabs.limitDayPrice + "元");
		// Must run after every findViewById above because it writes to the bound widgets.
		loadArguments();
	}

	private void loadArguments() {
		// lineType, iswork and returnID must all be present, since equals is called on them below
		// without a null check.
		lineType = getActivity().getIntent().getStringExtra("lineType");
		lineId = getActivity().getIntent().getStringExtra("lineID");
		workFlag = getActivity().getIntent().getStringExtra("iswork");
		detailsList = (List<LineDetails>) getActivity().getIntent()
				.getSerializableExtra("list_Details");
		returnId = getActivity().getIntent().getStringExtra("returnID");
		// returnID "0" means one direction: lineType "1" reads the outbound start/end details,
		// anything else the return pair; otherwise both pairs are read.
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				lineStart = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_start");
				lineEnd = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_end");
			} else {
				returnStartLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_startreturn");
				returnEndLine = (LineDetails) getActivity().getIntent()
						.getSerializableExtra("LineDetails_endreturn");
			}
		} else {
			lineStart = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_start");
			lineEnd = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_end");
			returnStartLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_startreturn");
			returnEndLine = (LineDetails) getActivity().getIntent()
					.getSerializableExtra("LineDetails_endreturn");

		}

		// Preselects the radio for the incoming direction; for any other iswork value no radio is
		// checked here and workState stays null.
		if (workFlag.equals("上班")) {
			goWorkRadio.setChecked(true);
			workState = "上班";
		} else if (workFlag.equals("下班")) {
			offWorkRadio.setChecked(true);
			workState = "下班";
		}

		// A missing outbound start disables the go-to-work and round-trip choices; otherwise a
		// missing return start disables off-work and round-trip. For example, returnID "0" with
		// lineType "2" leaves lineStart null and takes the first branch.
		if (lineStart == null || lineStart.equals("")) {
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

		// Sets up the reused row with no arrow and with placeholder texts until a tail number
		// comes back.
		arrowImage.setVisibility(View.GONE);
		keyText.setText("尾号选择");
		valueText.setText("请选择您的汽车尾号");
		limitDayTimeText.setText("请先选择尾号");
		// Mirrors the loading branches: with one direction only that side's time is shown and the
		// other footer text is hidden, so getTime is called only on a pair that was read.
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				offWorkTimeText.setVisibility(View.GONE);
				goWorkTimeText.setText("上班：" + lineStart.getTime());
			} else {
				goWorkTimeText.setVisibility(View.GONE);
				offWorkTimeText.setText("下班：" + returnStartLine.getTime());
			}
		} else {
			goWorkTimeText.setText("上班：" + lineStart.getTime());
			offWorkTimeText.setText("下班：" + returnStartLine.getTime());
		}

		// Only the tail-number row and the next button get this listener.
		timeLayout1.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The checked-change listener is given this fragment.
		workRadioGroup.setOnCheckedChangeListener(new LimitDayCheckedListener(
				this));
	}

	@Override
	public void onClick(View v) {
		// Clicks for which ClickGuard.isFastClick() returns true are dropped.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.ridetime1:
				Intent limitIntent = new Intent(getActivity(),
						LimitNumSelectDialog.class);
				limitIntent.putExtra("timeType", "limitday");
				// The chosen tail number arrives in onActivityResult under REQUEST_LIMIT_NUM.
				startActivityForResult(limitIntent, REQUEST_LIMIT_NUM);
				break;
			case R.id.ridetime2:
				Intent rideintent = new Intent(getActivity(),
						TimesSquareActivity.class);
				rideintent.putExtra("iswork", workFlag);
				rideintent.putExtra("lineType", lineType);
				rideintent.putExtra("timeType", "limitday");
				startActivityForResult(rideintent, REQUEST_TIME_SQUARE);
				break;
			case R.id.footer_next:
				// limitNum is set only when a tail number is picked.
				if (limitNum == null) {
					ToastUtils.showShort(getActivity(), "请选择您的汽车尾号");
				} else if (rideTimeBuffer.toString() == null
						|| rideTimeBuffer.toString().equals("")) {
					ToastUtils.showShort(getActivity(), "请重选尾号获取乘车时间");
				} else {
					// Forwards the line pairs, which may be null in the one-direction case,
					// together with the rideStart/rideEnd window used for the query.
					Intent intent = new Intent(getActivity(),
							PassengerInfoActivity.class);
					intent.putExtra("timeType", "limitday");
					intent.putExtra("lineID", lineId);
					intent.putExtra("iswork", workFlag);
					intent.putExtra("returnID", returnId);
					intent.putExtra("ride_time", rideTimeBuffer.toString());
					intent.putExtra("rideprice", ridePrice);
					intent.putExtra("ridenum", rideNum);
					intent.putExtra("workstate", workState);
					intent.putExtra("lineType", lineType);
					intent.putExtra("LineDetails_start", lineStart);
					intent.putExtra("LineDetails_end", lineEnd);
					intent.putExtra("time_ridestart", rideStart);
					intent.putExtra("time_rideend", rideEnd);
					intent.putExtra("LineDetails_startreturn", returnStartLine);
					intent.putExtra("LineDetails_endreturn", returnEndLine);
					intent.putExtra("list_Details", (Serializable) detailsList);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The dialog signals success with result code 1, not Activity.RESULT_OK, and data is read
		// without a null check.
		if (requestCode == REQUEST_LIMIT_NUM && resultCode == 1) {
			limitNum = data.getStringExtra("limitnum");
			valueText.setText("您选择的" + limitNum);

			// The loading dialog is a static on RideTimeSelectFragmentTabs; this class shows it
			// but never dismisses it.
			RideTimeSelectFragmentTabs.loadingDialog.show();
			// "上班" and "下班" both use type "1" but swap ids by lineType, and any other state uses
			// type "2". For example, workState "下班" with lineType "1" queries returnId with type
			// "1".
			if (workState.equals("上班")) {
				queryType = "1";
				if (lineType.equals("1")) {
					queryId = lineId;
				} else {
					queryId = returnId;
				}
			} else if (workState.equals("下班")) {
				queryType = "1";
				if (lineType.equals("1")) {
					queryId = returnId;
				} else {
					queryId = lineId;
				}

			} else {
				queryType = "2";
				if (lineType.equals("1")) {
					queryId = lineId;
				} else {
					queryId = returnId;
				}
			}

			// Window built from day offsets 1 and 28 via DateUtil.getDateAfterDays and kept in
			// fields, so the next button forwards the same range.
			rideStart = DateUtil.getDateAfterDays(1);
			rideEnd = DateUtil.getDateAfterDays(28);
			// The tail number is sent with the "尾号为" prefix removed, so "尾号为3" becomes "3"; the
			// handler passed here is the one built with this fragment.
			ApiClient.getInstance(getActivity()).queryRideTime(handler,
					queryId, rideStart, rideEnd, queryType, "4", "", "",
					limitNum.replace("尾号为", ""));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the tab host's page name, the same as the month fragment, and pairs with onPageEnd
		// in onPause.
		MobclickAgent.onPageStart("RideTimeSelectFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RideTimeSelectFragmentTabs");
	}

}
