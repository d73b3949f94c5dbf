/*
 * Declares a channel's sign-in contract: a support check, a login that may switch accounts and
 * reports through ChannelSDKLoginCallback, and a logout that reports through
 * ChannelSDKPayCallback.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

/**
 * A channel's sign-in.
 */
public abstract class AccountAdapterBase {

	public abstract boolean hasSupport();

	public abstract boolean login(Activity activity, boolean isChangeAccount, String extraParams, ChannelSDKLoginCallback callback);

	public abstract boolean logout(Activity activity, ChannelSDKPayCallback callback);
}
