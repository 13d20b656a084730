/*
 * Wraps android.util.Log under one fixed tag and formats each message with String.format; debug,
 * warn and error also put the caller's simple class name in front, so they need a non-null owner
 * object.
 */
package com.yy.hiidostatis.inner.util;

import android.util.Log;

/**
 * Formatted logging for the statistics classes.
 */
public class L {

    private static final String TAG = "HiidoStatis";

    public static void brief(String fmt, Object... args) {
        Log.i(TAG, String.format(fmt, args));
    }

    public static void debug(Object who, String fmt, Object... args) {
        Log.d(TAG, tag(who) + String.format(fmt, args));
    }

    public static void warn(Object who, String fmt, Object... args) {
        Log.w(TAG, tag(who) + String.format(fmt, args));
    }

    public static void error(Object who, String fmt, Object... args) {
        Log.e(TAG, tag(who) + String.format(fmt, args));
    }

    private static String tag(Object who) {
        // For an owner of class ContentSerializer this gives "ContentSerializer: ", placed before
        // the formatted text.
        return who.getClass().getSimpleName() + ": ";
    }
}
