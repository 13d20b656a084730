/*
 * Handles the Weibo logout response for SettingsActivity. Only a JSON body whose result field
 * equals true, ignoring case, clears the stored Weibo preferences, resets the app login state and
 * closes settings; any other body is ignored. A WeiboException only shows a toast with its
 * message.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.yy.mylife.helper.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutRequestListener implements RequestListener {
	
	final SettingsActivity activity;
	
	LogoutRequestListener(SettingsActivity activity) {
		this.activity = activity; 
	}
	
	public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {  
            try {  
                JSONObject obj = new JSONObject(response);  
                // getString throws JSONException when result is missing or the body is not JSON;
                // that lands in the catch and leaves the login state untouched.
                String value = obj.getString("result");  
                if ("true".equalsIgnoreCase(value)) {
                    Context context = activity;
                    if (null != context) {  
                        SharedPreferences spf = context.getSharedPreferences("com_yy_mylife_weibo_android", Context.MODE_APPEND);  
                        SharedPreferences.Editor editor = spf.edit();  
                        editor.clear();  
                        editor.commit();  
                    }
                    // Runs after the preferences are cleared; finish then closes the settings
                    // screen.
                    AppUtils.saveLoginState(activity, null, null, false);
                    activity.finish();
                }
            } catch (JSONException e) {  
                e.printStackTrace();  
            }  
        }
    }

	public final void onWeiboException(WeiboException e) {
		Toast.makeText(activity,
                "Logout exception : " + e.getMessage(), Toast.LENGTH_LONG).show();  
	}

}
