/*
 * Shows orders in two lists from one layout: a plain ListView, and a SwipeMenuListView whose rows
 * get a delete menu and swipe handling. Creating the view finds all views first. setupLists then
 * configures both lists, shows the loading dialog owned by AllOrderFragmentTabs and requests
 * orders with "0" as the first argument; the reply goes to a ReserveOrdersHandler bound to this
 * fragment. Each list gets its own click listener.
 */
package com.minovio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.minovio.AllOrderFragmentTabs;
import com.minovio.R;
import com.minovio.adapter.OrderAdapter;
import com.minovio.bean.Order;
import com.minovio.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class Fragment_resever extends Fragment {

	TextView infoView, firstTabView, secondTabView;
	ListView listView;
	SwipeMenuListView swipeListView;
	OrderAdapter listAdapter, swipeAdapter;
	List<Order> paidOrders = new ArrayList<Order>();
	List<Order> orders = new ArrayList<Order>();
	List<Order> unpaidOrders = new ArrayList<Order>();
	@SuppressLint("HandlerLeak")
	Handler handler = new ReserveOrdersHandler(this);
	int deletePosition;

	public static Fragment_resever newInstance(CharSequence reserve) {
		Fragment_resever fragment_resever = new Fragment_resever();

		Bundle bundle = new Bundle();
		bundle.putCharSequence("resever", reserve);
		return fragment_resever;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.order_resever_fragment, container, false);

		bindViews(view);

		return view;
	}

	private void setupLists() {
		listView.setSelector(android.R.color.transparent);
		swipeListView.setSelector(android.R.color.transparent);
		// The menu creator and listeners are installed before the request is sent, so they are in
		// place for whatever rows the reply fills.
		setupSwipeMenu();
		AllOrderFragmentTabs.loadingDialog.show();
		ApiClient.getInstance(getActivity()).getOrderList(handler, "0", "1", "10");
		listView.setOnItemClickListener(new ReserveOrderClickListener(this));
		swipeListView.setOnItemClickListener(new UnpaidOrderClickListener(this));
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.orderdetails_listview1);
		swipeListView = (SwipeMenuListView) view
				.findViewById(R.id.orderdetails_listview2);
		infoView = (TextView) view.findViewById(R.id.info_tv);
		firstTabView = (TextView) view.findViewById(R.id.textView1);
		secondTabView = (TextView) view.findViewById(R.id.textView2);
		// Called last, because setupLists uses listView and swipeListView found above.
		setupLists();
	}

	/** Sets up the menu, menu clicks and swipes of the swipe list. */
	public void setupSwipeMenu() {
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		swipeListView.setMenuCreator(creator);
		swipeListView
				.setOnMenuItemClickListener(new DeleteMenuItemClickListener(
						this));
		swipeListView.setOnSwipeListener(new DeleteSwipeListener(this));
	}

	/**
	 * Converts dp to pixels with the display density and truncates: density 2.0 turns 90 into 180,
	 * and density 1.5 turns 45 into 67.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("OrderDetailsFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("OrderDetailsFragmentTabs");
	}

}
