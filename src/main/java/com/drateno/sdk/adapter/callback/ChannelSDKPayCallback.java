package com.drateno.sdk.adapter.callback;

/**
 * The result of a channel pay, logout or exit.
 */
public interface ChannelSDKPayCallback {

	/**
	 * In the UC tests 1 is success, 0 failure, 2 a cancelled exit.
	 */
	void onResult(int resultCode, int errorCode, String msg);
}
