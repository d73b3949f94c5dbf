/*
 * Maps the UC channel code to the four UC adapter classes and an SDK version.
 * AccountAdapterUC.login looks this adapter up by CHANNEL_CODE and checks that it is a
 * ChannelAdapterUC before casting its basic adapter to BasicAdapterUC. getBasicAdapterClass
 * therefore has to keep returning BasicAdapterUC.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.AccountAdapterUC;
import com.drateno.sdk.basic.BasicAdapterUC;
import com.drateno.sdk.basic.ChannelConstantsUC;
import com.drateno.sdk.basic.PayAdapterUC;
import com.drateno.sdk.basic.UIAdapterUC;

public class ChannelAdapterUC extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {
		// Taken from ChannelConstantsUC so that it matches the code AccountAdapterUC uses for its
		// lookup.
		return ChannelConstantsUC.CHANNEL_CODE;
	}
	
	@Override
	public String getSDKVersion() {
		return "9.7.12.0.2";
	}
	
	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterUC.class;
	}
	
	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterUC.class;
	}
	
	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterUC.class;
	}
	
	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterUC.class;
	}
	
}
