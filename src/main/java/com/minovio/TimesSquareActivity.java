/*
 * Date-picker screen that returns the chosen ride dates to its caller. Intent extras give the time
 * type, work state, a lock flag, go and off times and a type list. These set the calendar's range
 * and selection mode. On OK, "day" mode returns formatted date strings plus the calendar's type
 * list; other modes return the first and last selected Date. Both use result code 1. Holiday data
 * is re-requested through ApiClient, with TimesSquareHandler taking the reply, when the stored
 * request date is over 10 apart from today. The work-state radio group is shown only in "day"
 * mode.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.bean.SpecialDate;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.squareup.timessquare.CalendarPickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间，天数选择界面
 */
public class TimesSquareActivity extends Activity implements View.OnClickListener {

	private TextView txtTitle;
	private TextView timessquare_tv;
	private Button btn_back;
	private Button ok_btn;
	private RadioGroup radio_group;
	private RadioButton rbtn_gowork, rbtn_offwork, rbtn_return;
	public LoadingDialog loadingDialog;
	
	private String workState;
	List<SpecialDate> specialDates;
	private String timeType;
	private List<String> selectedTimes;
	private List<String> selectedTypes;
	CalendarPickerView calendarView;
	private String isNull = "";
	private String goTime,offTime;
	/**
	 * Replaced in initData by the "list_timetype" extra, which only "day" mode passes on to the
	 * calendar.
	 */
	private List<String> typeList= new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.times_square);
		
		initData();
	}

	/**
	 * A field initializer runs when the activity is constructed, before onCreate, so the handler
	 * exists when initData sends its request.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TimesSquareHandler(this);

	private void initData() {
		//获取本地存储的最近一次的请求日期
		String oldString = PreferencesUtils.getString(this, "specialdate", "oldday");
		// With an empty stored value savedDay stays 0, so the difference below exceeds 10 and the
		// reload runs.
		if(!oldString.equals("")) {
			savedDay = Integer.parseInt(oldString);	
		}
		loadingDialog = LoadingDialog.create(this);
		//当前系统日期
		String currentDay = DateUtil.getCompactDate();
		//相隔超过10天，则重新加载数据
		if((Integer.parseInt(currentDay) - savedDay) > 10) {
			//弹出进度条
			loadingDialog.show();
			//重新请求最新假节日数据
			ApiClient.getInstance(this).requestSpecialDates(handler);
		}

		timeType = getIntent().getStringExtra("timeType");//类型
		workState = getIntent().getStringExtra("iswork");//点击"上班"或者"返程"
		// May be null when the extra is absent; setupViews checks for null before comparing.
		isNull = getIntent().getStringExtra("isNull");//是否需要禁止点击
		goTime = getIntent().getStringExtra("gotime");
		offTime = getIntent().getStringExtra("offtime");
		// Unchecked cast of the serializable extra.
		typeList = (List<String>) getIntent().getSerializableExtra("list_timetype");//用来判断周末/上班的对照表
		
		// The calendar must be built before setWorkstate, since calendarView is assigned inside
		// initCalendar.
		initCalendar();// 加载日历视图
		calendarView.setWorkstate(workState);
		txtTitle = (TextView) findViewById(R.id.txtTitle_all); //标题
		timessquare_tv = (TextView) findViewById(R.id.timessquare_tv);
		btn_back = (Button) findViewById(R.id.btn_back); //返回
		ok_btn = (Button) findViewById(R.id.ok_btn); //完成
		radio_group = (RadioGroup) findViewById(R.id.radiogroup); //上班/返程的组
		rbtn_gowork = (RadioButton) findViewById(R.id.rbtn_gowork); //上班按钮
		rbtn_offwork = (RadioButton) findViewById(R.id.rbtn_offwork); //下班按钮
		rbtn_return = (RadioButton) findViewById(R.id.rbtn_return); //返程按钮
		
		if(!timeType.equals("day")) { // 非按天选择时隐藏提示
		    timessquare_tv.setVisibility(View.GONE);
			radio_group.setVisibility(View.GONE); //上班和返程的RadioGroup
		}
		
		
		/**
		 * 初始化工作
		 */
		setupViews();

	}

	/**
	 * 创建日历
	 */
	private void initCalendar() {
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);//自定义日历控件

		final Calendar nextYear = Calendar.getInstance();
		
		ArrayList<Date> selectDates = new ArrayList<Date>();
		// Day mode allows today through 14 days ahead (adding 0 months changes nothing): opened on
		// 3 March, the range ends on 17 March; several dates may be picked and none are
		// preselected.
		if(timeType.equals("day")) { // 按天范围设置
			nextYear.add(Calendar.MONTH, 0);
			nextYear.add(Calendar.DAY_OF_MONTH, 14);
			calendarView.a(new Date(), nextYear.getTime(),timeType,typeList,goTime,offTime)
					  .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
					  .a(selectDates);
		} else if(timeType.equals("month")) { // 按月范围设置
			// Month mode ends on the first of the month three months ahead: from 20 May, add 3
			// months gives 20 August, then day 1 gives 1 August; only one date may be picked.
			nextYear.add(Calendar.MONTH, 3);
			nextYear.set(Calendar.DAY_OF_MONTH, 1);
			calendarView.a(new Date(), nextYear.getTime(),timeType,"","")
					  .inMode(CalendarPickerView.SelectionMode.SINGLE)
					  .a(selectDates);
		} else { // 其他类型范围设置
			// Every other type, such as "work" or "limitday", ends on the first of the month two
			// months ahead: from 20 May the end is 1 July.
			nextYear.add(Calendar.MONTH, 2);
			nextYear.set(Calendar.DAY_OF_MONTH, 1);
			calendarView.a(new Date(), nextYear.getTime(),timeType,"","")
					  .inMode(CalendarPickerView.SelectionMode.SINGLE)
					  .a(selectDates);
		}
	}

	/**
	 * Sets the title per time type; an unknown type keeps the layout's title. It then checks the
	 * radio button for the work state: "上班" checks go-to-work, "下班" checks off-work, and any other
	 * value checks return.
	 */
	private void setupViews() {
		if(timeType.equals("day")){
			txtTitle.setText("按天选择乘车日期");
		} else if(timeType.equals("work")) {
		    txtTitle.setText("按周选择乘车日期");
		} else if(timeType.equals("month")) {
			txtTitle.setText("按月选择乘车日期");
		} else if(timeType.equals("limitday")) {
			txtTitle.setText("按限行日选择乘车日期");
		}

		/**
		 * 上下班单选按钮的逻辑设置
		 */
		if(workState.equals("上班")) {
			rbtn_gowork.setChecked(true);
			rbtn_offwork.setChecked(false);
			rbtn_return.setChecked(false);
		} else if(workState.equals("下班")) {
		    rbtn_offwork.setChecked(true);
		    rbtn_gowork.setChecked(false);
		    rbtn_return.setChecked(false);
		} else {
			rbtn_gowork.setChecked(false);
		    rbtn_offwork.setChecked(false);
		    rbtn_return.setChecked(true);
		}

		// "towork" unchecks and disables the go-to-work and return buttons, leaving only off-work
		// usable; "offwork" does the same to off-work and return.
		if(isNull!=null&&(!isNull.equals(""))){
			if(isNull.equals("towork")) {
				rbtn_gowork.setChecked(false);
		    	rbtn_return.setChecked(false);
		    	rbtn_gowork.setEnabled(false);
		    	rbtn_return.setEnabled(false);
		    } else if(isNull.equals("offwork")) {
		    	rbtn_offwork.setChecked(false);
		    	rbtn_return.setChecked(false);
		    	rbtn_offwork.setEnabled(false);
		    	rbtn_return.setEnabled(false);
		    }
		}
		btn_back.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		// The listener is attached after the initial setChecked calls, so those calls do not
		// trigger it.
		radio_group.setOnCheckedChangeListener(new WorkStateCheckedListener(TimesSquareActivity.this));
	}

	/**
	 * Initialised at construction, before onCreate, so the value parsed in initData is not reset
	 * by this declaration.
	 */
	int savedDay = 0;
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back: //返回
			finish();
			break;
		case R.id.ok_btn: // 取得选择到的日期，返回给调用者
			SimpleDateFormat myFmt = new SimpleDateFormat("yyyy年MM月dd日");
			Intent intent = new Intent();
			intent.putExtra("timeType", timeType); // 时间类型
		
				if(timeType.equals("day")) { // timeType不为 day 是区间判断时间 例如：月，周，限行日
					List<Date> dates = calendarView.getSelectedDates(); // 按返回选择到的天数，天数区间
					// With no selection the screen stays open and no result is set.
					if(dates.size() == 0) {
						ToastUtils.showShort(this, "您没有选择任何天数！"); // 如果用户未选择任何日期进行轻提示。
						return;
					}
					
					selectedTimes = new ArrayList<String>();
					// The type list is taken from the calendar view as-is.
					selectedTypes = calendarView.f();//新增的类型数组
					for(Date date : dates) {
						String strDate = myFmt.format(date); // format : yyyy年MM月dd日
						Log.e("TAG=strDate=", strDate.toString());
						selectedTimes.add(strDate); // 服务的时间格式 : 2012年12月12日
					}
					Log.e("TAG=list_time=", selectedTimes.toString());
					intent.putExtra("time", (Serializable) selectedTimes); // 时间 formart : 2012年12月12日  ...
					intent.putExtra("type", (Serializable) selectedTypes);//新增的类型标示 formart : 周末/上班
				} else {
					List<Date> dates = calendarView.getSelectedDates();
					if(dates.size() == 0) {
						ToastUtils.showShort(this, "您没有选择任何天数！");
						return;
					}
					// Copies of the first and last selected dates; with a single selection both
					// extras carry the same day.
					Date date1 = new Date(dates.get(0).getTime());
					Date date2 = new Date(dates.get(dates.size()-1).getTime());
					intent.putExtra("time", date1);
					intent.putExtra("time2", date2);
					Logger.logError("TAG date1 date2", date1+"+++++"+date2);
				}
			// The back button finishes without setResult, so the caller only sees code 1 after OK.
			setResult(1, intent);
			finish();
			break;
		}
	}

}
