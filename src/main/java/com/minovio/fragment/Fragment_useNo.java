/*
 * Lists the user's unused coupons and holds the input for adding a coupon by code. onCreateView
 * shows a loading dialog kept in a static field, then asks ApiClient for coupons with the argument
 * "1" (the used-coupon tab passes "2") and dataHandler as the target. The handler, the coupon-code
 * watcher and the toggle listener are all built with this fragment. The XListView callbacks only
 * end the refresh and load-more indicators and stamp the refresh time.
 */
package com.minovio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * 未使用优惠券Fragment
 */
public class Fragment_useNo extends Fragment implements XListView.XListViewListener{
	XListView couponListView;
	CouponAdapter couponAdapter;
	
	TextView infoView;
	ImageView addCouponImage;
	EditText couponCodeInput;
	List<Coupon> coupons = new ArrayList<Coupon>();
	
	Animation inAnimation;
	Animation outAnimation;
	private FrameLayout couponLayout1;
	private FrameLayout couponLayout2;
	
	/**
	 * Starts true and is read only by onLoadMore, which ends the footer just when it is false.
	 */
	private boolean isFirstLoad = true;

	@SuppressLint("HandlerLeak")
	Handler dataHandler = new UnusedCouponHandler(this);
	/**
	 * Stores title in the arguments under the key useNo.
	 */
	public static Fragment_useNo newInstance(CharSequence title) {
		Fragment_useNo fragment = new Fragment_useNo();
		Bundle bundle = new Bundle();
		bundle.putCharSequence("useNo", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.order_expire_fragment,container, false);
		infoView= (TextView) rootView.findViewById(R.id.info_tv);
		couponLayout1=(FrameLayout) rootView.findViewById(R.id.addcoupon_framelayout1);
		couponLayout2=(FrameLayout) rootView.findViewById(R.id.addcoupon_framelayout2);
		addCouponImage = (ImageView) rootView.findViewById(R.id.addcoupon_img);
		couponCodeInput= (EditText) rootView.findViewById(R.id.addcoupon_et);
		// Makes both add-coupon containers visible; Fragment_useYes inflates the same layout and
		// does not touch them.
		couponLayout1.setVisibility(View.VISIBLE);
		couponLayout2.setVisibility(View.VISIBLE);
	
		couponListView =(XListView) rootView.findViewById(R.id.orderexpire_listview);
		couponListView.setSelector(android.R.color.transparent);//去除item点击时的颜色
		//隐藏下拉刷新时间和标题
		couponListView.setPullRefreshEnable(false);
		//添加XListView监听器
		couponListView.setXListViewListener(this);
		// The dialog is shown before the request so it covers the load. Because it is stored in a
		// static field, each new view replaces the dialog held for an earlier one.
		loadingDialog = LoadingDialog.create(getActivity());
		loadingDialog.show();
		ApiClient.getInstance(getActivity()).requestCoupons(dataHandler, "1");//数据请求
		couponCodeInput.addTextChangedListener(new CouponCodeWatcher(this));//优惠码输入监听器
		addCouponImage.setOnClickListener(new CouponToggleClickListener(this));//优惠码图标点击事件
		
		return rootView;
	}
	/**
	 * Public and static, so one reference is shared by every instance of this class and
	 * overwritten on each onCreateView.
	 */
	public static LoadingDialog loadingDialog;
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause under the same name.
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
		if (!isFirstLoad) {// 上拉加载
			finishLoading();
		}
	}
	/**
	 * Ends both the pull header and the load-more footer, then records DateUtil.getDateTime() as
	 * the last refresh time.
	 */
	private void finishLoading() {//刷新时间
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		couponListView.setRefreshTime(DateUtil.getDateTime());
	} 
}
