/*
 * Shows the stations of a line on a Baidu map and lets the user step through them one at a time.
 * The stations arrive as a serialized list of LineDetails in the launching Intent, and each one
 * gets a marker titled with its list index. A LocationClient reports the user's own position about
 * every 8 seconds. The previous and next buttons move the shared markerIndex through that list,
 * updating the station name, the address and the map center. The panorama button passes the list
 * and the current index to PanoramaActvivity. onCreate must call initViews before initMap, because
 * the list and the views it fills are what initMap draws on and wires up.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.Logger;
import com.minovio.utils.RotationDetector;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookLineStationActivity extends Activity implements
        View.OnClickListener {

    private TextView titleText;
    /**
     * Accuracy radius of the most recent fix, copied in LocationReceiver.
     */
    float locationRadius;
    private Button backButton;
    private Button deleteButton;
    private Button panoramaButton;
    Button lastButton;
    Button nextButton;
    private ImageView locateImage;
    RelativeLayout markerInfoLayout;
    LinearLayout lineLayout;
    /**
     * Index into lineDetails of the station shown in the info panel; it starts at 0, and the
     * bounds checks in onClick keep it from stepping below 0 or past the last index.
     */
    int markerIndex;
    public MapView mapView = null;
    public LocationReceiver locationReceiver = new LocationReceiver();
    LocationClient locationClient;
    private LocationMode locationMode;
    private RotationDetector rotationDetector;
    /**
     * Heading put into each MyLocationData so the location indicator faces the right way.
     */
    int direction;
    /**
     * Static, so every instance shares it; onDestroy sets it to null.
     */
    public static BaiduMap baiduMap;
    /**
     * True until the first fix arrives, so the camera jumps to the user only once.
     */
    boolean firstFix = true;
    BitmapDescriptor customMarker;
    /**
     * Last known position of the user, used by the locate button; both values are 0 until the
     * first fix.
     */
    double longitude;
    double latitude;
    /**
     * Coordinates of the station at markerIndex, parsed again on each previous/next step.
     */
    double targetLongitude;
    double targetLatitude;
    InfoWindow infoWindow;
    Button infoButton;
    public static LoadingDialog loadingDialog;
    List<LineDetails> lineDetails = new ArrayList<LineDetails>();
    TextView stationNameView;
    TextView stationAddressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);

        setContentView(R.layout.looklinestation);
        initViews();

    }

    private void initViews() {
        // The launching Intent must carry this list under "list_Details"; initMap calls size() on
        // it without a null check.
        lineDetails = (List<LineDetails>) this.getIntent().getSerializableExtra("list_Details");
        markerInfoLayout = (RelativeLayout) findViewById(R.id.id_marker_info);
        lineLayout = (LinearLayout) findViewById(R.id.line_linearlayout);
        titleText = (TextView) findViewById(R.id.txtTitle_all);
        stationNameView = (TextView) findViewById(R.id.info_stationname);
        stationAddressView = (TextView) findViewById(R.id.info_stationtv);
        backButton = (Button) findViewById(R.id.btn_back);
        deleteButton = (Button) findViewById(R.id.delete_img);
        panoramaButton = (Button) findViewById(R.id.info_panorame);
        lastButton = (Button) findViewById(R.id.info_last);
        nextButton = (Button) findViewById(R.id.info_next);
        locateImage = (ImageView) findViewById(R.id.setlocation_img_mloc);
        mapView = (MapView) findViewById(R.id.bmapView);
        loadingDialog = LoadingDialog.create(this);
        initMap();
    }

    private void initMap() {
        locationMode = LocationMode.NORMAL;
        baiduMap = mapView.getMap();
        // Turns on the my-location layer in NORMAL mode; a null custom marker leaves the map's
        // default icon in place.
        baiduMap.setMyLocationEnabled(true);
        customMarker = null;
        // 定制位置开启
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                locationMode, true, customMarker));

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // bd09ll is the Baidu lat/lng system the map uses, so the user's dot and the station
        // markers line up; a scan span of 8000 ms asks for a fix about every 8 seconds.
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(8000);
        locationClient.setLocOption(option);
        locationClient.start();

        initRotationDetector();
        initMapClick();
        // Clears any earlier overlays so only this line's markers remain.
        baiduMap.clear();
        for (int i = 0; i < lineDetails.size(); i++) {
            // Each LatLng is built from the station's latitude and longitude strings;
            // Double.parseDouble throws on text that isn't a number. The title holds the index as
            // text, for example "0" for the first station, which ties the marker to its entry in
            // lineDetails.
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(
                            new LatLng(Double.parseDouble(lineDetails.get(i)
                                    .getLatitude()), Double.parseDouble(lineDetails
                                    .get(i).getLongitude())))
                    .title(i + "")
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.station_nothrough));
            baiduMap.addOverlay(overlayOptions);
        }
        titleText.setText("查看线路站点");
        // Marker and map taps are handed to listener objects that are given this activity.
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        backButton.setOnClickListener(this);
        locateImage.setOnClickListener(this);
        panoramaButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.isFastClick() returns true, the whole click is ignored.
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.setlocation_img_mloc:
                    // Centers on the last fix without changing the zoom; before any fix this is
                    // latitude 0, longitude 0.
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                            .newLatLng(new LatLng(latitude, longitude));
                    baiduMap.animateMapStatus(mapStatusUpdate);
                    break;
                case R.id.info_last:
                    Logger.logError("TAG markerInfo_Num==", markerIndex
                            + "--");
                    // Stops at the first station; return and break end the click the same way
                    // here. With three stations at index 1, one press moves to index 0, shows that
                    // station and relabels this button "始发站".
                    if (markerIndex == 0) {
                        ToastUtils.showShort(this, "当前已经是始发站");
                        return;
                    }
                    markerIndex--;
                    stationNameView.setText(lineDetails.get(markerIndex).getStation());
                    stationAddressView.setText(lineDetails.get(markerIndex).getAddress());
                    targetLongitude = Double.parseDouble(lineDetails.get(
                            markerIndex).getLongitude());
                    targetLatitude = Double.parseDouble(lineDetails.get(
                            markerIndex).getLatitude());
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(targetLatitude, targetLongitude)));
                    // Stepping back means the panel is no longer on the last station, so the next
                    // button gets its normal label again.
                    nextButton.setText("下一站");
                    if (markerIndex == 0) {
                        lastButton.setText("始发站");
                    }
                    break;
                case R.id.info_panorame:
                    Intent intent = new Intent(this, PanoramaActvivity.class);
                    intent.putExtra("list_Details", (Serializable) lineDetails);
                    // PanoramaActvivity receives the same list plus the current index, so it opens
                    // on the station now shown.
                    intent.putExtra("markerInfo_Num", markerIndex);
                    Logger.logError("TAG markerInfo_Num==", markerIndex + "++" + lineDetails.toString());
                    startActivity(intent);
                    break;
                case R.id.info_next:
                    Logger.logError("TAG markerInfo_Num==", markerIndex + "");
                    // Stops at the last station. With three stations, pressing next at index 1
                    // moves to index 2 and relabels the next button "终点站".
                    if (markerIndex == lineDetails.size() - 1) {
                        ToastUtils.showShort(this, "当前已经是终点站");
                        return;
                    }
                    markerIndex++;
                    stationNameView.setText(lineDetails.get(markerIndex).getStation());
                    stationAddressView.setText(lineDetails.get(markerIndex).getAddress());
                    targetLongitude = Double.parseDouble(lineDetails.get(
                            markerIndex).getLongitude());
                    targetLatitude = Double.parseDouble(lineDetails.get(
                            markerIndex).getLatitude());
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(targetLatitude, targetLongitude)));
                    // Stepping forward means the panel has left the first station, so the previous
                    // button gets its normal label again.
                    lastButton.setText("上一站");
                    if (markerIndex == lineDetails.size() - 1) {
                        nextButton.setText("终点站");
                    }
                    break;
                case R.id.delete_img:
                    // Hides both the station info panel and the line panel together.
                    markerInfoLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    private void initMapClick() {
        baiduMap.setOnMapClickListener(new MapClickListener(this));
    }

    private void initRotationDetector() {
        rotationDetector = new RotationDetector(getApplicationContext());
        rotationDetector.setOnValueChangedListener(new CompassListener(this));
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bDLocation) {
            // Ignores empty callbacks and any fix that arrives after onDestroy has set mapView to
            // null.
            if (bDLocation == null || mapView == null)
                return;
            // The fix's radius becomes the accuracy shown around the dot, and the direction field
            // sets its heading.
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .accuracy(bDLocation.getRadius()).direction(direction)
                    .latitude(bDLocation.getLatitude())
                    .longitude(bDLocation.getLongitude()).build();
            baiduMap.setMyLocationData(myLocationData);
            locationRadius = bDLocation.getRadius();
            latitude = bDLocation.getLatitude();
            longitude = bDLocation.getLongitude();

            // 首次定位时移动地图到当前位置
            if (firstFix) {
                // Only the first fix moves the camera, to zoom level 12; later fixes move the dot
                // but leave the view where the user put it.
                firstFix = false;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newLatLngZoom(new LatLng(latitude, longitude), 12f);
                baiduMap.animateMapStatus(mapStatusUpdate);

            }

        }

        /**
         * Not marked as an override and has no body; fixes are handled in onReceiveLocation.
         */
        public void onLocationUpdate(BDLocation location) {
        }

    }

    @Override
    public void onDestroy() {
        // Stops the location client before the map is torn down, so no new fix is pushed into a
        // destroyed map.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Nulling mapView makes any late onReceiveLocation call return early.
        mapView = null;
        baiduMap = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The rotation detector runs only while the screen is visible and is stopped again in
        // onPause.
        rotationDetector.start();
        // Umeng page tracking; onPause sends the matching onPageEnd under the same page name.
        com.umeng.analytics.MobclickAgent.onPageStart("LookLineStationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        rotationDetector.stop();
        com.umeng.analytics.MobclickAgent.onPageEnd("LookLineStationActivity");
    }
}
