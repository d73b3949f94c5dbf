/*
 * Abstract hooks that forward each Application and Activity lifecycle callback to a channel, one
 * method per callback, each given the Application or Activity it came from. The host must call
 * each one from the matching Android callback. The UC channel's tests use onActivityCreate to
 * start its SDK and onActivityDestroy to stop its events reaching the channel.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * A channel's part in the game's application and activity lifecycle.
 */
public abstract class BasicAdapterBase {

	public abstract void onApplicationCreate(Application application);

	/**
	 * Android calls attachBaseContext before onCreate, so this runs before onApplicationCreate and
	 * receives the base Context being attached.
	 */
	public abstract void onApplicationAttach(Application application, Context base);

	public abstract void onApplicationConfigurationChanged(Application application, Configuration newConfig);

	public abstract void onApplicationLowMemory(Application application);

	public abstract void onApplicationTrimMemory(Application application, int level);

	public abstract void onActivityCreate(Activity activity);

	public abstract void onActivityStart(Activity activity);

	public abstract void onActivityRestart(Activity activity);

	public abstract void onActivityResume(Activity activity);

	public abstract void onActivityPause(Activity activity);

	public abstract void onActivityStop(Activity activity);

	public abstract void onActivityDestroy(Activity activity);

	public abstract void onActivityBackPressed(Activity activity);

	public abstract void onActivityNewIntent(Activity activity, Intent intent);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * permissions and grantResults are parallel arrays, with one grant result for each requested
	 * permission.
	 */
	public abstract void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
