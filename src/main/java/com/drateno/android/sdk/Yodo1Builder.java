package com.drateno.android.sdk;

import android.app.Activity;

/**
 * Holds the game's activity for the adapters whose SDK callbacks arrive without one.
 */
public class Yodo1Builder {

	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final Yodo1Builder instance = new Yodo1Builder();

	/**
	 * This is null until setActivity is called. Each call replaces it.
	 */
	private Activity activity;

	public static Yodo1Builder getInstance() {
		return instance;
	}

	/**
	 * The game hands its activity over here when it creates it, before the channel starts.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
