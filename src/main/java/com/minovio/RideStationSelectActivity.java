/*
 * Lets the user choose boarding and alighting stations for the commute line(s) before ride times
 * are picked. On resume it reads the saved home and work locations from preferences. When both are
 * set, it calls ApiClient.matchStations with a RideStationSelectHandler bound to this activity;
 * when either is missing, placeholder texts are shown instead. The up and down rows open
 * RideStationExist, whose result lands in onActivityResult and clears shouldReload so the next
 * onResume keeps the manual pick. The next button checks the shown row texts and forwards the
 * chosen LineDetails and line extras to RideTimeSelectFragmentTabs.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.bean.LineDetails;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *1、乘车站点选择
 */
public class RideStationSelectActivity extends Activity implements View.OnClickListener{


	private TextView titleText;
	private Button    backButton;//返回
	private ImageView homeIcon,companyIcon,upLineIcon,downLineIcon;
	private RelativeLayout homeLayout,companyLayout;
	RelativeLayout upLineLayout,downLineLayout;
	/**
	 * Compared with "1" and "2"; onClick passes "1" for 上班 and "2" for 下班 to RideStationExist, and
	 * lineType "1" always matches on lineId.
	 */
	String lineType;
	private TextView homeKeyText,homeValueText,companyKeyText,companyValueText,upKeyText;
	TextView upValueText,downKeyText,downValueText;
	LineDetails startStation;//上班上车站点
	LineDetails endStation;//上班下车站点
	LineDetails startReturnStation;//下班上车站点
	LineDetails endReturnStation;//下班下车
	private Button addStationButton,nextButton;
	private String lineId;
	/**
	 * Both lists start empty and are replaced in loadIntentData; they are what the up and down
	 * rows hand to RideStationExist.
	 */
	List<LineDetails> detailsList=new ArrayList<LineDetails>();
	List<LineDetails> returnDetailsList=new ArrayList<LineDetails>();
	private String homeLocation;
	private String companyLocation;
	/**
	 * "0" marks a single trip (单程); any other value is the return line's id and makes the trip
	 * two-way.
	 */
	String returnId;
	/**
	 * The location rows set this to true before opening the location screen, and onActivityResult
	 * sets it to false.
	 */
	boolean shouldReload=true;//是否需要重新获取家和公司坐标
	private String isWork;
	/**
	 * Created in loadIntentData and shown just before each match request.
	 */
	public LoadingDialog loadingDialog ;
	/**
	 * The handler holds this activity and is passed to matchStations as the target of its reply.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RideStationSelectHandler(this);
	
	//============================================================= 生命周期 方法重写==================================     
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.ridestation_select);
		// initViews also runs loadIntentData, so lineType, returnId and the row views are set
		// before onResume first reads them.
		initViews();//初始化控件
	}
	
	    
		@Override
		public void onResume() {
			super.onResume();
		    MobclickAgent.onResume(this);
		  	MobclickAgent.onPageStart("RideStationSelectActivity");
			//从站点选择界面返回时不重新进行查询
			if(shouldReload){
			// An empty string counts as "not set" below, for both locations.
			homeLocation=PreferencesUtils.getString(this, "location","homelocation");
			companyLocation=PreferencesUtils.getString(this, "location","worklocation");
			if(!homeLocation.equals("")&&!companyLocation.equals("")){
				homeValueText.setText(homeLocation);
				companyValueText.setText(companyLocation);
				String homeLongitude=PreferencesUtils.getString(this, "location","homelongitude" );
				String	homeLatitude=PreferencesUtils.getString(this, "location", "homelatitude");
				String	 companyLongitude=PreferencesUtils.getString(this, "location","worklongitude");
				String	 companyLatitude=PreferencesUtils.getString(this, "location", "worklatitude");
				//获取上、下班的上、下车站点
				loadingDialog.show();
				// Picks the line to match on. lineType "1" always uses lineId. Otherwise returnId
				// is used unless it is "0": for example, lineType "2" with returnId "37" matches
				// on "37", and with returnId "0" it falls back to lineId.
				if(lineType.equals("1")){
					//查找匹配站点
					ApiClient.getInstance(this).matchStations(handler,
							lineId, homeLongitude,homeLatitude, 
							companyLongitude, companyLatitude);
				}else{
					if(!returnId.equals("0")){//上下班不是同一个班次
						ApiClient.getInstance(this).matchStations(handler,
								returnId, homeLongitude,homeLatitude, 
								companyLongitude, companyLatitude);
					}else{
						ApiClient.getInstance(this).matchStations(handler,
								lineId, homeLongitude,homeLatitude, 
								companyLongitude, companyLatitude);
					}
				}
				
			}else{
				// With a location missing, no match is requested. Each matching row needs both
				// locations, so both rows show "暂无匹配站点", and onClick checks for that exact text
				// before moving on.
				upValueText.setText("暂无匹配站点");
				downValueText.setText("暂无匹配站点");
				// Each location row shows either the saved text or "尚未设置", independently of the
				// other.
				if(homeLocation.equals("")){
					homeValueText.setText("尚未设置");	
				}else{
					homeValueText.setText(homeLocation);
				}
				if(companyLocation.equals("")){
					companyValueText.setText("尚未设置");		
				}else{
					companyValueText.setText(companyLocation);
				}
			}
			}
		}
			@Override
	    public void onPause() {
	    	super.onPause();
	    	MobclickAgent.onPause(this);
	    	MobclickAgent.onPageEnd("RideStationSelectActivity");
	    }
	//============================================================= UI组件的初始化和事件处理==================================     
	private void initViews() {
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		titleText.setText("乘车位置选择");
		
		homeLayout=(RelativeLayout)findViewById(R.id.ridetime1);
		// All four rows reuse one layout with children imageview1, textview_key and
		// textview_value, so each lookup starts from the row's id to reach that row's copy.
		homeIcon=(ImageView)findViewById(R.id.ridetime1).findViewById(R.id.imageview1);
		homeKeyText=(TextView)findViewById(R.id.ridetime1).findViewById(R.id.textview_key);
		homeValueText=(TextView)findViewById(R.id.ridetime1).findViewById(R.id.textview_value);
		
		companyLayout=(RelativeLayout)findViewById(R.id.ridetime2);
		companyIcon=(ImageView)findViewById(R.id.ridetime2).findViewById(R.id.imageview1);
		companyKeyText=(TextView)findViewById(R.id.ridetime2).findViewById(R.id.textview_key);
		companyValueText=(TextView)findViewById(R.id.ridetime2).findViewById(R.id.textview_value);

		upLineLayout=(RelativeLayout)findViewById(R.id.ridetime3);
		upLineIcon=(ImageView)findViewById(R.id.ridetime3).findViewById(R.id.imageview1);
		upKeyText=(TextView)findViewById(R.id.ridetime3).findViewById(R.id.textview_key);
		upValueText=(TextView)findViewById(R.id.ridetime3).findViewById(R.id.textview_value);
		
		downLineLayout=(RelativeLayout)findViewById(R.id.ridetime4);
		downLineIcon=(ImageView)findViewById(R.id.ridetime4).findViewById(R.id.imageview1);
		downKeyText=(TextView)findViewById(R.id.ridetime4).findViewById(R.id.textview_key);
		downValueText=(TextView)findViewById(R.id.ridetime4).findViewById(R.id.textview_value);
		
		addStationButton=(Button)findViewById(R.id.btn_addstation);
		nextButton=(Button)findViewById(R.id.footer_next);
		// Must follow the lookups above, since loadIntentData configures these views and registers
		// their listeners.
		loadIntentData();
		
	}

	private void loadIntentData() {
		// The caller must supply lineType and returnID: both are dereferenced with equals here and
		// in onResume and onClick.
		lineType=getIntent().getStringExtra("lineType");
		lineId=getIntent().getStringExtra("lineID");
		returnId=getIntent().getStringExtra("returnID");
		isWork=getIntent().getStringExtra("iswork");
		detailsList=(List<LineDetails>) getIntent().getSerializableExtra("list_Details");
		// Three cases. Single trip 下班 (returnId "0", lineType "2"): both lists become the return
		// list. Single trip 上班: returnDetailsList stays the empty list. Two-way: each list comes
		// from its own extra.
		if(returnId.equals("0")){
			if(lineType.equals("2")){
				detailsList=(List<LineDetails>) getIntent().getSerializableExtra("list_Details_return");
				returnDetailsList=detailsList;
			}
		}else{
			returnDetailsList=(List<LineDetails>) getIntent().getSerializableExtra("list_Details_return");
		}
		
		// Must exist before onResume, which shows it whenever both locations are set.
		loadingDialog = LoadingDialog.create(this);
		upLineIcon.setVisibility(View.GONE);
		downLineIcon.setVisibility(View.GONE);
		homeKeyText.setText("居住位置");
		companyKeyText.setText("公司位置");
		homeIcon.setImageResource(R.drawable.home_blue);
		companyIcon.setImageResource(R.drawable.company_blue);
		upKeyText.setText("自动匹配上班线路的站点");
		downKeyText.setText("自动匹配下班线路的站点");
		// All seven views share onClick, which switches on the view id.
		backButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		upLineLayout.setOnClickListener(this);
		downLineLayout.setOnClickListener(this);
		addStationButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	//============================================================= 事件处理==================================     			
						
	@Override
	public void onClick(View v) {
		// A click that ClickGuard reports as fast is dropped entirely.
		if (!ClickGuard.isFastClick()) {
			Intent intent;
			switch (v.getId()) {
			
			case R.id.ridetime1:
				// Forces onResume to re-read the locations and re-match once the location screen
				// closes.
				shouldReload=true;
				//设置居住位置
				intent=new Intent(RideStationSelectActivity.this, SetLocationFragmentTabs.class);
				intent.putExtra("location", "home");
				startActivity(intent);
				break;
			case R.id.ridetime2:
				shouldReload=true;
				//设置工作位置
				intent=new Intent(RideStationSelectActivity.this, SetLocationFragmentTabs.class);
				intent.putExtra("location", "work");
				
				startActivity(intent);
				break;
			case R.id.ridetime3:
				// Request code 1 is the only one onActivityResult handles; the reply's result code
				// (1 or 2) selects which row is updated.
				intent=new Intent(RideStationSelectActivity.this, RideStationExist.class);
			    intent.putExtra("list_Details",(Serializable) detailsList);
			    intent.putExtra("lineType", "1");//1表示上班,2表示下班
				startActivityForResult(intent, 1);
				break;
			case R.id.ridetime4:
				intent=new Intent(RideStationSelectActivity.this, RideStationExist.class);
				intent.putExtra("list_Details",(Serializable)returnDetailsList);
				intent.putExtra("lineType", "2");
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_addstation:
				intent=new Intent(RideStationSelectActivity.this, AddStationActivity.class);
				intent.putExtra("lineID",lineId);
				startActivity(intent);
				break;
			case R.id.footer_next:
				//跳转到乘车时间选择界面
				String upLineStation=upValueText.getText().toString().trim();
				String downLineStation=downValueText.getText().toString().trim();
				intent = new Intent(RideStationSelectActivity.this,
						RideTimeSelectFragmentTabs.class);
				//根据单双程进行判断
				if(returnId.equals("0")){//单程
					//显示单程的上下车站点
					if(lineType.equals("1")){//上班单程
						//判断是否是“暂无匹配站点
						if(upLineStation.equals("暂无匹配站点")){
							// Return leaves the activity on this screen without starting the next
							// one.
							ToastUtils.showShort(RideStationSelectActivity.this, "上班线路站点不能为空~~~");
							return;
						}
						intent.putExtra("LineDetails_start",startStation);
						intent.putExtra("LineDetails_end", endStation);
					}
					else{//下班单程
						//判断是否是“暂无匹配站点
						if(downLineStation.equals("暂无匹配站点")){
							ToastUtils.showShort(RideStationSelectActivity.this, "下班线路站点不能为空~~~");
							return;
						}
						// A single 下班 trip sends only the return-pair extras, so the next screen
						// receives no LineDetails_start or LineDetails_end.
						intent.putExtra("LineDetails_startreturn",startReturnStation);
						intent.putExtra("LineDetails_endreturn", endReturnStation);
					}
				}else{//双程
					//判断是否是“暂无匹配站点
					if(upLineStation.equals("暂无匹配站点")||downLineStation.equals("暂无匹配站点")){
						ToastUtils.showShort(RideStationSelectActivity.this, "上下班线路站点不能为空~~~");
						return;
					}
					//双程分别传递上下班的上下车站点
					intent.putExtra("LineDetails_start",startStation);
					// A two-way trip needs both rows filled and sends all four stations.
					intent.putExtra("LineDetails_startreturn",startReturnStation);
					intent.putExtra("LineDetails_end", endStation);
					intent.putExtra("LineDetails_endreturn", endReturnStation);
				}
				// These extras are sent in every case that passes validation; list_Details is the
				// return list for a single 下班 trip, as set in loadIntentData.
				intent.putExtra("lineType",lineType);
				intent.putExtra("iswork",isWork);
				intent.putExtra("lineID",lineId);
				intent.putExtra("returnID",returnId);
				intent.putExtra("list_Details", (Serializable)detailsList);
				startActivity(intent);
					break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 接收RideStationExist 的返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断请求码
			  if(requestCode==1){
				  // Set for any result under request code 1, even one that changes no row, so the
				  // following onResume skips matching and keeps the rows as they are.
				  shouldReload=false;
				  //判断是上班还是下班
				  if(resultCode==1){
					  //上车站点
					 startStation=(LineDetails) data.getSerializableExtra("start");
					 //下车站点
					endStation=(LineDetails) data.getSerializableExtra("end");
					// Shows the pair as "start--end", for example "A--B". Result code 1 fills the
					// up row, 2 fills the down row, and any other code leaves both unchanged.
					upValueText.setText(startStation.getStation()+"--"+endStation.getStation());
				  }else if(resultCode==2){
					  //上车站点
					 startReturnStation=(LineDetails) data.getSerializableExtra("start");
					 //下车站点
					endReturnStation=(LineDetails) data.getSerializableExtra("end");
					downValueText.setText(startReturnStation.getStation()+"--"+endReturnStation.getStation());
				  }
			  }
	}

}
