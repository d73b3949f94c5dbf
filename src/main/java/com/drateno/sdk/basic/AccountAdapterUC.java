/*
 * Adapts account login and logout to the UC game SDK and reports results through Handlers bound to
 * the main looper. login first reuses any token already held in the shared static loginToken,
 * posting message 1 so the handler reports it. Otherwise it either starts SDK init through the UC
 * channel's basic adapter or calls the SDK login, and SDK exceptions post message 0 to report
 * failure. logout builds its own handler, where message 3 means success, and calls the SDK logout
 * unless logoutState is STATE_LOGIN. The handlers, token and state are static, so each call
 * replaces what the previous call left.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.channel.ChannelAdapterUC;

public class AccountAdapterUC extends AccountAdapterBase {

	/**
	 * A token waiting to be reported; the login handler passes it on and then resets it to "", so
	 * one token reaches a callback at most once.
	 */
	public static String loginToken = "";
	public static Handler loginHandler;
	
	public static Handler logoutHandler;
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_LOGOUT = 3;
	public static final int STATE_PAY = 4;
	public static int logoutState = STATE_IDLE;
	
	/**
	 * With a null activity no handler is built, and loginHandler keeps whatever an earlier call
	 * created.
	 */
	public static void createLoginHandler(Activity activity, final ChannelSDKLoginCallback loginCallback){
		if (null == activity) {
			return;
		}
		loginHandler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1 is success; any other value, such as the 0 that login posts on SDK
				// exceptions, reports failure with msg.obj as detail when present.
				if(msg.what == 1){
					YLog.i(ChannelConstantsUC.LOG_TAG, "uc  login sucess token = " + loginToken);
					// sessionToken is written even when the token is empty, but the callback fires
					// only for a non-empty token, which it receives as both of its first two
					// arguments.
					ChannelConstantsUC.sessionToken = loginToken;
					if(loginCallback != null && !TextUtils.isEmpty(loginToken)){

						loginCallback.onLogin(loginToken, loginToken, "uc-newonline");

						loginToken = "";
					}
				} else {
					if (loginCallback != null) {
						String detail = "";
						if (msg.obj != null) {
							detail = (String) msg.obj;
						}
						loginCallback.onFailed(0, 0, detail);
					}
				}

			}
		};
	}
	
	@Override
	public boolean login(Activity activity, boolean isChange, String extraparams,
			final ChannelSDKLoginCallback loginCallback) {
		YLog.e("ChannelAdapterUC", "login,isChange:" + isChange + "  prams:" + extraparams);
		createLoginHandler(activity, loginCallback);
		// A token already held is delivered through the handler at once, and no SDK call is made.
		if(!TextUtils.isEmpty(loginToken) && loginHandler != null){
			loginHandler.sendEmptyMessage(1);
			return true;
		}
			
		// Until init has succeeded, this call only starts init with the offline game id and makes
		// no login call of its own.
		if (!BasicAdapterUC.initSucceeded) {
			ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(ChannelConstantsUC.CHANNEL_CODE);
    		if (channelAdapter instanceof ChannelAdapterUC) {
    			BasicAdapterUC adapterUC = (BasicAdapterUC)channelAdapter.getBasicAdapter();
    			adapterUC.initUcSdk(activity, ChannelConstantsUC.offlineGameId);
    		}
		} else {
			try {
				// The SDK is handed the builder's current activity, not the activity passed to
				// this method.
				UCGameSdk.defaultSdk().login(Yodo1Builder.getInstance().getActivity(), null);
			} catch (AliLackActivityException e) {
				YLog.e(ChannelConstantsUC.LOG_TAG, " activity传入为空", e);
				loginHandler.sendEmptyMessage(0);
			} catch (AliNotInitException e) {
				YLog.e(ChannelConstantsUC.LOG_TAG, " 初始化未成功", e);
				loginHandler.sendEmptyMessage(0);
			}
		}
		return true;
	}

	
	@Override
	public boolean logout(Activity activity,
			final ChannelSDKPayCallback logoutCallback) {
		YLog.e("ChannelAdapterUC", "logout");
		
		logoutHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
               
                YLog.i(ChannelConstantsUC.LOG_TAG, " mHandler_logout:" + msg);
                if(msg.what==3){
                	if (logoutCallback != null) {
                		logoutCallback.onResult(1, 0, "");
					}
                } else {
                	if (logoutCallback != null) {
                		logoutCallback.onResult(0, 0, "");
					}
                }
            }

        };
		// Logout is skipped while the state is STATE_LOGIN; otherwise the state returns to
		// STATE_IDLE after the call, whether or not the SDK threw.
		if(logoutState != STATE_LOGIN){
			
			
			try {
				UCGameSdk.defaultSdk().logout(activity, null);
			} catch (AliLackActivityException e) {
				YLog.e(ChannelConstantsUC.LOG_TAG, " activity传入为空", e);
				// Any value other than 3 makes the handler report failure with result 0.
				logoutHandler.sendEmptyMessage(4);
			} catch (AliNotInitException e) {
				YLog.e(ChannelConstantsUC.LOG_TAG, " 初始化未成功", e);
				logoutHandler.sendEmptyMessage(4);
			}
			
			logoutState = STATE_IDLE; 
		}
		
		return true;
	}
	
	
	@Override
	public boolean hasSupport(){
		return true;
	}
	
	
}
