/*
 * Lists apply entries in an XListView. Creating the view shows a loading dialog and requests the
 * list from ApiClient, and the reply goes to a handler built on this fragment. Pull-to-refresh is
 * off, and refresh and load-more at most reset the list's indicators. deleteApply stores its row,
 * list and fail view in fields before its request, so the handler can read them later. The
 * adapter, checked states and dialog are static, so every instance of this class shares them.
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

public class Fragment_Apply extends Fragment implements XListView.XListViewListener {

	XListView listView;
	public TextView infoView;
	List<ApplyLine> applyLines = new ArrayList<ApplyLine>();
	public static Boolean[] checkedStates;
	int selectedIndex;
	public static ApplyLineAdapter applyAdapter;
	private boolean firstLoad = true;

	/**
	 * Reassigned on each onCreateView, so deleteApply shows the dialog belonging to the most
	 * recently created view.
	 */
	public static LoadingDialog loadingDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new ApplyResultHandler(this);

	public static Fragment_Apply newInstance(CharSequence expire) {
		Fragment_Apply applyFragment = new Fragment_Apply();

		Bundle bundle = new Bundle();
		bundle.putCharSequence("Apply", expire);

		return applyFragment;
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
		// The handler receives the reply, so nothing comes back here and the view is returned
		// while the request may still be pending.
		ApiClient.getInstance(getActivity()).getApplyList(handler, "1", "1", "10");
		listView.setOnItemClickListener(new ApplyItemClickListener(this));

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
	 * Stops both the header and footer indicators and stamps the current time as the last refresh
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
		// Page start here pairs with page end in onPause, under the same name Fragment_ApplyOk
		// uses.
		com.umeng.analytics.MobclickAgent.onPageStart("MyApplyFragmentTabs");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MyApplyFragmentTabs");
	}

	/**
	 * Keeps the position, list and fail view so the handler can update that row when deleteApply
	 * replies; a later call replaces them before the earlier reply is handled.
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
