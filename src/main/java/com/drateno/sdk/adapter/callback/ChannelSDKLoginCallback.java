package com.drateno.sdk.adapter.callback;

/**
 * The result of a channel login.
 */
public interface ChannelSDKLoginCallback {

	/**
	 * The UC channel passes its session id as both uid and token.
	 */
	void onLogin(String uid, String token, String channelExtra);

	void onFailed(int resultCode, int errorCode, String errorMsg);
}
