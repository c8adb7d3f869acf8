/*
 * Shows an order passed in through intent extras and starts either a payment or a payment check.
 * Both actions run as Runnables on new threads: OrderPayTask receives an order string built here,
 * and OrderPayCheckTask receives only this activity. Both report through handler, which is bound
 * to this activity. The extras are read once in onCreate and are the only source for both the
 * display and the order string.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单支付：显示订单，经支付宝支付（OrderPayTask），结果由 OrderPayHandler 处理。
 */
public class OrderPayActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton, payButton, checkButton;
	private TextView orderIdView, routeView, timeView, priceView;
	/**
	 * An extra that is missing reads as null and shows up as the text "null" wherever it is
	 * concatenated.
	 */
	private String orderId, route, price, time, dayCount;

	/** OrderPayTask (what 1) and OrderPayCheckTask (what 2) report here. */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderPayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderpay);
		ExitApplication.getInstance().addActivity(this);
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		payButton = (Button) findViewById(R.id.orderpay_pay);
		checkButton = (Button) findViewById(R.id.orderpay_check);
		orderIdView = (TextView) findViewById(R.id.orderpay_orderid);
		routeView = (TextView) findViewById(R.id.orderpay_route);
		timeView = (TextView) findViewById(R.id.orderpay_time);
		priceView = (TextView) findViewById(R.id.orderpay_price);

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		route = intent.getStringExtra("passenger_route_str");
		price = intent.getStringExtra("rideprice");
		time = intent.getStringExtra("passenger_time");
		dayCount = intent.getStringExtra("ridenum");

		titleView.setText("订单支付");
		orderIdView.setText("订单编号：" + orderId);
		routeView.setText("订单线路：" + route);
		timeView.setText("乘车时间：" + time);
		// For example, rideprice "120" with ridenum "5" is shown as 总价：120元（共5天）.
		priceView.setText("总价：" + price + "元（共" + dayCount + "天）");
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The guard also covers the pay button, so a double tap does not start two payment
		// threads.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.orderpay_pay:
			// The order string carries the order only; no signing key is held by the app.
			String orderInfo = "out_trade_no=\"" + orderId + "\""
					+ "&subject=\"" + route + "\""
					+ "&body=\"" + route + "（" + time + "）\""
					+ "&total_fee=\"" + price + "\"";
			// The payment call blocks, so it runs on a worker thread.
			new Thread(new OrderPayTask(this, orderInfo)).start();
			break;
		case R.id.orderpay_check:
			new Thread(new OrderPayCheckTask(this)).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderPayActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderPayActivity");
		MobclickAgent.onPause(this);
	}

}
