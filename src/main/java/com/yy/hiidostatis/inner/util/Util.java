/*
 * Null-safe emptiness checks for strings and collections, plus a check that an active network is
 * connected.
 */
package com.yy.hiidostatis.inner.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collection;

public class Util {

    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
