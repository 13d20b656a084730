/*
 * Shows one point, read from the "lat", "lng" and "text" extras, as a marker on a Baidu map zoomed
 * to level 18. The text appears in the title and in an info window added after a short delay.
 * Static helpers launch navigation to that point in the AMap or Baidu Map app using the activity's
 * coordinates, and the map view is driven through the activity's lifecycle callbacks.
 */
package com.yy.mylife.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.yy.mylife.R;

public class MapViewActivity extends BaseActivity implements View.OnClickListener {
	BaiduMap baiduMap;
	double latitude;
	double longitude;
	private Handler handler = new Handler();
	InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new MapInfoWindowClickListener(this);
	InfoWindow infoWindow;
	Marker marker;
	private MapView mapView;
	private String title;

	// True when the dotted version string, with its dots removed, is above 520.
	static boolean isNewVersion(String version) {
		// For example, "5.2.1" becomes 521 and returns true, while "5.2.0" becomes 520 and returns
		// false. null gives false, and any non-digit left after the dots are removed makes
		// Integer.valueOf throw NumberFormatException.
		return version != null && Integer.valueOf(version.replaceAll("\\.", "")).intValue() > 520;
	}

	// Starts navigation to the shown point in the AMap app.
	static void openAmapNavi(MapViewActivity activity) {
		try {
			// D_LAT and D_LNG are replaced by the decimal form of the coordinates, so a latitude
			// of 39.9 gives lat=39.9. Any exception, such as no app handling the intent, is only
			// printed.
			String uri = "androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=D_LAT&lon=D_LNG&dev=1&style=2"
					.replace("D_LAT", "" + activity.latitude).replace("D_LNG", "" + activity.longitude);
			Intent intent = new Intent();
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setAction("android.intent.action.VIEW");
			// setPackage limits the VIEW intent to the com.autonavi.minimap app.
			intent.setPackage("com.autonavi.minimap");
			intent.setData(Uri.parse(uri));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Starts navigation from the current location to the shown point in the Baidu Map app,
	// or asks to install it when it is missing or too old.
	static void openBaiduNavi(MapViewActivity activity) {
		// The start point comes from MainActivity's LocationHelper, so MainActivity must exist
		// when this runs.
		LatLng start = new LatLng(MainActivity.getInstance().locationHelper.getLatitude(),
				MainActivity.getInstance().locationHelper.getLongitude());
		LatLng end = new LatLng(activity.latitude, activity.longitude);
		NaviPara para = new NaviPara();
		para.startPoint = start;
		para.startName = "从这里开始";
		para.endPoint = end;
		para.endName = "到这里结束";
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, activity);
		} catch (BaiduMapAppNotSupportNaviException e) {
			Intent intent = new Intent(activity, AlertDialogActivity.class);
			intent.putExtra("type", "map");
			intent.putExtra("content", "您尚未安装百度地图app或app版本过低，点击确认安装？");
			intent.putExtra("ok", "确认");
			intent.putExtra("cancel", "取消");
			intent.putExtra("lat", activity.latitude);
			intent.putExtra("lng", activity.longitude);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.close){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_view);
		this.navImage = (ImageView) findViewById(R.id.close);
		navImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		this.mapView = (MapView) findViewById(R.id.bmapView);
		this.baiduMap = this.mapView.getMap();

		Intent intent = getIntent();
		// Missing extras default to 0 for both coordinates and to null for the title.
		this.latitude = intent.getDoubleExtra("lat", 0);
		this.longitude = intent.getDoubleExtra("lng", 0);
		this.title = intent.getStringExtra("text");

		LatLng latLong = new LatLng(this.latitude, this.longitude);
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLong).zoom(18).build());
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_mark);
		MarkerOptions options = new MarkerOptions().position(latLong).icon(markerIcon).zIndex(5);
		
		// The marker overlay is added before the status update that centres the camera on the same
		// point.
		this.marker = (Marker)this.baiduMap.addOverlay(options);
		this.baiduMap.setMapStatus(update);
		
		ViewGroup infoWindowView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.info_window, null);
		TextView textView = (TextView) infoWindowView.findViewById(R.id.info_title);
		textView.setText(this.title);
		titleText.setText(title);
		// The info window view is filled in now but handed to MapInfoWindowTask only 500 ms later.
		handler.postDelayed(new MapInfoWindowTask(this, infoWindowView), 500);
	}
	
	@Override
	protected void onDestroy() {
		// MapView gets onDestroy, onPause and onResume before the superclass call, each guarded
		// against a null view.
		if(mapView!=null){
			this.mapView.onDestroy();
		}
		// The info window task may still be pending.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if(mapView!=null){
			this.mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(mapView!=null){
			this.mapView.onResume();
		}
		super.onResume();
	}

	public void setTraffic(View view){
		// view must be a CheckBox; its checked state turns the traffic layer on or off.
		baiduMap.setTrafficEnabled(((CheckBox)view).isChecked());
	}
}
