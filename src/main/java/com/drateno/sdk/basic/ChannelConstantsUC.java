/*
 * Holds the UC channel's fixed keys and codes, plus mutable static state that the UC adapters
 * share: the session token stored on login and the offline game id used for SDK init.
 */
package com.drateno.sdk.basic;

public class ChannelConstantsUC {

	public static final String LOG_TAG = "ChannelAdapterUC";
	
	public static final String CHANNEL_CODE = "UC";
	
	public static final String OFFLINE_GAMEID_KEY = "uc_offline_gameid";
	
	public static String sessionToken = "";
	
	public static String offlineGameId = "";
	
	public static boolean isInitialized = false;

	public static String USE_CARRIERS_KEY = "uc_use_carriers";
	
}
