/*
 * Shows a short toast for each of the two SDK error broadcasts MainActivity registers for: a key
 * check failure and a network error.
 */
package com.yy.mylife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SDKReceiver extends BroadcastReceiver {

	final MainActivity activity;
	
	public SDKReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		// Other actions are ignored; the activity field is stored but never read here.
		if (s.equals("permission check error")) {
			Toast.makeText(context, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_SHORT).show();
		} else if (s.equals("network error")) {
			Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
		}
	}
}
