/*
 * Stand-in for the Sina Weibo SDK's WeiboAuthListener: the result of an authorisation.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values: uid, access_token, expires_in (seconds) */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
