/*
 * Base for a channel: subclasses name its code, its SDK version and four adapter classes, and the
 * synchronized getters create each adapter by reflection on first use and cache it. Because every
 * getter locks the same channel object, two threads asking at once get the same instance. Each
 * adapter class needs a public no-argument constructor and must match the type its getter casts
 * to.
 */
package com.drateno.sdk.adapter;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * A channel: its code, its SDK version and the classes of its adapters. Each adapter is created
 * from its class on first use and kept.
 */
public abstract class ChannelAdapterBase {

	private BasicAdapterBase basicAdapter;
	private AccountAdapterBase accountAdapter;
	private PayAdapterBase payAdapter;
	private UIAdapterBase uiAdapter;

	public abstract String getChannelCode();

	public abstract String getSDKVersion();

	public abstract Class<?> getBasicAdapterClass();

	public abstract Class<?> getAccountAdapterClass();

	public abstract Class<?> getPayAdapterClass();

	public abstract Class<?> getUIAdapterClass();

	public synchronized BasicAdapterBase getBasicAdapter() {
		if (basicAdapter == null) {
			basicAdapter = (BasicAdapterBase) create(getBasicAdapterClass());
		}
		return basicAdapter;
	}

	public synchronized AccountAdapterBase getAccountAdapter() {
		if (accountAdapter == null) {
			accountAdapter = (AccountAdapterBase) create(getAccountAdapterClass());
		}
		return accountAdapter;
	}

	public synchronized PayAdapterBase getPayAdapter() {
		if (payAdapter == null) {
			payAdapter = (PayAdapterBase) create(getPayAdapterClass());
		}
		return payAdapter;
	}

	public synchronized UIAdapterBase getUIAdapter() {
		if (uiAdapter == null) {
			uiAdapter = (UIAdapterBase) create(getUIAdapterClass());
		}
		return uiAdapter;
	}

	/**
	 * On any creation failure the error is logged under the channel code and null is returned. The
	 * field then stays null, so the getter returns null this time and tries again on the next
	 * call. A class of the wrong type passes this method but throws a ClassCastException at the
	 * getter's cast.
	 */
	private Object create(Class<?> adapterClass) {
		try {
			return adapterClass.newInstance();
		} catch (Exception e) {
			YLog.e(getChannelCode(), "can't create " + adapterClass, e);
			return null;
		}
	}
}
