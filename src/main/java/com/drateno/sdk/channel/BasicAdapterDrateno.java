/*
 * Lifecycle hooks for the Drateno channel. Most are empty; onActivityResult first hands every
 * result to UIUtils. It then turns login results (request 60708) into calls on
 * AccountAdapterDrateno.loginCallback and only logs pay results (request 60709). isMusicEnabled
 * defers to the base class.
 */
package com.drateno.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.adapter.function.BasicAdapterBase;

public class BasicAdapterDrateno extends BasicAdapterBase {


	@Override
	public void onActivityCreate(Activity activity) {
		

	}

	@Override
	public void onActivityRestart(Activity activity) {
		

	}

	@Override
	public void onActivityStart(Activity activity) {

	}

	@Override
	public void onActivityResume(Activity activity) {

	}

	@Override
	public void onActivityPause(Activity activity) {

	}

	@Override
	public void onActivityStop(Activity activity) {

	}

	@Override
	public void onActivityDestroy(Activity activity) {
		

	}

	@Override
	public void onActivityBackPressed(Activity activity) {
		

	}

	@Override
	public void onActivityNewIntent(Activity activity, Intent intent) {
		

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Runs for every request code, before the checks below, with null as its second argument.
		UIUtils.handleActivityResult(activity, null);
		// 60708: login request, 60709: pay request
		if (requestCode == 60708) {
			if (AccountAdapterDrateno.loginCallback != null) {
				String msg = data != null ? data.getStringExtra("msg") : null;
				YLog.i("ChannelAdapterYodo1", "onActivityResult login msg:" + msg + " resultCode:" + resultCode);
				// 1 is success, with msg as the first onLogin argument; 2 fails with code 1; any
				// other code, such as Activity.RESULT_OK (-1) or RESULT_CANCELED (0), fails with
				// code 0.
				switch (resultCode) {
				case 1:
					AccountAdapterDrateno.loginCallback.onLogin(msg, "", "");
					break;
				case 2:
					AccountAdapterDrateno.loginCallback.onFailed(1, 0, msg);
					break;
				default:
					AccountAdapterDrateno.loginCallback.onFailed(0, 0, msg);
					break;
				}
			}
			// The login callback is cleared after it is invoked, so it fires at most once. With no
			// result intent (the user backed out) the result code decides, with a null msg.
			AccountAdapterDrateno.loginCallback = null;
		} else if (requestCode == 60709) {
			// Pay results are only logged; no callback fires here, and a result with no intent
			// leaves no trace.
			if (data != null) {
				String msg = data.getStringExtra("msg");
				YLog.i("ChannelAdapterYodo1", "onActivityResult Pay msg:" + msg + " resultCode:" + resultCode);
			}
		}

	}

	@Override
	public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}
	
	@Override
	public void onApplicationCreate(Application application) {
	
	}

	@Override
	public void onApplicationAttach(Application application, Context context) {
	
	}

	@Override
	public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
	
	}

	@Override
	public void onApplicationTrimMemory(Application application, int level) {
	
	}

	@Override
	public void onApplicationLowMemory(Application application) {
	
	}
	
	@Override
	public boolean isMusicEnabled(Activity activity) {
		// Adds nothing to the base behaviour.
		return super.isMusicEnabled(activity);
	}
	
}
