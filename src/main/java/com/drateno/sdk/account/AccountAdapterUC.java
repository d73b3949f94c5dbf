/*
 * Bridges the channel game SDK's login and logout into the adapter callbacks. Each call builds a
 * handler on the activity's main looper, stores it in a static field, then calls the SDK. Outcomes
 * arrive as messages whose what code picks success or failure. On login success the shared static
 * token is read and copied into ChannelConstantsUC.sessionToken before the callback is told.
 * Because the handlers are replaced on every call, only the latest request's callback receives
 * messages.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.ChannelConstantsUC;

/**
 * 账户认证处理
 */
public class AccountAdapterUC extends AccountAdapterBase {
    /**
     * Replaced on each login call, so messages sent to it reach only the newest login's callback.
     */
    public static Handler mHandler = null;
    public static Handler mHandler_Loginout = null;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILED = 0;
    public static final int MSG_LOGINOUT_SUCCESS = 3;
    public static final int MSG_LOGINOUT_FAILED = 4;

    /**
     * Read when MSG_SUCCESS is handled, not when login starts, so it must be set before that
     * message is sent; it starts empty.
     */
    public static String token = "";

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean login(final Activity activity, boolean isChangeAccount, final String extraParams, final ChannelSDKLoginCallback callback) {
        YLog.e("ChannelAdapterUC", "login,ischangle:" + isChangeAccount + "  prams:" + extraParams);
        // Bound to the activity's main looper so the callback runs on the UI thread, whatever
        // thread sends the message.
        mHandler = new Handler(activity.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any code other than MSG_SUCCESS, including MSG_FAILED, takes the failure branch.
                if (msg.what == MSG_SUCCESS) {
                    YLog.i("ChannelAdapterUCuc  login sucess token = " + token);
                    ChannelConstantsUC.sessionToken = token;
                    if (callback != null) {
                        // With an empty token the callback gets neither onLogin nor onFailed, yet
                        // sessionToken is still overwritten with the empty value.
                        if (!TextUtils.isEmpty(token))
                            callback.onLogin(token, token, "uc-newonline");
                    }
                } else {
                    if (callback != null) {
                        // msg.obj, when present, must be a String or the cast throws; the
                        // exception handlers below send no obj, so they report an empty message.
                        callback.onFailed(0, 0, msg.obj == null ? "" : (String) msg.obj);
                    }
                }

            }


        };
        // Both exceptions are logged and reported to the callback as a failed login.
        try {
            // Passes no extra parameters; the method still returns true when this throws.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {//传入的activity为空
            YLog.e("ChannelAdapterUC activity传入为空", e);
            mHandler.sendEmptyMessage(MSG_FAILED);
        } catch (AliNotInitException e) { //未初始化
            YLog.e("ChannelAdapterUC 初始化未成功", e);
            mHandler.sendEmptyMessage(MSG_FAILED);
        }

        return true;
    }

    @Override
    public boolean logout(Activity activity, final ChannelSDKPayCallback callback) {
        YLog.e("ChannelAdapterUC", "logout");
        mHandler_Loginout = new Handler(activity.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                YLog.i("ChannelAdapterUC", " mHandler_logout:" + msg);
                // Only MSG_LOGINOUT_SUCCESS gives code 1; every other code gives 0.
                if (msg.what == MSG_LOGINOUT_SUCCESS) {
                    if (callback != null) {
                        callback.onResult(1, 0, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(0, 0, "");
                    }
                }
            }
        };

        try {
            // Called after the handler is assigned so the failure messages below have a target.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {//传入的activity为空
            YLog.e("ChannelAdapterUC activity传入为空", e);
            mHandler_Loginout.sendEmptyMessage(MSG_LOGINOUT_FAILED);
        } catch (AliNotInitException e) { //未初始化
            YLog.e("ChannelAdapterUC 初始化未成功", e);
            mHandler_Loginout.sendEmptyMessage(MSG_LOGINOUT_FAILED);
        }
        // When logout threw, the callback gets code 0.
        return true;
    }
}
