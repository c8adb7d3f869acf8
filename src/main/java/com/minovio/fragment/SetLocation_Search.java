/*
 * Offers address entry for choosing a location, through a suggestion list and eight preset
 * suggestion views. Tapping a list row geocodes its text and writes the resulting coordinates and
 * address into SetLocation_Map's static fields. Tapping a preset view writes its stored
 * coordinates there directly. Either way, the host activity is told through SearchCallback to
 * change layout visibility and clear its results, and the map fragment's OK button is made
 * visible. The map fragment must already have been created, since its static map, text and button
 * are used here.
 */
package com.minovio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.minovio.R;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ToastUtils;

/**
 * 位置设置
 */
public class SetLocation_Search extends Fragment implements View.OnClickListener,OnGetGeoCoderResultListener {
	/**
	 * Static, and replaced each time the view is inflated.
	 */
	public static ListView searchList;
	private LinearLayout firstLayout,secondLayout;
	/**
	 * Must be implemented by the host activity; onAttach casts the activity to it.
	 */
	public interface SearchCallback {
		String getItemText(int position);
		void setLayoutVisibility(int visibility);
		void clearResults();
	}
	
	private TextView suggestionView1,suggestionView2,
	                 suggestionView3,suggestionView4,
	                 suggestionView5,suggestionView6,
	                 suggestionView7,suggestionView8;
	//点击获取经纬度
			GeoCoder geoCoder = null;
			SearchCallback callback;
			/**
			 * Coordinates paired with suggestionView1 to suggestionView8 in order; as private
			 * doubles they start at 0.0.
			 */
			private double firstLongitude,firstLatitude,
			                   secondLongitude,secondLatitude,
			                   thirdLongitude,thirdLatitude,
			                   fourthLongitude,fourthLatitude,
			                   fifthLongitude,fifthLatitude,
			                   sixthLongitude,sixthLatitude,
			                   seventhLongitude,seventhLatitude,
			                   eighthLongitude,eighthLatitude;
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View view=inflater.inflate(R.layout.setlocation_search, container,false);
				initViews(view);
				return view;
			}
			@Override
			public void onAttach(Activity activity) {
				super.onAttach(activity);	
				System.out.println("LeftFragment--->onAttach");
				// Throws ClassCastException if the host activity does not implement
				// SearchCallback.
				callback = (SearchCallback)activity;
			}
			

			private void initListeners() {
				// 列表项点击时不显示选中背景
				searchList.setSelector(android.R.color.transparent);
				// Created here and released in onDestroy.
				geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(this);//点击结果
                // Both suggestion layouts start hidden.
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                suggestionView1.setOnClickListener(this);
                suggestionView2.setOnClickListener(this);
                suggestionView3.setOnClickListener(this);
                suggestionView4.setOnClickListener(this);
                suggestionView5.setOnClickListener(this);
                suggestionView6.setOnClickListener(this);
                suggestionView7.setOnClickListener(this);
                suggestionView8.setOnClickListener(this);
                searchList.setOnItemClickListener(new SearchItemClickListener(this));
			}

			private void initViews(View view) {
				 searchList = (ListView)view.findViewById(R.id.search_listview);
				 suggestionView1=(TextView)view.findViewById(R.id.tv1);
				 suggestionView2=(TextView)view.findViewById(R.id.tv2);
				 suggestionView3=(TextView)view.findViewById(R.id.tv3);
				 suggestionView4=(TextView)view.findViewById(R.id.tv4);
				 suggestionView5=(TextView)view.findViewById(R.id.tv5);
				 suggestionView6=(TextView)view.findViewById(R.id.tv6);
				 suggestionView7=(TextView)view.findViewById(R.id.tv7);
				 suggestionView8=(TextView)view.findViewById(R.id.tv8);
				 firstLayout=(LinearLayout)view.findViewById(R.id.linearlayout1);
				 secondLayout=(LinearLayout)view.findViewById(R.id.linearlayout2);
				initListeners();
			}
			/**
			 * A null result, or one with a null location, throws inside the try and ends in the
			 * error toast, so no shared state changes in those cases.
			 */
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 失败结果交给下面的异常处理
				}
				try {
					SetLocation_Map.selectedLatitude=result.getLocation().latitude;
					SetLocation_Map.selectedLongitude=result.getLocation().longitude;	
					// Overlays are cleared but no marker is drawn; only the address text and the
					// saved coordinates show the new selection.
					SetLocation_Map.baiduMap.clear();
					callback.setLayoutVisibility(View.VISIBLE);
					callback.clearResults();
					SetLocation_Map.addressText.setText(result.getAddress());
			    	SetLocation_Map.okButton.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					ToastUtils.showShort(getActivity(), "经纬度获取失败，请重新选择地址");
				} 
				
			}
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
			}
			@Override
			public void onClick(View v) {
				// ClickGuard filters out taps that follow each other too quickly.
				if (!ClickGuard.isFastClick())
				{
			    switch (v.getId()) {
				case R.id.tv1:
					showLocation(suggestionView1.getText().toString(), firstLongitude, firstLatitude);			
					break;
				case R.id.tv2:
					showLocation(suggestionView2.getText().toString(), secondLongitude, secondLatitude);
					break;
				case R.id.tv3:
					showLocation(suggestionView3.getText().toString(), thirdLongitude, thirdLatitude);					
					break;
				case R.id.tv4:
					showLocation(suggestionView4.getText().toString(), fourthLongitude, fourthLatitude);
					break;
					
				case R.id.tv5:
					showLocation(suggestionView5.getText().toString(), fifthLongitude, fifthLatitude);					
					break;
				case R.id.tv6:
					showLocation(suggestionView6.getText().toString(), sixthLongitude, sixthLatitude);
					break;
				case R.id.tv7:
					showLocation(suggestionView7.getText().toString(), seventhLongitude, seventhLatitude);					
					break;
				case R.id.tv8:
					showLocation(suggestionView8.getText().toString(), eighthLongitude, eighthLatitude);
					break;
				}	
				}
			}
			/**
			 * Stores the given address and coordinates in SetLocation_Map's statics, where the OK
			 * button reads them when saving.
			 */
			public void showLocation(String address,double longitude,double latitude)
			{
				callback.setLayoutVisibility(View.VISIBLE);
				callback.clearResults();
				SetLocation_Map.selectedLongitude=longitude;
				SetLocation_Map.selectedLatitude=latitude;
				SetLocation_Map.addressText.setText(address);
		    	SetLocation_Map.okButton.setVisibility(View.VISIBLE);
				SetLocation_Map.baiduMap.clear();
			}
			@Override  
		    public void onResume() {  
		        super.onResume();
		        com.umeng.analytics.MobclickAgent.onPageStart("SetLocationFragmentTabs");
		    }
			@Override
		    public void onDestroy() {
				// Released in onDestroy, while SetLocation_Map releases its own geocoder in
				// onDestroyView.
				geoCoder.destroy();
				super.onDestroy();
		    }
		    @Override  
		    public void onPause() {  
		        super.onPause();
		        com.umeng.analytics.MobclickAgent.onPageEnd("SetLocationFragmentTabs");
		    } 
}
