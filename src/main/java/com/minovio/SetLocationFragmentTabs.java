/*
 * Lets the user set the home or work location, using a map fragment and a search-list fragment
 * that share one container. The search icon sends a Baidu suggestion request scoped to the city
 * saved in preferences. Results are filtered to that city and placed in SetLocation_Search's
 * static list. currentTab records which fragment is showing: the back button and back key return
 * from search to map before they finish the activity. The class also serves as
 * SetLocation_Search's callback for switching fragments, reading an item's text and clearing
 * results.
 */
package com.minovio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.minovio.adapter.SearchResultAdapter;
import com.minovio.fragment.SetLocation_Map;
import com.minovio.fragment.SetLocation_Search;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置居住位置和公司位置
 */
public class SetLocationFragmentTabs extends FragmentActivity implements View.OnClickListener,OnGetSuggestionResultListener,SetLocation_Search.SearchCallback{

	private Button    backButton;//返回
	SetLocation_Map mapFragment;
	SetLocation_Search searchFragment;
	/**
	 * Static so the title can be reached without an instance; initListeners sets it from the
	 * "location" extra.
	 */
	public static TextView titleText;
	private Button thirdButton;
	private ImageView searchIcon;
	private EditText searchInput;
	private RelativeLayout rootLayout;
	/**
	 * Compared with "search"; this class only ever sets it back to "map".
	 */
	String currentTab="map";
	SearchResultAdapter suggestionAdapter;
	/**
	 * Read once in onCreate and used both to scope requests and to filter results.
	 */
	String currentCity;
	SuggestionSearch suggestionSearch=null;
	private List<String> suggestions=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		setContentView(R.layout.setlocation);
		currentCity=PreferencesUtils.getString(this, "currentlocation", "myposition");
		initViews();
		// The map fragment is shown first.
		setLayoutVisibility(0);

	}
	
	/**
	 * 为控件绑定监听事件
	 */
	private void initListeners() {
		// Only "home" gives the home title; any other value, including a missing extra, gives the
		// company title.
		String loaction=getIntent().getStringExtra("location");
		if("home".equals(loaction)){
			titleText.setText("居住位置设定");
		}else{
			titleText.setText("公司位置设定");
		}
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.addTextChangedListener(new SetLocationTextWatcher(this));
		
		backButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView)findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		thirdButton=(Button)findViewById(R.id.btn_three);
		searchInput=(EditText)findViewById(R.id.setlocation_etsearch);
		rootLayout=(RelativeLayout)findViewById(R.id.rl_setlocation);
		searchIcon=(ImageView)findViewById(R.id.setlocation_imgsearch);
		 // 初始化建议搜索模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
       
   	 	initListeners();  
		
	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setlocation_imgsearch:
			//从搜索点击跳转到列表界面
			String keyword = searchInput.getText().toString().trim();
	        // 请求建议搜索
	        if (keyword.length() > 0) {
	            // The request is asynchronous; an empty or all-blank keyword sends nothing.
	            suggestionSearch
	                    .requestSuggestion((new SuggestionSearchOption())
	                            .keyword(keyword).city(currentCity));
	        }
			
			break;
		case R.id.btn_back:
			//从搜索列表界面返回到地图
			if(currentTab.equals("search")){
				// Hides the keyboard, shows the map, and moves focus from the search box to the
				// root layout. clearResults and onKeyDown repeat the same steps.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				                                    InputMethodManager.HIDE_NOT_ALWAYS);  
				//使搜索列表消失				
				setLayoutVisibility(0);
			    currentTab="map";
			    rootLayout.setFocusableInTouchMode(true);
				rootLayout.setFocusable(true);
				rootLayout.requestFocus();
			}else{
				//从地图界面 点击返回使该界面消失
				this.finish();
			}
			break;
	
		default:
			break;
		}
	}
/**
 * 切换地图界面和列表界面
 */
	@Override
	public void setLayoutVisibility(int index) {
		// Same hide-then-add-or-show pattern as the ride-time tabs, but without tags: index 0 is
		// the map and 1 is the search list.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 0:
			if (mapFragment == null) {
				mapFragment = new SetLocation_Map();
				ft.add(R.id.fragment, mapFragment);
			} else {
				ft.show(mapFragment);
			}
			break;
		case 1:
			if (searchFragment == null) {
				searchFragment = new SetLocation_Search();
				ft.add(R.id.fragment, searchFragment);
			} else {
				ft.show(searchFragment);
			}
			break;
		default:
			break;
		}
		ft.commit();
	}
	/*
	 * 用户选择某项
	 * @see com.minovio.fragment.SetLocation_Search.SearchCallback#clearResults()
	 */
	@Override
	public void clearResults() {
		//设置软键盘消失
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
		                                    InputMethodManager.HIDE_NOT_ALWAYS); 
		//使搜索列表消失				
		setLayoutVisibility(0);
		//设置地图位置
		SetLocation_Map.showSavedLocation();
		
	    // Resetting to "map" makes the next back press finish the activity instead of leaving
	    // search.
	    currentTab="map";
	    rootLayout.setFocusableInTouchMode(true);
		rootLayout.setFocusable(true);
		rootLayout.requestFocus();
	
	}
	private void hideFragments(FragmentTransaction ft) {
		if (mapFragment != null) {
			ft.hide(mapFragment);
		}
		if (searchFragment != null) {
			ft.hide(searchFragment);
		}

	}

	//从搜索返回地图界面，但是此时搜索结果必须消失
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Back is fully handled here and returns true. From search it goes back to the map; from
		// the map it finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			if(currentTab.equals("search")){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				                                    InputMethodManager.HIDE_NOT_ALWAYS);  
				//使搜索列表消失				
				setLayoutVisibility(0);
			    currentTab="map";
				this.rootLayout.setFocusableInTouchMode(true);
				this.rootLayout.setFocusable(true);
				this.rootLayout.requestFocus();
			}else{
				this.finish();
	   	        this.finish();
			}
	       return true; 
	      }  
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null result or null list returns early, leaving the previous suggestions and adapter
		// in place.
		if (res == null || res.getAllSuggestions() == null) {
	            return;
		}
		suggestions.clear();
		for(SuggestionResult.SuggestionInfo info : res.getAllSuggestions()){
    			//只显示当前城市的
				String currentCitys=currentCity.replace("市", "").replace("省", "");
	        	if(info.key!=null){
	        		if(info.city.contains(currentCitys)){
	        			// Each kept entry is city + district + ",-" + key; entries with a null key
	        			// are skipped.
	        			suggestions.add(info.city+info.district+",-"+info.key);
	        		}
	        	}
				//显示所有
	            Logger.logError("TAG=所有=",info.city+"+"+info.district+"+"+info.key);
		}
		// A new adapter is built on every result and set on SetLocation_Search's static list view.
		suggestionAdapter=new SearchResultAdapter(this, suggestions);
		SetLocation_Search.searchList.setAdapter(suggestionAdapter);
	}

	//从列表界面点击某项跳转到地图界面
	@Override
	public String getItemText(int position) {
		// Indexes the latest filtered list, so a position must come from the adapter currently
		// shown.
		return suggestions.get(position);
	}

	//============================================================= umeng统计==================================     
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

	@Override
	protected void onDestroy() {
		// Releases the suggestion search created in initViews before the activity is torn down.
		suggestionSearch.destroy();
		super.onDestroy();
	}
}
