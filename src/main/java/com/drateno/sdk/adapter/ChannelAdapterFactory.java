package com.drateno.sdk.adapter;

import com.drateno.android.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the channel adapter for a channel code: the class com.drateno.sdk.channel.ChannelAdapter
 * followed by the code, created once and then kept.
 */
public class ChannelAdapterFactory {

	private static final String TAG = "ChannelAdapterFactory";

	private static final ChannelAdapterFactory instance = new ChannelAdapterFactory();

	private final Map<String, ChannelAdapterBase> adapters = new HashMap<String, ChannelAdapterBase>();

	public static ChannelAdapterFactory getInstance() {
		return instance;
	}

	/**
	 * @return the channel's adapter, or null when no adapter class exists for the code
	 */
	public synchronized ChannelAdapterBase getChannelAdapter(String channelCode) {
		// The method lock makes concurrent first calls for one code share a single instance.
		ChannelAdapterBase adapter = adapters.get(channelCode);
		if (adapter == null) {
			try {
				// The class needs a public no-argument constructor. A failure is not stored, so an
				// unknown code is looked up and logged again on every call.
				adapter = (ChannelAdapterBase) Class.forName("com.drateno.sdk.channel.ChannelAdapter" + channelCode).newInstance();
				adapters.put(channelCode, adapter);
			} catch (Exception e) {
				YLog.e(TAG, "no channel adapter for " + channelCode, e);
			}
		}
		return adapter;
	}
}
