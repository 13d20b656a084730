/*
 * Static helpers for window setup, login state, images, package info, distance, date labels and
 * statistics events. saveLoginState is the one place that writes the login flags; it also reloads
 * AppConfig and notifies its listeners.
 */
package com.yy.mylife.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;
import android.widget.Toast;

import com.b.a.g;
import com.squareup.picasso.Picasso;
import com.yy.mylife.AppApplication;
import com.yy.mylife.hotspot.HotspotItem;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 应用工具方法 */
public final class AppUtils {

	/** 页面窗口设置, 在requestWindowFeature之前调用: 固定竖屏 */
	public static void setupWindow(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 保存登录状态; 退出登录时传 null, null, false, 同时清除账号资料和token */
	public static void saveLoginState(Context context, String userId, String accountDesc, boolean loggedIn) {
		SharedPreferences.Editor editor = context.getSharedPreferences(AppApplication.LOGIN_PREFS,
				Context.MODE_PRIVATE).edit();
		if (!loggedIn) {
			// Android applies clear before the puts on commit, whatever the call order, so a
			// logout wipes profile and token and keeps only the three fields written below.
			editor.clear();
		}
		editor.putString("userid", userId);
		editor.putString("desc", accountDesc);
		editor.putBoolean("login", loggedIn);
		editor.commit();
		com.yy.mylife.auth.AppConfig account = com.yy.mylife.auth.AppConfig.getInstance();
		account.init(context);
		// Listeners run after commit and init, so they read the freshly saved values.
		account.notifyListeners(loggedIn);
	}

	/** 读取设备信息(AppConfig.deviceId), 并保存给定的登录状态 */
	public static void initDeviceInfo(Context context, String userId, String accountDesc, boolean loggedIn) {
		AppConfig.initDeviceInfo(context);
		// Device info is read first, so it is already present when login listeners are notified.
		saveLoginState(context, userId, accountDesc, loggedIn);
	}

	/** 登录token是否有效: 按用户ID的平台前缀读取该平台保存的token和过期时间(毫秒) */
	public static boolean isTokenValid(Context context) {
		String userId = ((AppApplication) context.getApplicationContext()).getLoginUserId();
		int index = userId.indexOf(';');
		// "qq;123" gives "qq"; an ID with no ';', or with ';' first, is used whole, and an empty
		// ID gives "com_yy_mylife__android".
		String platform = index > 0 ? userId.substring(0, index) : userId;
		SharedPreferences pref = context.getSharedPreferences("com_yy_mylife_" + platform + "_android",
				Context.MODE_PRIVATE);
		return !"".equals(pref.getString("access_token", ""))
				&& pref.getLong("expires_in", 0) > System.currentTimeMillis();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 加载圆角图片; 地址为空时显示默认图 */
	public static void loadImage(Context context, String url, ImageView view, int defaultResId) {
		// The text "null" also counts as empty, so no image request is made for it.
		if (empty(url)) {
			view.setImageResource(defaultResId);
		} else {
			Picasso.with(context).load(url).placeholder(defaultResId)
					.transform(new RoundedCornerTransform()).into(view);
		}
	}

	/** 裁剪图片: 1 为圆形, 2 为居中的正方形 */
	public static Bitmap shapeBitmap(Bitmap bitmap, int mode) {
		// A 200x100 bitmap gives a 100x100 result drawn at (-50, 0), which keeps the centre
		// square.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mode == 1) {
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			// SRC_IN keeps the bitmap's pixels only where the circle was drawn; any mode other
			// than 1 gives just the square crop.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return out;
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return getAppVersion(context, packageName) != null;
	}

	/** 已安装应用的版本名, 未安装时为null */
	public static String getAppVersion(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// An installed app with no version name gives "", not null, so isAppInstalled still
			// returns true for it.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		return getAppVersion(context, context.getPackageName());
	}

	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Unlike getVersionName, this gives "" rather than null when the package is not found.
			return "";
		}
	}

	/** 两点间的球面距离(公里) */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine with an earth radius of 6371 km: two points 1 degree of latitude apart on the
		// same meridian give a = 7.615e-5 and about 111.19 km.
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static String getCurrentTime() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 活动日期标签: "开始 ~ 结束", 空的一端略去 */
	public static String formatLabel(String endDate, String fromDate) {
		// The end date comes first in the parameters: ("5-3", "5-1") gives "5-1 ~ 5-3", equal
		// dates give "5-1", and an empty start gives the end date alone.
		if (empty(fromDate)) {
			return empty(endDate) ? "" : endDate;
		}
		return empty(endDate) || fromDate.equals(endDate) ? fromDate : fromDate + " ~ " + endDate;
	}

	public static String formatText(String text) {
		return text == null ? "" : text.trim();
	}

	/** null、空白和文字 "null" 都算空 */
	private static boolean empty(String s) {
		return s == null || "".equals(s.trim()) || "null".equals(s.trim());
	}

	/** 统计: 热点被点击 */
	public static void recordVisit(Context context, HotspotItem item) {
		Map map = new HashMap();
		map.put("hotspotid", item.getId());
		map.put("title", item.getCategoryId());
		g.a(context, "hotspot_click", map, 1);
	}

	/** 统计: 热点卡片被浏览 */
	public static void logItemShown(Context context, String hotspotId, int count, int value) {
		Map map = new HashMap();
		map.put("hotspotid", hotspotId);
		// Numbers are turned into strings, so count and size go into the map as text.
		map.put("count", String.valueOf(count));
		g.a(context, "hotspot_show", map, value);
	}

	/** 统计: 列表滚动时看过的热点 */
	public static void reportViewed(Context context, String ids, int size, int count) {
		Map map = new HashMap();
		map.put("ids", ids);
		map.put("size", String.valueOf(size));
		g.a(context, "hotspot_viewed", map, count);
	}

	/** 本地记录一次分享 */
	public static void recordShare(Context context, String title) {
		Map map = new HashMap();
		map.put("title", title);
		// The share time is added in the getCurrentTime format.
		map.put("time", getCurrentTime());
		g.a(context, "hotspot_share", map, 1);
	}
}
