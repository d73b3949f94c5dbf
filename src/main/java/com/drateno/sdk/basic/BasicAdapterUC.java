/*
 * Connects the UC game SDK to the adapter lifecycle. onActivityCreate reads channel settings from
 * the basic config, registers an annotated event receiver and calls initUcSdk, which builds the
 * game parameters and starts SDK init. The receiver turns SDK events into messages on the
 * AccountAdapterUC login and logout handlers and into calls on the UIAdapterUC exit callback and
 * the PayAdapterUC pay callback. These are static fields shared across those classes. A successful
 * init starts login at once, and an account-switch event chains a logout with a delayed re-login.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPropertiesUtils;
import com.drateno.sdk.adapter.function.BasicAdapterBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BasicAdapterUC extends BasicAdapterBase {
    /**
     * Public static flag: false until an event arrives, true after the init-success event, and
     * false again after an init-failure event.
     */
    public static boolean initSucceeded = false;
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            YLog.i("ChannelAdapterUC", "" + sid);
            // The sid is stored before the handler is signalled, so code handling message 1 can
            // already read AccountAdapterUC.loginToken.
            AccountAdapterUC.loginToken = sid;
            if (AccountAdapterUC.loginHandler != null) {
                AccountAdapterUC.loginHandler.sendEmptyMessage(1);
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            YLog.i("ChannelAdapterUC", "" + msg);
            if (AccountAdapterUC.loginHandler != null) {
                // Failure goes out as message what 0, with the SDK's text in obj.
                Message message = AccountAdapterUC.loginHandler.obtainMessage();
                message.what = 0;
                message.obj = msg;
                AccountAdapterUC.loginHandler.sendMessage(message);
            }
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            YLog.i("ChannelAdapterUC", "UC，游戏即将退出," + msg);
            if (UIAdapterUC.exitCallback != null) {
                // Exit confirmation reports code 1, and the cancellation event below reports code
                // 2, both to the same exit callback.
                UIAdapterUC.exitCallback.onResult(1, 0, msg);
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            YLog.i("ChannelAdapterUC", "");
            if (UIAdapterUC.exitCallback != null) {
                UIAdapterUC.exitCallback.onResult(2, 0, msg);
            }
        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            // Login starts right after init succeeds, on whatever activity Yodo1Builder currently
            // holds. Login exceptions are only logged.
            initSucceeded = true;
            YLog.i("ChannelAdapterUC", "");
            try {
                UCGameSdk.defaultSdk().login(Yodo1Builder.getInstance().getActivity(), null);
            } catch (AliLackActivityException e) {
                YLog.e("ChannelAdapterUC", "", e);
            } catch (AliNotInitException e) {
                YLog.e("ChannelAdapterUC", " 初始化未成功", e);
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            if (AccountAdapterUC.logoutHandler != null) {
                AccountAdapterUC.logoutHandler.sendEmptyMessage(3);
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            if (AccountAdapterUC.logoutHandler != null) {
                AccountAdapterUC.logoutHandler.sendEmptyMessage(4);
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(Bundle bundle) {
            initSucceeded = false;
            YLog.i("ChannelAdapterUC", "");
        }

        @Subscribe(event = 20)
        private void onExecutePrivilegeSucc(String msg) {
            YLog.i("ChannelAdapterUC", " uc onExecutePrivilegeSucc data=" + msg);
        }

        @Subscribe(event = 21)
        private void onExecutePrivilegeFailed(String msg) {
            YLog.i("ChannelAdapterUC", " uc onExecutePrivilegeFailed msg=" + msg);
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            YLog.i("ChannelAdapterUC", " uc onAccountSwitchRequest sid=" + sid);
            // Account switch: sets the logout state to STATE_LOGIN, logs out of the user center by
            // reflection, posts logout message 3, then starts a new UC login 800 ms later.
            AccountAdapterUC.logoutState = AccountAdapterUC.STATE_LOGIN;
            logoutUserCenter(Yodo1Builder.getInstance().getActivity());
            // Both runnables go to the same handler, and the re-login carries the 800 ms delay, so
            // the logout message is handled before login is retried.
            AccountAdapterUC.logoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    YLog.i("ChannelAdapterUC", "logout触发core调用，真正回调还要单独调用。角色退出。");
                    if (AccountAdapterUC.logoutHandler != null) {
                        AccountAdapterUC.logoutHandler.sendEmptyMessage(3);
                    }
                }
            });

            AccountAdapterUC.logoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YLog.i("ChannelAdapterUC", "");
                    try {
                        UCGameSdk.defaultSdk().login(Yodo1Builder.getInstance().getActivity(), null);
                    } catch (AliLackActivityException e) {
                        YLog.e("ChannelAdapterUC", "", e);
                    } catch (AliNotInitException e) {
                        YLog.e("ChannelAdapterUC", " 初始化未成功", e);
                    }
                }
            }, 800);
        }

        @Subscribe(event = 8)
        private void onPayFail(String orderInfo) {
            YLog.i("ChannelAdapterUC", "" + orderInfo);
            if (PayAdapterUC.payCallback != null) {
                // The callback is cleared after each pay result, here and in every success branch,
                // so one order is reported only once.
                PayAdapterUC.payCallback.onResult( 0, 0, orderInfo);
                PayAdapterUC.payCallback = null;
            }
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {
            // ORDER_STATUS from the "response" JSON picks the pay result: 00 gives (1, 0), 01
            // gives (0, 1), 99 gives (0, 99), any other value gives (1, 0), and an empty response
            // gives (0, 1). A "result" string is written back into the same bundle.
            String orderInfo = bundle.getString("response");
            YLog.i("ChannelAdapterUC", "" + orderInfo);
            if (!TextUtils.isEmpty(orderInfo)) {
                String orderStatus = "";
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    // 订单状态，00为成功
                    orderStatus = jsonObject.getString("ORDER_STATUS");
                } catch (Exception e) {
                    YLog.i("ChannelAdapterUC", e);
                }
                YLog.i("ChannelAdapterUC", "" + orderStatus);

                // For a response of {"ORDER_STATUS":"01"}, this test fails and the next one sets
                // result "01" and calls onResult(0, 1, orderInfo).
                if (orderStatus.equals("00")) {
                    bundle.putString("result", "00");
                    if (PayAdapterUC.payCallback != null) {
                        PayAdapterUC.payCallback.onResult( 1, 0, orderInfo);
                        PayAdapterUC.payCallback = null;
                    }
                } else {
                    if (orderStatus.equals("01")) {
                        bundle.putString("result", "01");
                        if (PayAdapterUC.payCallback != null) {
                            PayAdapterUC.payCallback.onResult(0, 1,  orderInfo);
                            PayAdapterUC.payCallback = null;
                        }
                    } else if (orderStatus.equals("99")) {
                        bundle.putString("result", "01");
                        if (PayAdapterUC.payCallback != null) {
                            PayAdapterUC.payCallback.onResult( 0, 99,orderInfo);
                            PayAdapterUC.payCallback = null;
                        }
                    } else {
                        bundle.putString("result", "00");
                        if (PayAdapterUC.payCallback != null) {
                            PayAdapterUC.payCallback.onResult(1, 0, orderInfo);
                            PayAdapterUC.payCallback = null;
                        }
                    }
                }
            } else {
                bundle.putString("result", "01");
                if (PayAdapterUC.payCallback != null) {
                    PayAdapterUC.payCallback.onResult(0, 1, orderInfo);
                    PayAdapterUC.payCallback = null;
                }
            }
        }
    };

    public BasicAdapterUC() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // isInitialized is true unless the carrier config value is exactly "false"; a missing
        // value (null) therefore gives true.
        ChannelConstantsUC.isInitialized = !"false".equals(YPropertiesUtils.getInstance().getBasicConfigValue(ChannelConstantsUC.USE_CARRIERS_KEY));
        ChannelConstantsUC.offlineGameId = YPropertiesUtils.getInstance().getBasicConfigValue(ChannelConstantsUC.OFFLINE_GAMEID_KEY);
        // The receiver is registered before initUcSdk, so it is in place when init results arrive.
        // onActivityDestroy unregisters this same instance.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        initUcSdk(activity,ChannelConstantsUC.offlineGameId);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    /**
     * This hook and the ones below have empty bodies, so only activity create and destroy reach
     * the UC SDK.
     */
    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityRestart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onApplicationLowMemory(Application application) {

    }

    @Override
    public void onApplicationTrimMemory(Application application, int level) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onApplicationAttach(Application application, Context base) {

    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onActivityBackPressed(Activity activity) {

    }

    /**
     * 登出用户中心
     */
    private void logoutUserCenter(Activity activity) {
        // Loads Yodo1UserCenter by name, builds it with its public no-arg constructor and calls
        // logout(Activity). If the class or method is absent or the call throws, the exception is
        // only logged.
        try {
            Class<?> clazz = Class.forName("com.drateno.android.sdk.open.Yodo1UserCenter");
            Method method = clazz.getDeclaredMethod("logout", Activity.class);
            Constructor<?> constructor = clazz.getConstructor();
            Object instance = constructor.newInstance();
            method.invoke(instance, activity);
        } catch (Exception e) {
            YLog.i("ChannelAdapterUC", e);
        }

    }

    /**
     * 初始化UCGameSdk
     */
    public void initUcSdk(Activity context, String ucOfflineGameId) {
        YLog.i("ChannelAdapterUC", "ucSdkInit gameId:" + ucOfflineGameId);
        String thisOrient = YPropertiesUtils.getInstance().getBasicConfigValue("thisProjectOrient");
        ParamInfo gameParamInfo = new ParamInfo();
        // ucOfflineGameId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException, which this method does not catch.
        int gameId = Integer.parseInt(ucOfflineGameId);
        gameParamInfo.setGameId(gameId);
        // Only the exact value "landscape" selects landscape; any other value, or none, gives
        // portrait.
        if ("landscape".equals(thisOrient)) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        String dataStr = null;
        // Pull-up data comes from the launch intent's data string, falling back to its "data"
        // extra. With no intent it stays null.
        if (context.getIntent()!=null){
            dataStr = context.getIntent().getDataString();
            if (TextUtils.isEmpty(dataStr)){
                dataStr = context.getIntent().getStringExtra("data");
            }
        }
        SDKParams params = new SDKParams();
        params.put("gameParams", gameParamInfo);
        params.put("pullup_info", dataStr);
        params.put("game_had_request_permission", true);
        try {

            // The login handler is created before initSdk runs. An AliLackActivityException thrown
            // in this block is logged, not rethrown.
            AccountAdapterUC.createLoginHandler(context, null);
            UCGameSdk.defaultSdk().initSdk(context, params);
        } catch (AliLackActivityException e) {
            YLog.i("ChannelAdapterUC", e);
        }
    }

}
