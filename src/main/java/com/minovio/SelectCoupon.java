/*
 * Lists the user's coupons in an XListView for selection. onCreate wires the views, disables
 * pull-to-refresh, and requests coupons with "1"; the reply goes to a CouponListHandler bound to
 * this activity. Item taps go to CouponItemClickListener and the back button to
 * CouponCloseListener. The refresh and load-more callbacks do no loading of their own; they only
 * stop the list's indicators.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.adapter.CouponAdapter;
import com.minovio.bean.Coupon;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.widget.LoadingDialog;
import com.minovio.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *使用优惠券
 */
public class SelectCoupon extends Activity implements XListView.XListViewListener{
	private TextView titleText;
	private Button    backButton;//返回
	XListView  couponList;
	TextView infoText;
	CouponAdapter couponAdapter;
	List<Coupon> coupons=new ArrayList<Coupon>();
	/**
	 * Static, so code outside the activity can reach the dialog shown during the coupon request.
	 */
	public static LoadingDialog loadingDialog ;
	@SuppressLint("HandlerLeak")
	Handler handler = new CouponListHandler(this);
	boolean isInitialLoad=true;

	//============================================================= 生命周期 方法重写==================================     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcoupon);
		infoText=(TextView)findViewById(R.id.info_tv);
		titleText = (TextView)findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		couponList=(XListView)findViewById(R.id.orderexpire_listview);
		// A transparent selector means tapping an item draws no highlight.
		couponList.setSelector(android.R.color.transparent);
		titleText.setText("选择优惠券");
		backButton.setOnClickListener(new CouponCloseListener(SelectCoupon.this));
		couponList.setPullRefreshEnable(false);
		couponList.setXListViewListener(this);
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.show();
		ApiClient.getInstance(this).getCoupons(handler,
				"1");
		
	}
	
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("SelectCoupon");
			MobclickAgent.onResume(this);
		}
		 @Override
		    public void onPause() {
		    	super.onPause();
		    	MobclickAgent.onPageEnd("SelectCoupon");
			    MobclickAgent.onPause(this);
		    }
	//============================================================= UI组件的初始化和事件处理==================================     
    //加载更多
	//完成列表刷新及时同步列表刷新时间
	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in onCreate; if this is still called, it only stops the
		// indicators.
		loadComplete();
	}
	@Override
	public void onLoadMore() {
		// While the first load is under way the callback does nothing. CouponListHandler clears
		// isInitialLoad once that reply is handled; from then on load-more stops its indicator.
		if(isInitialLoad){
			
		}else{
			loadComplete();
		}
	}
	/**
	 * Stops both indicators and stamps the list's refresh time with DateUtil.getDateTime().
	 */
	private void loadComplete() {
		couponList.stopRefresh();
		couponList.stopLoadMore();
		couponList.setRefreshTime(DateUtil.getDateTime());
		
	}
}
