/*
 * Lets the user pick a home or work location on a Baidu map and save it. It starts periodic
 * location fixes to show the user's position, and it reverse geocodes map taps to place a marker
 * and fill the address text. Several fields are static so that the search fragment and
 * SetLocationHandler can read and change them: the map, the selected coordinates, the address
 * text, the OK button and the loading dialog. Pressing OK either sends the selection to the server
 * through ApiClient, with SetLocationHandler saving preferences on success, or, when the user is
 * not logged in, writes the selection to preferences directly and finishes.
 */
package com.minovio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.minovio.R;
import com.minovio.SetLocationFragmentTabs;
import com.minovio.utils.ApiClient;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;

/**
 * 位置设置
 */
public class SetLocation_Map extends Fragment implements View.OnClickListener,OnGetGeoCoderResultListener {
	/**
	 * Static, so the search fragment and showSavedLocation can clear or draw on the same map.
	 */
	public static BaiduMap baiduMap ;
	public MapView mapView = null;
	public MyLocationListener locationListener = new MyLocationListener();
	LocationClient locationClient ;
	
	private UiSettings uiSettings;
	private ImageView locateButton;/*地图定位*/
	private MyLocationConfiguration.LocationMode locationMode;
	double  currentLatitude,currentLongitude;//当前经纬度坐标
	/**
	 * Written by a reverse geocode or by the search fragment, and read when the OK button saves;
	 * both are 0.0 until one of these sets them.
	 */
	public static double selectedLatitude,selectedLongitude;//点击撒点经纬度坐标
	static MarkerOptions markerOptions ;
	BitmapDescriptor customMarker;//自定义定位图标
	static BitmapDescriptor markerIcon;//点击图标样式
	//点击获取经纬度
	GeoCoder geoCoder = null;
	LatLng clickedPoint;//地图点击后出现的位置经纬度
	public static TextView addressText;
	public static Button okButton;
	public static LoadingDialog loadingDialog;
	
