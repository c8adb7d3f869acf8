/*
 * Lists orders in an XListView. As soon as the view is created it requests them from ApiClient
 * with "1" as the first argument, and the reply goes to an ExpireOrdersHandler bound to this
 * fragment. It owns no dialog but shows the static loadingDialog of AllOrderFragmentTabs, so that
 * field must be set before this view is created. Pull-to-refresh is off, and refresh and load-more
 * at most reset the list's indicators.
 */
package com.minovio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovio.AllOrderFragmentTabs;
import com.minovio.R;
import com.minovio.adapter.OrderAdapter;
import com.minovio.bean.Order;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_expire extends Fragment implements XListView.XListViewListener {
	XListView listView;
	TextView infoView;
	List<Order> orders = new ArrayList<Order>();
	OrderAdapter adapter;
	private boolean firstLoad = true;
	@SuppressLint("HandlerLeak")
	Handler handler = new ExpireOrdersHandler(this);

	public static Fragment_expire newInstance(CharSequence expire) {
		Fragment_expire fragment_expire = new Fragment_expire();
		
		Bundle bundle = new Bundle();
		bundle.putCharSequence("expire", expire);

		return fragment_expire;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.order_expire_fragment, container,
				false);
		listView = (XListView) view.findViewById(R.id.orderexpire_listview);
		listView.setSelector(android.R.color.transparent);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		infoView = (TextView)view.findViewById(R.id.info_tv);
		AllOrderFragmentTabs.loadingDialog.show();
		ApiClient.getInstance(getActivity()).getOrderList(handler, "1", "1", "10");
		return view;
	}
	
	@Override
	public void onRefresh() {
		stopRefreshing();
	}

	@Override
	public void onLoadMore() {
		if (firstLoad) {

		} else {
			stopRefreshing();
		}
	}

	/**
	 * Stops both header and footer indicators and stamps the current time as the last refresh.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getDateTime());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tracked under the same page name as Fragment_resever, started here and ended in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart("OrderDetailsFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("OrderDetailsFragmentTabs");
	}
}
