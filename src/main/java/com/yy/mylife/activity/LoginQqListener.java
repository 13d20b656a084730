/*
 * Receives the QQ login UI callbacks for LoginActivity: a completed login passes the returned JSON
 * text, code 103 and the activity's token prefixed with "qq;" to AuthManager, then closes the
 * screen; an error shows a long toast and cancel does nothing.
 */
package com.yy.mylife.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.mylife.auth.AuthManager;

import org.json.JSONObject;

final class LoginQqListener implements IUiListener {

	LoginQqListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Object response) {
		JSONObject json = (JSONObject) response;

		AuthManager.getInstance().login(103, json.toString(), "qq;" + activity.qqAuth.getToken());
		activity.finish();

	}

	@Override
	public final void onError(UiError e) {
		Toast.makeText(activity, "UserInfo exception : " + e.errorMessage, Toast.LENGTH_LONG).show();
	}

	private final LoginActivity activity;

}
