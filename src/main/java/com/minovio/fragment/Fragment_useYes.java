/*
 * Lists the user's used coupons. onCreateView sets up the XListView with pull refresh off, shows a
 * loading dialog kept in a static field and requests coupons from ApiClient with the argument "2".
 * Replies go to a UsedCouponHandler built with this fragment. The list callbacks only end the
 * loading indicators and stamp the refresh time.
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
import com.minovio.adapter.CouponAdapter;
import com.minovio.bean.Coupon;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.widget.LoadingDialog;
import com.minovio.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用优惠券Fragment
 */
public class Fragment_useYes extends Fragment implements XListView.XListViewListener {
	/**
	 * Keeps title in the arguments under the key useYes.
	 */
	public static Fragment_useYes newInstance(CharSequence title) {
		Fragment_useYes fragment = new Fragment_useYes();
		Bundle bundle = new Bundle();
		bundle.putCharSequence("useYes", title);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	XListView couponListView;
	CouponAdapter couponAdapter;
	
	TextView infoView;
	List<Coupon> coupons = new ArrayList<Coupon>();
	
	private boolean isFirstLoad = true;

	@SuppressLint("HandlerLeak")
	Handler dataHandler = new UsedCouponHandler(this);

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.order_expire_fragment,container, false);
		infoView= (TextView) rootView.findViewById(R.id.info_tv);
		couponListView =(XListView) rootView.findViewById(R.id.orderexpire_listview);
		couponListView.setSelector(android.R.color.transparent);//去除item点击时的颜色
		//隐藏下拉刷新时间和标题
		couponListView.setPullRefreshEnable(false);
		//添加XListView监听器
		couponListView.setXListViewListener(this);
		// Shown before the request starts; because the field is static, the latest view's dialog
		// replaces any earlier one.
		loadingDialog = LoadingDialog.create(getActivity());
		loadingDialog.show();
		ApiClient.getInstance(getActivity()).requestCoupons(dataHandler, "2");//数据请求
		return rootView;
	}
	/**
	 * Public and static, so it is shared by every instance of this class but is separate from the
	 * field of the same name in Fragment_useNo.
	 */
	public static LoadingDialog loadingDialog;
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking under the same page name that Fragment_useNo uses, paired with
		// onPageEnd in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart("OrderDetailsFragmentTabs"); 
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("OrderDetailsFragmentTabs");  
	}

	@Override
	public void onRefresh() {//XListView下拉刷新事件
		finishLoading();
	}

	@Override
	public void onLoadMore() {//XListView上拉刷新事件
		// Load-more stops the footer only once isFirstLoad is false, while pull refresh stops it
		// every time.
		if (!isFirstLoad) {// 上拉加载
			finishLoading();
		}
	}
	private void finishLoading() {//刷新时间
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		couponListView.setRefreshTime(DateUtil.getDateTime());
	} 
}
