/*
 * Sends exit to the UC SDK's exit flow on the UI thread once init has succeeded, and otherwise
 * falls back to the base exit. The callback is kept in static exitCallback, and an SDK exception
 * reports result 0 directly.
 */
package com.drateno.sdk.basic;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;

public class UIAdapterUC extends UIAdapterBase {
	
	public static ChannelSDKPayCallback exitCallback;
	
	@Override
	public void exit(final Activity activity, final ChannelSDKPayCallback callback) {
		if (!BasicAdapterUC.initSucceeded) {
			super.exit(activity, callback);
			return;
		}
		// Stored before the SDK call, so the callback is in place before any SDK result can be
		// delivered.
		exitCallback = callback;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().exit(activity, null);
				} catch (Exception e) {
					YLog.i(ChannelConstantsUC.LOG_TAG, e);
					if (null != callback) {
						callback.onResult(0, 0, "");
					}
				}
				
			}
		});
	}

}
