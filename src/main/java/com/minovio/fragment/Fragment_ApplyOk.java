/*
 * Lists a second set of apply entries, built like Fragment_Apply from the same layout with its own
 * static dialog and adapter fields. It requests the list with "2" as the first argument and sets
 * no item click listener. Creating the view shows the loading dialog and sends the request, and
 * the reply goes to an ApplyOkHandler bound to this fragment. Refresh and load-more at most reset
 * the list's indicators. deleteApply keeps its row, list and fail view in fields for that handler.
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

import com.minovio.R;
import com.minovio.adapter.ApplyLineAdapter;
import com.minovio.bean.ApplyLine;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.widget.LoadingDialog;
import com.minovio.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ApplyOk extends Fragment implements XListView.XListViewListener {
	XListView listView;
	TextView infoView;
	List<ApplyLine> applyLines = new ArrayList<ApplyLine>();
	public static Boolean[] checkedStates;
	int selectedIndex;
	public static ApplyLineAdapter applyAdapter;
	private boolean firstLoad = true;
	/**
	 * Reassigned on each onCreateView, so deleteApply shows the dialog created by the most recent
	 * view.
	 */
	public static LoadingDialog loadingDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new ApplyOkHandler(this);

	public static Fragment_ApplyOk newInstance(CharSequence expire) {
		Fragment_ApplyOk applyOkFragment = new Fragment_ApplyOk();

		Bundle bundle = new Bundle();
		bundle.putCharSequence("ApplyOk", expire);

		return applyOkFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.order_expire_fragment, container,
				false);
		listView = (XListView) view.findViewById(R.id.orderexpire_listview);
		infoView = (TextView)view.findViewById(R.id.info_tv);
		listView.setSelector(android.R.color.transparent);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		
		loadingDialog = LoadingDialog.create(getActivity());

		loadingDialog.show();
		// Only the first argument differs from Fragment_Apply's request; the reply goes to handler
		// while the view is returned.
		ApiClient.getInstance(getActivity()).getApplyList(handler, "2", "1", "10");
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
	 * Stops both header and footer indicators and records the current time as the last refresh
	 * time.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getDateTime());
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("MyApplyFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MyApplyFragmentTabs");
	}

	/**
	 * Keeps the row position, list and fail view for the handler to use when deleteApply replies.
	 */
	public void deleteApply(String applyId, int position,
			List<ApplyLine> adapterData, TextView failView) {
		loadingDialog.show();
		selectedIndex = position;
		applyLines = adapterData;
		infoView = failView;
		ApiClient.getInstance(getActivity()).deleteApply(handler, applyId);
	}
}