	/**
	 * Set to "home" or "work" in onClick before the save request; SetLocationHandler reads it to
	 * choose preference keys.
	 */
	String locationType;//保存设置的居住位置或工作地点
	@SuppressLint("HandlerLeak")
	Handler handler = new SetLocationHandler(this);
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.setlocation_map, container,false);
		initViews(view);
		return view;
	}
	/**
	 * Needs mapView, locateButton and okButton already assigned, so it runs at the end of
	 * initViews.
	 */
	private void initMap() {
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap =  mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setOverlookingGesturesEnabled(false);
		baiduMap.setMyLocationEnabled(true);
		// A null icon is passed straight into the location-layer configuration below.
		customMarker = null;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, customMarker));

		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		//初始化LocationClientOption对象
		LocationClientOption option = new LocationClientOption();
		//设置gps
		option.setOpenGps(true);
		//设置坐标类型
		option.setCoorType("bd09ll");
		//每10秒定位一次
		option.setScanSpan(10000);
		locationClient.setLocOption(option);
		// Fixes are delivered to locationListener; locationClient.stop() in onDestroyView ends
		// them.
		locationClient.start();
		locateButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);//点击结果
		baiduMap.setOnMapClickListener(new MapClickListener(this));//地图点击监听事件
	}


	private void initViews(View view) {
		okButton=(Button)view.findViewById(R.id.setlocation_okbtn);
		addressText=(TextView)view.findViewById(R.id.setlocation_tv);
		locateButton=(ImageView)view.findViewById(R.id.setlocation_img_mloc);
		mapView=(MapView)view.findViewById(R.id.bmapView);
		loadingDialog=LoadingDialog.create(getActivity());
		markerIcon =  BitmapDescriptorFactory.fromResource(R.drawable.setlocation_marka);
		initMap();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}
	/**
	 * Each successful result replaces all overlays with a single marker, centres the map on it,
	 * and records the coordinates and address that the OK button will save.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	        ToastUtils.showShort(getActivity(), "抱歉，未能找到结果");
	        return;
	    }  
	    baiduMap.clear();
	    markerOptions = new MarkerOptions().position(result.getLocation()).icon(markerIcon);
		baiduMap.addOverlay(markerOptions);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
		baiduMap.setMapStatus(mapStatusUpdate);
		okButton.setVisibility(View.VISIBLE);
		selectedLongitude=result.getLocation().longitude;
		selectedLatitude=result.getLocation().latitude;
		addressText.setText(result.getAddress());
	}
	/**
	 * Draws a marker at the current static selection without clearing existing overlays first.
	 */
	public static void showSavedLocation()
	{
		markerOptions = new MarkerOptions().position(new LatLng(selectedLatitude,selectedLongitude)).icon(markerIcon);
		baiduMap.addOverlay(markerOptions);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(selectedLatitude,selectedLongitude));
		baiduMap.setMapStatus(mapStatusUpdate);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setlocation_img_mloc://定位当前位置
			  //定位到地图中心
	        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(currentLatitude,currentLongitude));
	        baiduMap.animateMapStatus(mapStatusUpdate);
			break;
		case R.id.setlocation_okbtn://保存位置
			// The login flag is stored as a string; anything other than "true" (ignoring case)
			// counts as logged out.
			boolean islogin=Boolean.parseBoolean(PreferencesUtils.getString(getActivity(), "mydata", "islogin"));
			if (islogin) {//已登录
				// The tab title text decides whether this is the home or the work location.
				if ("居住位置设定".equals(SetLocationFragmentTabs.titleText.getText().toString().trim())) {
					locationType="home";
					loadingDialog.show();
					ApiClient.getInstance(getActivity()).saveLocation(handler, addressText.getText().toString().trim(), selectedLongitude+"", selectedLatitude+"",locationType);
				} else {	
					locationType="work";
					loadingDialog.show();
					ApiClient.getInstance(getActivity()).saveLocation(handler, addressText.getText().toString().trim(), selectedLongitude+"", selectedLatitude+"",locationType);
				}
			} else {
				if ("居住位置设定".equals(SetLocationFragmentTabs.titleText.getText().toString().trim())) {
					locationType="home";
					PreferencesUtils.putString(getActivity(), "location", "homelocation", addressText.getText().toString().trim());
					PreferencesUtils.putString(getActivity(), "location", "homelongitude", selectedLongitude+"");
					PreferencesUtils.putString(getActivity(), "location", "homelatitude", selectedLatitude+"");
				} else {
					locationType="work";
					PreferencesUtils.putString(getActivity(), "location", "worklocation", addressText.getText().toString());
					PreferencesUtils.putString(getActivity(), "location", "worklongitude", selectedLongitude+"");
					PreferencesUtils.putString(getActivity(), "location", "worklatitude", selectedLatitude+"");
				}			
			getActivity().finish();
			ToastUtils.showShort(getActivity(), getResources().getString(R.string.keepsuccess));
			}
			break;

		default:
			break;
		}
	}

	public class MyLocationListener implements BDLocationListener 
	{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is set to null in onDestroyView, so fixes that arrive afterwards are
			// ignored.
			if(location!=null&& mapView!=null)
			{
				MyLocationData data = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				//设置方向
				.direction(100.0f)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(data);
				currentLatitude=location.getLatitude();
				currentLongitude=location.getLongitude();
				
				// Only the first fix moves the camera, to zoom level 15; later fixes update the
				// location dot only.
				if(isFirstLocate)
				{
					isFirstLocate = false;
					MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 15);
					baiduMap.animateMapStatus(status);
				}
			}
		}

		public void handleLocation(BDLocation location) 
		{
			
		}
	}
	/**
	 * Reset only when a new fragment instance is created.
	 */
	boolean isFirstLocate = true;
	
	/**
	 * Stops location updates, destroys the map view and releases the geocoder; the static views
	 * and map keep their last references.
	 */
	@Override
	public void onDestroyView() {
		//退出时销毁定位
		locationClient.stop();
		//关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// Nulling mapView after destroying it stops MyLocationListener from touching the map.
		mapView.onDestroy();
		mapView = null;    
		geoCoder.destroy();         
		super.onDestroyView();
	}
	@Override  
    public void onResume() {  
        super.onResume();
        // The MapView has to receive the fragment's resume and pause calls to manage its own
        // rendering.
        mapView.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SetLocationFragmentTabs");
    }  
    @Override  
    public void onPause() {  
        super.onPause();
        mapView.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SetLocationFragmentTabs");
    } 
}
