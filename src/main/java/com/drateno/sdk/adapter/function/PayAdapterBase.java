package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import org.w3c.dom.Element;

/**
 * A channel's payment.
 */
public abstract class PayAdapterBase {

	/**
	 * payParams may be null and extrasParams empty, as the UC tests pass them. UC's result here is
	 * not final: its needQueryOrder returns true.
	 */
	public abstract void pay(Activity activity, ChannelPayInfo payInfo, Element payParams, String extrasParams,
			User user, ChannelSDKPayCallback callback);

	/**
	 * @return whether the game must ask its server for the order's state after the pay result
	 */
	public abstract boolean needQueryOrder(Activity activity);
}
