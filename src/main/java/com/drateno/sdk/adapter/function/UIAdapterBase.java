package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

/**
 * A channel's screens.
 */
public class UIAdapterBase {

	/**
	 * A channel with no exit dialog of its own: result 1, the game goes ahead and exits.
	 */
	public void exit(Activity activity, ChannelSDKPayCallback callback) {
		// A null callback is allowed and makes this a no-op.
		if (callback != null) {
			callback.onResult(1, 0, "");
		}
	}
}
