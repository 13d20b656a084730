/*
 * City picker. It shows the current city from the "city" extra, with "(GPS)" appended when the
 * "location" extra is true, and lists the shared MainActivity.cities through ItemAdapter. When
 * that list is empty it asks HotspotApi for settings, with replies going to this screen's handler.
 * returnCity hands the chosen city back to the caller as RESULT_OK and closes the screen.
 */
package com.yy.mylife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.adapter.ItemAdapter;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;

/**
 * 城市选择页。
 */
public class LocationActivity extends Activity {
	private TextView cityLabel;
	private ImageView backButton;
	private HotspotApi hotspotApi;
	private Context context;
	private Handler handler = new LocationHandler(this);
	
	String city;
	private boolean fromLocation;
	ItemAdapter adapter;
	private ListView listView;

	/**
	 * 返回所选城市并关闭页面。
	 * */
	static void returnCity(LocationActivity activity, String selectedCity) {
		Intent intent = new Intent();
		intent.putExtra("city", selectedCity);
		// The result is set before finish so the caller receives it.
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * 初始化Activity。
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setupWindow(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_selector);
		
		((AppApplication)getApplicationContext()).registerActivity(this);
		
		context = this;
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and the label would then read
		// "null".
		city = intent.getStringExtra("city");
		fromLocation = intent.getBooleanExtra("location", false);
		hotspotApi = new HotspotApi(this, handler);
		// Settings are requested only when the shared city list is empty.
		if (MainActivity.cities.size() <= 0) {
			hotspotApi.requestSettings();
		}
		backButton = (ImageView) findViewById(R.id.city_back);
		backButton.setOnClickListener(new LocationFinishListener(this));
		cityLabel = (TextView) findViewById(R.id.value);
		if (fromLocation) {
			cityLabel.setText(city + "(GPS)");
		} else {
			cityLabel.setText(city);
		}
		cityLabel.setOnClickListener(new LocationCurrentCityListener(this));
		// The adapter is given the shared list object itself, not a copy made here.
		adapter = new ItemAdapter(this, MainActivity.cities);
		listView = (ListView) findViewById(R.id.city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LocationItemClickListener(this));
	}
	
	/**
	 * 退出页面释放资源。
	 * */
	@Override
	protected void onDestroy() {
		// Unregisters from the application after the framework's own teardown.
		super.onDestroy();
		
		((AppApplication)getApplicationContext()).unregisterActivity(this);
	}

	/**
	 * 页面暂停时的统计。
	 * */
	@Override
	protected void onPause() {
		super.onPause();
		
		com.b.a.g.b(getClass().getName());
		com.b.a.g.a(this);
		HiidoSDK.instance().onPause(this, AppConfig.reportOption);
	}

	/**
	 * 页面恢复时的统计。
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		
		com.b.a.g.a(getClass().getName());
		com.b.a.g.b(this);
		HiidoSDK.instance().onResume(AppConfig.accessCode, this);
	}
}
