/*
 * Shows an order confirmation screen for a commute line booking and sends its pricing and order
 * requests. onCreate calls initData, which reads the booking choices from the launching Intent and
 * binds the views; showOrderInfo then turns the chosen days or date range and the trip kind into a
 * line id, station pairs, comma-joined date and trip-code strings and a ticket type. Those fields
 * are shared state: every later ApiClient call reuses them unchanged. onClick sends them again to
 * requestOrderCount, or to submitOrder with the chosen coupon once priceLoaded is true. The coupon
 * comes back from SelectCoupon through onActivityResult.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.bean.Coupon;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PassengerInfoActivity extends Activity implements OnClickListener {

	private TextView titleText;
	private Button backButton;
	private TextView routeText;
	private TextView homeText;
	private TextView companyText;
	TextView timeText;
	private TextView typeText;
	TextView priceText;
	private TextView couponText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private RelativeLayout couponLayout;
	Button submitButton;
	private ImageView phoneIcon;
	private ImageView nameIcon;
	/**
	 * Chooses between re-pricing and ordering in onClick; this class sets it true only on the
	 * limitday path, where the price already arrives in the Intent.
	 */
	boolean priceLoaded = false;

	/**
	 * Stations of the line in order; only the first and last entries are read, to build the route
	 * text.
	 */
	private List<LineDetails> detailsList = new ArrayList<LineDetails>();
	private String timeType, lineType, lineId, workFlag, returnId, rideStart,
			rideEnd, rideTime, workState;
	private List<String> timeList, typeList;
	private LineDetails startDetails, endDetails, startReturnDetails,
			endReturnDetails;
	String route;

	private List<Coupon> coupons;
	/**
	 * Request parameters built in showOrderInfo. tripType moves from "1" to "2" only for a round
	 * trip on the work, month or limitday path, and startDate and endDate are set only on that
	 * path.
	 */
	String requestLineId = "", startDate, endDate, tripType = "1", ticketType;
	/**
	 * Filled only on the day path, one date and one trip code per selected day, in the same order
	 * and joined by commas.
	 */
	StringBuffer tripCodes = new StringBuffer(), dateList = new StringBuffer();
	String remark = "";
	private Coupon selectedCoupon;

	String ridePrice, rideNum;
	private InputMethodManager inputMethodManager;
	/**
	 * Static, so it is shared by all instances; each onCreate replaces it with a dialog for the
	 * newest activity.
	 */
	public static LoadingDialog loadingDialog;
	
	/**
	 * Empty by default, so a one-way order sends blank return stations and an order without a
	 * coupon sends a blank coupon id.
	 */
	String couponId = "", fromStation = "", toStation = "",
			returnFromStation = "", returnToStation = "";

	/**
	 * Passed to every ApiClient request made from this screen.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PassengerInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.passengerinfo);
		initData();
	}

	/**
	 * Which station extras are read depends on returnId and lineType. With returnId "0" only one
	 * direction is read: the start pair for lineType "1", otherwise the return pair. Any other
	 * returnId reads all four, and logs them.
	 */
	private void initData() {
		Intent intent = this.getIntent();
		coupons = new ArrayList<Coupon>();
		timeType = intent.getStringExtra("timeType");
		lineType = intent.getStringExtra("lineType");

		lineId = intent.getStringExtra("lineID");
		workFlag = intent.getStringExtra("iswork");
		
		returnId = intent.getStringExtra("returnID");
		Logger.logError("TAG ID+RETURNID =", lineId + "+" + returnId);
		detailsList = (List<LineDetails>) intent
				.getSerializableExtra("list_Details");
		if (returnId.equals("0")) {
			if (lineType.equals("1")) {
				startDetails = (LineDetails) intent
						.getSerializableExtra("LineDetails_start");
				endDetails = (LineDetails) intent
						.getSerializableExtra("LineDetails_end");
			} else {
				startReturnDetails = (LineDetails) intent
						.getSerializableExtra("LineDetails_startreturn");
				endReturnDetails = (LineDetails) intent
						.getSerializableExtra("LineDetails_endreturn");
			}
		} else {
			startDetails = (LineDetails) intent
					.getSerializableExtra("LineDetails_start");
			endDetails = (LineDetails) intent
					.getSerializableExtra("LineDetails_end");
			startReturnDetails = (LineDetails) intent
					.getSerializableExtra("LineDetails_startreturn");
			endReturnDetails = (LineDetails) intent
					.getSerializableExtra("LineDetails_endreturn");

			Logger.logError("TAG LineDetails_start车站 111=",
					startDetails.toString());
			Logger.logError("TAG LineDetails_end车站 222=", endDetails.toString());
			Logger.logError("TAG LineDetails_startreturn车站 333=",
					startReturnDetails.toString());
			Logger.logError("TAG LineDetails_endreturn车站 444=",
					endReturnDetails.toString());
		}

		// "day" reads parallel lists of dates and trip kinds; "work" and "month" read a date range
		// and workState; anything else, such as limitday, also reads ride_time.
		if (timeType.equals("day")) {
			timeList = (List<String>) intent.getSerializableExtra("list_time");
			typeList = (List<String>) intent.getSerializableExtra("list_type");
		} else if (timeType.equals("work") || timeType.equals("month")) {
			rideStart = intent.getStringExtra("time_ridestart");
			rideEnd = intent.getStringExtra("time_rideend");
			workState = intent.getStringExtra("workstate");
		} else {
			rideStart = intent.getStringExtra("time_ridestart");
			rideEnd = intent.getStringExtra("time_rideend");
			rideTime = intent.getStringExtra("ride_time");
			workState = intent.getStringExtra("workstate");
		}

		titleText = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		submitButton = (Button) findViewById(R.id.passenger_submit);
		routeText = (TextView) findViewById(R.id.passenger_route);
		homeText = (TextView) findViewById(R.id.passenger_home);
		companyText = (TextView) findViewById(R.id.passenger_company);
		timeText = (TextView) findViewById(R.id.passenger_time);
		typeText = (TextView) findViewById(R.id.passenger_type);
		priceText = (TextView) findViewById(R.id.passenger_price);
		nameEdit = (EditText) findViewById(R.id.passenger_name);
		phoneEdit = (EditText) findViewById(R.id.passenger_phonenum);
		nameIcon = (ImageView) findViewById(R.id.passenger_name_iv);
		phoneIcon = (ImageView) findViewById(R.id.passenger_phonenum_iv);

		// Edit icons start hidden; onClick has cases for their ids that make the matching field
		// editable.
		phoneIcon.setVisibility(View.GONE);
		nameIcon.setVisibility(View.GONE);

		couponLayout = (RelativeLayout) findViewById(R.id.passenger_coupon);
		couponText = (TextView) findViewById(R.id.passenger_coupon_tv);
		// Created before showOrderInfo, which shows it when it starts a pricing request.
		loadingDialog = LoadingDialog.createDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		showOrderInfo();
	}

	private void showOrderInfo() {
		titleText.setText("订单确认");
		couponText.setText(buildLabel("优惠券：", "请选择优惠"));
		// Joins the first and last station, so stations A, B, C give the route "A-->C"; the list
		// must not be empty.
		route = detailsList.get(0).getStation() + "-->"
				+ detailsList.get(detailsList.size() - 1).getStation();
		routeText.setText(buildLabel("路线：", route));
		homeText.setText(buildLabel("我家：",
				PreferencesUtils.getString(this, "location", "homelocation")));
		companyText.setText(buildLabel("公司：",
				PreferencesUtils.getString(this, "location", "worklocation")));
		nameEdit.setText(PreferencesUtils.getString(this, "mydata", "name"));

		phoneEdit.setText(PreferencesUtils.getString(this, "mydata",
				"phonenum"));
		priceText.setText(buildLabel("总价：", ""));

		// Each selected day adds one date and one trip code, while the type label names each kind
		// once. For example, days typed 上班 then 往返 give tripCodes "1,2" and a label showing both
		// the morning and the evening time.
		if (timeType.equals("day")) {
			ticketType = "1";
			StringBuffer timeSB = new StringBuffer();
			StringBuffer typeSB = new StringBuffer();
			int size = timeList.size();
			// Keep each kind's label from being appended more than once.
			boolean isFirstUp = true, isFirstDown = true, isFirstBack = true;

			for (int i = 0; i < size; i++) {
				String type = typeList.get(i);
				timeSB.append(timeList.get(i).replace("2014年", ""));
				// Turns the 年, 月 and 日 markers into dashes and drops the last one, so a date of
				// the form Y年M月D日 becomes Y-M-D.
				dateList.append(timeList.get(i).replace("年", "-").replace("月", "-").replace("日", ""));
				if (type.equals("上班")) {
					if (isFirstUp) {
						typeSB.append(type);
						typeSB.append("(早" + startDetails.getTime() + ")");
						isFirstUp = false;
					}
					// A 上班 day adds code 1 and uses lineId when lineType is "1", otherwise
					// returnId.
					tripCodes.append("1");
					if (lineType.equals("1")) {
						requestLineId = lineId;
					} else {
						requestLineId = returnId;
					}
					fromStation = startDetails.getStation();
					toStation = endDetails.getStation();
				} else if (type.equals("下班")) {
					if (isFirstDown) {
						typeSB.append(type);
						typeSB.append("(晚" + startReturnDetails.getTime() + ")");
						isFirstDown = false;
					}
					// With lineType "1" the 下班 leg is sent as code 3 in the return station fields.
					// Otherwise, returnId "0" means only the return pair was read, so it is sent
					// as code 1 in the outbound fields.
					if (lineType.equals("1")) {
						requestLineId = lineId;
						tripCodes.append("3");
						returnFromStation = startReturnDetails.getStation();
						returnToStation = endReturnDetails.getStation();
					} else {
						if(returnId.equals("0")) {
							requestLineId = lineId;
							tripCodes.append("1");
							fromStation = startReturnDetails.getStation();
							toStation = endReturnDetails.getStation();
						}else {
							requestLineId = returnId;
							tripCodes.append("3");
							returnFromStation = startReturnDetails.getStation();
							returnToStation = endReturnDetails.getStation();
						}
						
					}
				} else if (type.equals("往返")) {
					// 往返 replaces whatever label was built so far with both times and clears all
					// three flags, so later days add nothing more to the label.
					if (isFirstBack) {
						typeSB.setLength(0);
						typeSB.append("上班");
						typeSB.append("(早" + startDetails.getTime() + ")");
						typeSB.append("下班");
						typeSB.append("(晚" + startReturnDetails.getTime() + ")");
						isFirstBack = false;
						isFirstDown = false;
						isFirstUp = false;
					}
					if (lineType.equals("1")) {
						requestLineId = lineId;
					} else {
						requestLineId = returnId;
					}
					// Code 2 carries both directions, so both station pairs are filled.
					tripCodes.append("2");
					fromStation = startDetails.getStation();
					toStation = endDetails.getStation();
					returnFromStation = startReturnDetails.getStation();
					returnToStation = endReturnDetails.getStation();
				}
				// Separators go between entries, never after the last one. After the third day (i
				// == 2) the display text breaks the line instead of using a comma, while the
				// request lists keep commas. For example, four days give "d0，d1，d2\r\nd3".
				if (i != size - 1) {
					if (i == 2) {
						timeSB.append("\r\n");
						dateList.append(",");
						tripCodes.append(",");
					} else {
						timeSB.append("，");
						dateList.append(",");
						tripCodes.append(",");
					}
				}
			}
			timeText.setText(timeSB.toString());
			typeText.setText(typeSB.toString());
			loadingDialog.show();
			// The day path prices by dateList and tripCodes alone; startDate and endDate are not
			// set on this path.
			ApiClient.getInstance(this).requestOrderCount(handler,requestLineId, startDate,
					endDate, tripType, ticketType, dateList.toString(),
					tripCodes.toString(), remark);

		} else if (timeType.equals("work") || timeType.equals("month")
				|| timeType.equals("limitday")) {
			// ticketType follows timeType: work gives "2", month "3", limitday "4". The day path
			// above uses "1".
			if (timeType.equals("work")) {
				ticketType = "2";
			} else if (timeType.equals("month")) {
				ticketType = "3";
			}else if (timeType.equals("limitday")) {
				ticketType = "4";
			}
			startDate = rideStart.replace("年", "-").replace("月", "-")
					.replace("日", "");
			endDate = rideEnd.replace("年", "-").replace("月", "-")
					.replace("日", "");

			if (workState.equals("上班")) {
				if (lineType.equals("1")) {
					requestLineId = lineId;
				} else {
					requestLineId = returnId;
				}
				typeText.setText(workState + "(早" + startDetails.getTime() + ")");
				
				fromStation = startDetails.getStation();
				toStation = endDetails.getStation();
				returnFromStation = "";
				returnToStation = "";
			} else if (workState.equals("下班")) {
				// Here lineType "1" picks returnId, the reverse of the 上班 and round-trip cases.
				if (lineType.equals("1")) {
					requestLineId = returnId;
				} else {
					requestLineId = lineId;
				}
				typeText.setText(workState + "(晚" + startReturnDetails.getTime()
						+ ")");
				fromStation = startReturnDetails.getStation();
				toStation = endReturnDetails.getStation();
				returnFromStation = "";
				returnToStation = "";
			} else {
				// Any workState other than 上班 or 下班 is handled as a round trip, with tripType "2"
				// and both station pairs.
				tripType = "2";
				if (lineType.equals("1")) {
					requestLineId = lineId;
				} else {
					requestLineId = returnId;
				}
				typeText.setText("上班" + "(早" + startDetails.getTime() + ")" + "下班"
						+ "(晚" + startReturnDetails.getTime() + ")");
				fromStation = startDetails.getStation();
				toStation = endDetails.getStation();
				returnFromStation = startReturnDetails.getStation();
				returnToStation = endReturnDetails.getStation();
			}
			// limitday skips the pricing request, because the price and day count come in the
			// Intent. For example, ridePrice "30" and rideNum "5" show "30元（共5天）", and the first
			// tap on submit places the order.
			if(timeType.equals("limitday")) {
				priceLoaded = true;
				timeText.setText(rideTime);
				ridePrice = getIntent().getStringExtra("rideprice");
				rideNum = getIntent().getStringExtra("ridenum");
				priceText.setText(buildLabel("总价：", ridePrice + "元（共" + rideNum
						+ "天）"));
			}else {
				// Shows the range as "start至end" with the fixed year prefix removed from both
				// ends.
				timeText.setText(rideStart.replace("2014年", "") + "至"
						+ rideEnd.replace("2014年", ""));
				loadingDialog.show();
				ApiClient.getInstance(this).requestOrderCount(handler,requestLineId, startDate,
						endDate, tripType, ticketType, dateList.toString(),
						tripCodes.toString(), remark);
			}
			

		}
		// The saved name and phone are shown but cannot take focus, so they cannot be typed into
		// until an icon case in onClick enables them.
		nameEdit.setFocusable(false);
		phoneEdit.setFocusable(false);
		couponText.setFocusable(false);
		backButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts only request code 1 with result code 1. Any other result keeps the previous
		// coupon. The coupon is stored for the next submit and shown as name(value).
		if (requestCode == 1 && resultCode == 1) {
			selectedCoupon = (Coupon) data.getSerializableExtra("coupon");
			couponText.setText(buildLabel("优惠券：", selectedCoupon.getName() + "("
					+ selectedCoupon.getCouponsValue() + ")"));
		}
	}

	@Override
	public void onClick(View view) {
		// Taps that ClickGuard reports as fast are dropped before any case runs.
		if (!ClickGuard.isFastClick()) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.passenger_submit:
				// Once the price is loaded the order is submitted with the coupon. Until then a tap
				// repeats the pricing request.
				if (priceLoaded) {
					// With no coupon chosen, couponId keeps its last value, which starts empty.
					if (selectedCoupon != null) {
						Logger.logError("TAG 选中的coupon===",
								selectedCoupon.toString());
						couponId = selectedCoupon.getId();
					}
					loadingDialog.show();
					ApiClient
							.getInstance(this)
							.submitOrder(handler,
									requestLineId, startDate, endDate, tripType,
									fromStation, toStation, returnFromStation,
									returnToStation, couponId, ticketType,
									dateList.toString(), tripCodes.toString(),
									remark);
				} else {
					loadingDialog.show();
					ApiClient
							.getInstance(this)
							.requestOrderCount(handler,
									requestLineId, startDate, endDate, tripType,
									ticketType, dateList.toString(),
									tripCodes.toString(), remark);
				}
				
				break;
			case R.id.passenger_coupon:
				Intent intent = new Intent(this, SelectCoupon.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.passenger_name_iv:
				// Makes the field editable, focuses it and toggles the soft keyboard; the phone
				// case below does the same.
				nameEdit.setFocusable(true);
				nameEdit.setFocusableInTouchMode(true);
				nameEdit.requestFocus();
				inputMethodManager
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.passenger_phonenum_iv:
				phoneEdit.setFocusable(true);
				phoneEdit.setFocusableInTouchMode(true);
				phoneEdit.requestFocus();
				inputMethodManager
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Wraps the label in grey and the value in blue and parses the result with Html.fromHtml. For
	 * example, buildLabel("路线：", route) shows the route in blue after a grey prefix.
	 */
	final Spanned buildLabel(String label, String value) {
		return Html.fromHtml("<font color='#aaaaaa'>" + label
				+ "</font><font color='#0391da'>" + value + "</font>");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visible period is counted once.
		MobclickAgent.onPageStart("PassengerInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PassengerInfoActivity");
		MobclickAgent.onPause(this);
	}
}
