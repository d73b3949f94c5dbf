/*
 * Starts a UC SDK payment from the order info and keeps the caller's callback in static
 * payCallback. The SDK receives the app name, product name, price, the fixed server notify URL and
 * the order id. If the SDK call throws, the callback gets result 0 with the exception message and
 * is cleared. needQueryOrder returns true.
 */
package com.drateno.sdk.basic;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import org.w3c.dom.Element;

public class PayAdapterUC extends PayAdapterBase {

	/**
	 * Static, so a newer pay call replaces the callback of one still pending.
	 */
	public static ChannelSDKPayCallback payCallback = null;

	private static final String PAY_CALLBACK_URL = "http://payment.api.example/payment/channel/uc/callback";


	@Override
	public void pay(Activity activity, ChannelPayInfo payInfo, Element payParams, String extrasParams,
					User user, ChannelSDKPayCallback complete) {

		YLog.i(ChannelConstantsUC.LOG_TAG, "pay element:"+ payParams + "  payInfo:" + payInfo);      
		payCallback = complete;

		String orderId = payInfo.getOrderId();
		// Double.toString turns a price of 6 into "6.0", and that is the exact text sent as
		// order_amount.
		String payAmount = Double.toString(payInfo.getProductPrice());
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("app_name", 
				YAppUtils.getAppName(activity));
		sdkParams.put("product_name", payInfo.getProductName());
		sdkParams.put("order_amount", payAmount);
		sdkParams.put("notify_url", PAY_CALLBACK_URL);
		sdkParams.put("cp_order_id", orderId);
		try {
			UCGameSdk.defaultSdk().pay(activity, sdkParams);
		} catch (Exception e) {
			YLog.i(ChannelConstantsUC.LOG_TAG, e);
			if (payCallback != null) {
				payCallback.onResult(0, 0, e.getMessage());
				payCallback = null;
			}
		}
	}
	
	
	@Override
	public boolean needQueryOrder(Activity activity) {
		return true;
	}
	
}
