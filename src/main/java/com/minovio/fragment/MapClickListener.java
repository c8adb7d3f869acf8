/*
 * Passes each tap on the map to reverse geocoding in the map fragment. The tapped coordinate is
 * copied into the fragment's clickedPoint and sent to its GeoCoder. The address and the marker are
 * then handled in the fragment's reverse-geocode callback.
 */
package com.minovio.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

//地图点击监听事件
class MapClickListener implements BaiduMap.OnMapClickListener {
	final SetLocation_Map map;

	MapClickListener(SetLocation_Map setLocation_Map)
	{
		 map=setLocation_Map;
	
	}

	/**
	  * 地图单击事件回调函数
	  * @param point 点击的地理坐标
	  */
	@Override
    public void onMapClick(LatLng point){
     
        //逆地理编码
        map.clickedPoint = new LatLng(point.latitude, point.longitude);
        // The lookup runs asynchronously; its result arrives in
        // SetLocation_Map.onGetReverseGeoCodeResult.
        map.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(map.clickedPoint));
    }
    /**
     * 地图内 Poi 单击事件回调函数
     * @param poi 点击的 poi 信息
     */
    @Override
    public boolean onMapPoiClick(MapPoi poi){
        // Returning false leaves POI taps unconsumed by this listener.
        return false;
    }
  
}
