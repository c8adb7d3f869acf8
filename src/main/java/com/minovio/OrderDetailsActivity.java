/*
 * Shows one order's details. The order id and type come from the launching intent; ApiClient
 * fetches the detail with an OrderDetailsHandler bound to this activity, and fillOrder takes the
 * detail JSON and fills the views. The JSON type field decides which station rows and what time
 * text appear, and for type "0" each child entry adds its own dated line. fillOrder also keeps
 * price and dayCount, which the pay button sends to OrderPayActivity along with the order id,
 * route and time text. Name and phone come from stored preferences and cannot be edited.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minovio.bean.ChildList;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class OrderDetailsActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton, payButton;
	private TextView orderIdView, routeView, homeView, companyView, timeView,
			priceView;
	private EditText nameEdit, phoneEdit;
	/**
	 * Static, so each instance's initViews replaces it with a dialog tied to that instance.
	 */
	public static LoadingDialog loadingDialog;

	/**
	 * price and dayCount stay null until fillOrder sets them, so a pay tap before then sends null
	 * extras.
	 */
	private String orderId, orderType, price, dayCount;
	/**
	 * Replaced as a whole by the Gson result in fillOrder.
	 */
	private List<ChildList> childLists = new ArrayList<ChildList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetails);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		payButton = (Button) findViewById(R.id.orderpay_pay);
		orderIdView = (TextView) findViewById(R.id.tvorderid);
		routeView = (TextView) findViewById(R.id.orderdetails_route);
		homeView = (TextView) findViewById(R.id.orderdetails_home);
		companyView = (TextView) findViewById(R.id.orderdetails_company);
		timeView = (TextView) findViewById(R.id.orderdetails_time);
		priceView = (TextView) findViewById(R.id.orderdetails_price);
		nameEdit = (EditText) findViewById(R.id.orderdetails_name);
		phoneEdit = (EditText) findViewById(R.id.orderdetails_phonenum);

		loadingDialog = LoadingDialog.createDialog(OrderDetailsActivity.this);

		loadOrder();

	}

	/**
	 * Built at construction, before onCreate, so it already exists when loadOrder sends the
	 * request.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailsHandler(this);

	private void loadOrder() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		// orderType must be present: equals is called on it below, so a null extra throws.
		orderType = intent.getStringExtra("ordertype");

		loadingDialog.show();
		ApiClient.getInstance(OrderDetailsActivity.this).getOrderDetail(handler, orderId);

		titleView.setText("订单详情");
		// Only the value "no" shows the pay button; any other value leaves it as the layout sets
		// it.
		if (orderType.equals("no")) {
			payButton.setVisibility(View.VISIBLE);
		}
		// Not focusable, so the name and phone loaded from preferences can be read but not typed
		// over.
		nameEdit.setFocusable(false);
		phoneEdit.setFocusable(false);
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.orderpay_pay:
				Intent intent = new Intent(OrderDetailsActivity.this,
						OrderPayActivity.class);
				intent.putExtra("orderId", orderId);
				// Strips the route label that formatLabel put in front, so only "start-->end" is
				// sent. Example: the label followed by "A-->B" becomes "A-->B".
				intent.putExtra("passenger_route_str",
						routeView.getText().toString()
								.replace("订单线路：", ""));
				intent.putExtra("rideprice", price);
				// The time text is sent exactly as shown; for type "0" it may hold several lines
				// joined by \r\n.
				intent.putExtra("passenger_time", timeView.getText().toString());
				intent.putExtra("ridenum", dayCount);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A missing key or bad value throws into the outer catch, which leaves any view not yet filled
	 * unchanged.
	 */
	final void fillOrder(JSONObject result) {

		try {
			String childList = result.getString("childList");
			Type type = new OrderDetailsTypeToken(OrderDetailsActivity.this)
					.getType();
			// Gson parses the childList JSON string into a List<ChildList>, using the generic type
			// from OrderDetailsTypeToken.
			childLists = new Gson().fromJson(childList, type);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df_md = new SimpleDateFormat("MM月dd日");
			Date from = null, to = null;
			// A missing or malformed date is ignored here and leaves from or to null; a later
			// df_md.format(null) then throws into the outer catch, so the time text is not set.
			try {
				from = df.parse(result.getString("fromDate"));
				to = df.parse(result.getString("toDate"));
			} catch (Exception e) {
			}
			// dayCount and price are stored before the type branches, so they are kept even if a
			// later step throws.
			dayCount = result.getString("countDay");
			price = result.getString("pay");

			/** 上班 **/
			if (result.getString("type").equals("1")) {
				homeView.setText(formatLabel("上班站点：",
						result.getString("getOnStation") + "-->"
								+ result.getString("getOffStation")));
				// df reads the yyyy-MM-dd strings and df_md re-prints them as month and day,
				// giving "from--to(homeTime)".
				timeView.setText(df_md.format(from) + "--" + df_md.format(to)
						+ "(" + result.getString("homeTime") + ")");
				homeView.setVisibility(View.VISIBLE);
			}
			/** 上下班 **/
			else if (result.getString("type").equals("2")) {
				homeView.setText(formatLabel("上班站点：",
						result.getString("getOnStation") + "-->"
								+ result.getString("getOffStation")));
				companyView.setText(formatLabel("下班站点：",
						result.getString("returnGetOnStation") + "-->"
								+ result.getString("returnGetOffStation")));
				homeView.setVisibility(View.VISIBLE);
				companyView.setVisibility(View.VISIBLE);
				timeView.setText(df_md.format(from) + "--" + df_md.format(to)
						+ "(" + result.getString("homeTime") + ","
						+ result.getString("workTime") + ")");
			}
			/** 下班 **/
			else if (result.getString("type").equals("3")) {
				companyView.setText(formatLabel("下班站点：",
						result.getString("returnGetOnStation") + "-->"
								+ result.getString("returnGetOffStation")));
				timeView.setText(df_md.format(from) + "--" + df_md.format(to)
						+ "(" + result.getString("workTime") + ")");
				companyView.setVisibility(View.VISIBLE);
			}

			/** 循环 **/
			else if (result.getString("type").equals("0")) {
				// Each child adds its date, then the time for its own type; the station texts come
				// from the same top-level keys for every child, so repeated setText calls write
				// identical values. Example: children of types "1" and "3" give two lines and show
				// both station rows.
				StringBuffer times = new StringBuffer();
				int childCount = childLists.size();
				for (int i = 0; i < childCount; i++) {
					ChildList child = childLists.get(i);
					String childType = child.getType();
					times.append(df_md.format(df.parse(child.getDate())));
					if (childType.equals("1")) {
						homeView.setText(formatLabel("上班站点：",
								result.getString("getOnStation") + "-->"
										+ result.getString("getOffStation")));
						times.append("(上班：" + result.getString("homeTime") + ")");
						homeView.setVisibility(View.VISIBLE);
					} else if (childType.equals("2")) {
						homeView.setText(formatLabel("上班站点：",
								result.getString("getOnStation") + "-->"
										+ result.getString("getOffStation")));
						companyView.setText(formatLabel("下班站点：",
								result.getString("returnGetOnStation") + "-->"
										+ result.getString("returnGetOffStation")));
						homeView.setVisibility(View.VISIBLE);
						companyView.setVisibility(View.VISIBLE);
						times.append("(上班：" + result.getString("homeTime") + ","
								+ "下班：" + result.getString("workTime") + ")");
					} else if (childType.equals("3")) {
						companyView.setText(formatLabel("下班站点：",
								result.getString("returnGetOnStation") + "-->"
										+ result.getString("returnGetOffStation")));
						companyView.setVisibility(View.VISIBLE);
						times.append("(下班：" + result.getString("workTime") + ")");
					}
					// A separator goes only between entries, not after the last one.
					if (i < childCount - 1) {
						times.append("\r\n");
					}
				}
				timeView.setText(times.toString());
				times.setLength(0);
			}

			// Set after the type branch for all types, as long as nothing earlier threw.
			orderIdView.setText(formatLabel("订单编号：", orderId));
			routeView.setText(formatLabel(
					"订单线路：",
					result.getString("lineStartName") + "-->"
							+ result.getString("lineEndName")));
			priceView.setText(formatLabel("总价：",
					result.getString("pay") + "元(" + result.getString("countDay")
							+ "天)"));
			// Name and phone come from the "mydata" preferences, not from the order JSON.
			nameEdit.setText(PreferencesUtils.getString(
					OrderDetailsActivity.this, "mydata", "name"));
			phoneEdit.setText(PreferencesUtils.getString(
					OrderDetailsActivity.this, "mydata", "phonenum"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the label in grey and the value in blue font tags; value is inserted unescaped, so any
	 * HTML in it is rendered as markup.
	 */
	private Spanned formatLabel(String labelStr, String value) {
		return Html.fromHtml("<font color='#aaaaaa'>" + labelStr
				+ "</font><font color='#0391da'>" + value + "</font>");
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same page name for analytics.
		MobclickAgent.onPageStart("OrderDetailsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderDetailsActivity");
		MobclickAgent.onPause(this);
	}
}
