/*
 * Holds process-wide static settings that are filled in once from an Activity: screen size and
 * density, a 30dp size in pixels, an HTML page header sized to the screen width, the telephony
 * device id, and a small access code kept in shared preferences. init runs the display step before
 * the device step. Until init runs, the fields hold their defaults and htmlTemplate still contains
 * the #WIDTH# placeholder.
 */
package com.yy.mylife.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.yy.hiidostatis.api.HiidoSDK;

import java.util.Random;

public final class AppConfig {
    public static String macAddress;
    public static String uuid;
    public static String deviceId;
    public static String cityName;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int thirtyDpPixels;
    public static long accessCode;

    public static final HiidoSDK.PageActionReportOption reportOption = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;

    public static String htmlTemplate = "<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\"content=\"width=device-width, initial-scale=1\"/></head><style>body{margin:20px 12px 10px 12px; padding:0px; line-height:25px; letter-spacing:0.3px; text-align:justify;}.box img {margin-left:-12px; width:#WIDTH#px; max-width:#WIDTH#px;}</style><body><div class=\"box\">";

    /** 屏幕参数和设备信息 */
    public static void init(Activity activity) {
        initDisplayMetrics(activity);
        initDeviceInfo(activity);
    }

    public static void initDisplayMetrics(Activity activity) {
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Inserts the width in dp. For example, 1080 px at density 3.0 inserts "360.0". Once the
        // placeholder has been replaced it is gone, so later calls leave the template unchanged.
        htmlTemplate = htmlTemplate.replaceAll("#WIDTH#", String.valueOf(screenWidth / density));

        // The cast truncates, so a density of 2.75 gives 82.
        thirtyDpPixels = (int)(30 * density);
    }

    public static void initDeviceInfo(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonyMgr.getDeviceId();

        SharedPreferences sp = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        accessCode = sp.getLong("access", 0);
        // 0 is the getLong default and marks a missing entry. A new code in the range 0 to 9 is
        // then drawn and written synchronously with commit.
        if (accessCode == 0) {
            Random random = new Random();
            accessCode = random.nextInt(10);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("access", accessCode);
            editor.commit();
        }
    }
}
