/*
 * Stand-in for the Tencent QQ SDK's IUiListener: the answer to a login, API request or share.
 */
package com.tencent.tauth;

public interface IUiListener {

	/** response: the answer as a JSONObject */
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
