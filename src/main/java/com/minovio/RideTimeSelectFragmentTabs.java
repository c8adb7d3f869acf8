/*
 * Hosts four ride-time fragments (day, work, month, limitday) in one container, switched through a
 * RadioGroup listener. On create it asks ApiClient for the line's ticket prices, with replies
 * going to a RideTimeSelectHandler bound to this activity. It also refreshes special dates when
 * the cached stamp is too old. showFragment adds each fragment once under a tag and afterwards
 * only hides and shows it, so a fragment keeps its state across tab switches. Results from screens
 * started by the fragments arrive here and are routed by the "timeType" extra.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.bean.SpecialDate;
import com.minovio.fragment.Fragment_ridetime_day;
import com.minovio.fragment.Fragment_ridetime_limitday;
import com.minovio.fragment.Fragment_ridetime_month;
import com.minovio.fragment.Fragment_ridetime_work;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 *
 *乘车时间选择主界面 
 */
public class RideTimeSelectFragmentTabs extends FragmentActivity  {
	/**
	 * Static and reassigned in each instance's initViews, so it always refers to the dialog of the
	 * most recently created instance.
	 */
	public static LoadingDialog loadingDialog;
	/**
	 * These price strings are static: they outlive the activity, are shared by every instance, and
	 * are never reset in this class.
	 */
	public static String dayPrice;
	public static String weekPrice;
	public static String monthPrice;
	//每月有限制的日期
	public static String limitDayPrice;
	private TextView titleText;
	private Button    backButton;//返回
	private RadioGroup tabGroup;
	private String lineId;
	/**
	 * The listener holds this activity so a tab change can act on it.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RideTimeRadioListener(this);
	@SuppressLint("HandlerLeak")
	Handler  handler=new RideTimeSelectHandler(this);
	Fragment_ridetime_day dayFragment;
	Fragment_ridetime_work workFragment;
	Fragment_ridetime_month monthFragment;
	Fragment_ridetime_limitday limitDayFragment;
	List<SpecialDate> specialDates;
	public static String weekReturnPrice,monthReturnPrice,limitDayReturnPrice;
	//============================================================= 生命周期 方法重写==================================     
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a rotation or a process restore the fragment manager has already restored the
		// fragments added below; the fields take them back, so none is added twice.
		dayFragment = (Fragment_ridetime_day) getSupportFragmentManager().findFragmentByTag("day");
		workFragment = (Fragment_ridetime_work) getSupportFragmentManager().findFragmentByTag("work");
		monthFragment = (Fragment_ridetime_month) getSupportFragmentManager().findFragmentByTag("month");
		limitDayFragment = (Fragment_ridetime_limitday) getSupportFragmentManager().findFragmentByTag("limitday");
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.ridetime_select);
		 lineId=getIntent().getStringExtra("lineID");	
		// Must precede the dialog's show() call below, because the dialog is created inside
		// initViews.
		initViews();//初始化控件
		
		//从服务器上获取线路的乘车时间数据
		loadingDialog.show();
		// The price reply goes to the handler; this request is sent on every create.
		ApiClient.getInstance(this).getTicketPrices(handler, lineId);

		
	}
		//============================================================= UI组件的初始化和事件处理==================================     
		private void initViews() {
			titleText = (TextView) findViewById(R.id.txtTitle_all);
			backButton = (Button)findViewById(R.id.btn_back);
			tabGroup=(RadioGroup)findViewById(R.id.radiogroup);
			loadingDialog = LoadingDialog.create(this);
			titleText.setText("乘车时间选择");
			//当前天数 大于 缓存中的旧的时间，重新获取日期数据
			String oldDay=PreferencesUtils.getString(this, "specialdate", "oldday");
			int  oldDays=0;
			if(!oldDay.equals("")){
				oldDays=Integer.parseInt(oldDay);
			}
			// Compares the two stamps as plain integers, so the threshold below applies to their
			// numeric difference. For example, oldDays 0 and any newDays above 10 triggers a
			// fetch. This class never writes "oldday".
			int newDays=Integer.parseInt(DateUtil.getCompactDate());
			//超过10天，重新获取特殊日期
			if(newDays-oldDays>10){
				loadingDialog.show();
				//获取特殊日期	
				ApiClient.getInstance(this).getSpecialDates(handler);
			}
			backButton.setOnClickListener(new FinishClickListener(RideTimeSelectFragmentTabs.this));
			tabGroup.setOnCheckedChangeListener(checkedChangeListener);
		}
		 
		/**
		 * 点击不同Radiobutton显示不同的Fragment
		 * @param index
		 */
		//显示隐藏Fragment
		void showFragment(int index) {
			// Hides every fragment that exists, then adds or shows only the one for index, all in
			// one commit. An index outside 0–3 leaves them all hidden.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			hideFragments(ft);
			switch (index) {
			case 0:
				if (dayFragment == null) {
					dayFragment = new Fragment_ridetime_day();
					// The tag matches the findFragmentByTag lookup in onCreate, so a restored
					// fragment is found again rather than added a second time.
					ft.add(R.id.fragment, dayFragment, "day");
				} else {
					ft.show(dayFragment);
				}
				break;
			case 1:
				if (workFragment == null) {
					workFragment = new Fragment_ridetime_work();
					ft.add(R.id.fragment, workFragment, "work");
				} else {
					ft.show(workFragment);
				}
				break;
			case 2:
				if (monthFragment == null) {
					monthFragment = new Fragment_ridetime_month();
					ft.add(R.id.fragment, monthFragment, "month");
				} else {
					ft.show(monthFragment);
				}
				break;
			case 3:
				if (limitDayFragment == null) {
					limitDayFragment = new Fragment_ridetime_limitday();
					ft.add(R.id.fragment, limitDayFragment, "limitday");
				} else {
					ft.show(limitDayFragment);
				}
				break;
			default:
				break;
			}
			ft.commit();
		}

		private void hideFragments(FragmentTransaction ft) {
			if (dayFragment != null) {
				ft.hide(dayFragment);
			}
			if (workFragment != null) {
				ft.hide(workFragment);
			}
			if (monthFragment != null) {
				ft.hide(monthFragment);
			}
			if (limitDayFragment != null) {
				ft.hide(limitDayFragment);
			}

		}
		//============================================================= 事件处理==================================     			
								

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//接收返回值
			if(resultCode==1){
					// Each screen that returns result code 1 must set "timeType", since equals is
					// called on it directly. A flag not among the four values is ignored.
					String senderFlag = data.getStringExtra("timeType");
					//此处为了区别是从哪个fragment发送的，所以判断相应的标志
					if(senderFlag.equals("day")){
						dayFragment.onActivityResult(requestCode, resultCode, data);
					}else if(senderFlag.equals("work")){
						workFragment.onActivityResult(requestCode, resultCode, data);
					}else if(senderFlag.equals("month")){
						monthFragment.onActivityResult(requestCode, resultCode, data);
					}else if(senderFlag.equals("limitday")){
						limitDayFragment.onActivityResult(requestCode, resultCode, data);
					}
			}
			
		}
		@Override
		public void onResume() {
			super.onResume();
		    MobclickAgent.onResume(this);
		}
		 @Override
		    public void onPause() {
		    	super.onPause();
		    	MobclickAgent.onPause(this);
		    }
}
