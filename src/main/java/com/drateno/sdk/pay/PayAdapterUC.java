/*
 * Starts a payment through the channel SDK from an order's fields, building the parameter map the
 * SDK takes and sending the production notify address. The callback is kept in a static field;
 * here it is only used, then cleared, when the SDK call throws. Orders from this channel are
 * reported as needing a follow-up query.
 */
package com.drateno.sdk.pay;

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
     * Holds the latest request's callback; each pay call overwrites it.
     */
    public static ChannelSDKPayCallback payCallback;
    private static final String NOTIFY_URL = "http://payment.api.vendor.example/payment/channel/uc/callback";
    private static final String NOTIFY_URL_TEST = "https://api-payment-test.vendor.example/payment/channel/uc/callback";

    @Override
    public void pay(final Activity activity, ChannelPayInfo channelPayInfo, Element meta, String extrasParams, User user, ChannelSDKPayCallback callback) {
        payCallback = callback;
        String orderId = channelPayInfo.getOrderId();

        double productPrice = channelPayInfo.getProductPrice();
        // Double.toString gives forms such as 6.0 giving "6.0", but values of ten million or more
        // come out in exponent form, e.g. 1.0E7.
        String price = Double.toString(productPrice);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", YAppUtils.getAppName(activity));
        sdkParams.put("product_name", channelPayInfo.getProductName());
        sdkParams.put("order_amount", price);
        sdkParams.put("notify_url", NOTIFY_URL);
        sdkParams.put("cp_order_id", orderId);
        try {
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            YLog.i("ChannelAdapterUC", e);
            if (payCallback!=null) {
                payCallback.onResult(0, 0,e.getMessage());
                // Cleared so the static field stops referring to the failed request's callback.
                payCallback = null;
            }
        }

    }

    @Override
    public boolean needQueryOrder(Activity activity) {
        // Returns true unconditionally, so every order here is flagged for a status query.
        return true;
    }
}
