/*
 * Supplies the Drateno adapter classes and a fixed SDK version string to code that resolves
 * channels by their code; it holds no state.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Maps the "Drateno" channel code to its adapters. Unlike UC, it also supplies extra, community and
 * push adapters.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {
		// The same string ShareAdapterDrateno returns as its share code.
		return "Drateno";
	}
	
	@Override
	public String getSDKVersion() {
		// A fixed string, not read from the build.
		return "6.5.5.8";
	}
	
	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getExtraAdapterClass() {
		return ExtraAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getCommunityAdapterClass() {
		return CommunityAdapterDrateno.class;
	}
	
	@Override
	public Class<?> getPushAdapterClass() {
		return PushAdapterDrateno.class;
	}

}
