/*
 * Adapts the NGAdSdk advertising library to the shared advert adapter base, covering a splash ad,
 * an interstitial shown as a full-screen video, and a rewarded video. Each ad ID and the app ID
 * are read from online config. initSdk must succeed first: it runs NGAdSdk.init and then
 * NGAdSdk.start. The initInterstitialAd and initVideoAd methods build a native loader and a
 * placement. The reload methods fill the held ad object and set the base class's loaded flag, and
 * the show methods hang an interaction listener on that object before showing it. Ad results reach
 * the base class's stored callbacks as numeric event and error codes.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGAdError;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.ad.NGSplashAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.mediation.MediationAdEcpmInfo;
import cn.sirius.nga.mediation.MediationBaseManager;
import cn.sirius.nga.mediation.MediationFullScreenManager;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPropertiesUtils;

/**
 * Holds at most one loaded full-screen ad and one loaded reward ad at a time; each show, close or
 * load error releases the held object, so it must be reloaded before the next show.
 */
public class AdvertAdapteruc extends AdapterAdvertBase {

    private static final String TAG = "[AdvertAdapteruc]";

    /**
     * Static, so the app ID and code IDs are shared by every instance of this adapter and are
     * overwritten by whichever init call ran last.
     */
    private static String sdkAppId;
    private static String interstitialCodeId;
    private static String videoCodeId;

    /**
     * Set by the interstitial load or cache event and set back to null by destroyInterstitialAd;
     * the loaded check tests it for null, so a null value blocks showing even while the loaded
     * flag is still true.
     */
    private NGFullScreenVideoAd fullScreenVideoAd;
    private NGRewardVideoAd rewardVideoAd;
    /**
     * Loaders created by initVideoAd and initInterstitialAd; while one is null, its reload method
     * fails with result code 6 and never starts a load.
     */
    private NGAdBase videoAdNative;
    private NGAdBase interstitialAdNative;

    /**
     * Built once per init call from the code ID and orientation, then reused by every later reload
     * of the same ad type.
     */
    private AdPlacement videoPlacement;
    private AdPlacement interstitialPlacement;

    @Override
    public String getAdapterVersion() {
        return this.getSdkVersion();
    }

    @Override
    public String getAdvertCode() {
        return "UC";
    }

    @Override
    public String getSdkVersion() {
        return "3.0.0.0.1";
    }

    @Override
    public void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        YLog.i(TAG, "initInterstitialAd:" + initializeCallback);
        if (null == activity || null == initializeCallback) {
            return;
        }
        // The interstitial ID is read only from the interstitial section of online config under
        // the ad_uc_interstitial_id key; an empty or null value stops init with result code 5, and
        // the loader is not created.
        interstitialCodeId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "UC", "ad_uc_interstitial_id");
        YLog.i(TAG, "INTERSTITIAL_ID: " + interstitialCodeId);
        if (TextUtils.isEmpty(interstitialCodeId)) {
            initializeCallback.onInitializeFailed(5, 0, "INTERSTITIAL_ID is null", getAdvertCode());
            return;
        }
        String orientation = YPropertiesUtils.getInstance().getBasicConfigValue("thisProjectOrient");
        // Orientation comes from the project properties: "landscape" gives 2, and any other value,
        // null included, gives 1.
        boolean isLandscape = "landscape".equals(orientation);
        interstitialAdNative = NGAdSdk.getAdManager().createAdNative(activity);
        interstitialPlacement = new AdPlacement.Builder()
                .setCodeId(interstitialCodeId)
                .setOrientation(isLandscape ? 2 : 1)
                .build();
        // The interstitial is marked initialized once the loader and placement exist; nothing is
        // loaded here, and a reload is still needed before the ad can be shown.
        setInterInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        YLog.i(TAG, "initSdk initializeCallback:" + initializeCallback);
        if (null == activity || null == initializeCallback) {
            return;
        }
        // A second call after a successful start reports success at once and skips init and start
        // again, which keeps showSplashAdvert from initializing twice.
        if (isInitialized()) {
            initializeCallback.onInitializeSuccess(AdvertAdapteruc.this.getAdvertCode());
            return;
        }
        // The app ID is looked up under the ad_uc_appid key in the interstitial, video and splash
        // sections, in that order, and the first non-empty value wins; for example, an app ID set
        // only for splash is still found on the third lookup.
        sdkAppId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "UC", "ad_uc_appid");
        if (TextUtils.isEmpty(sdkAppId)) {
            sdkAppId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "UC", "ad_uc_appid");
        }
        if (TextUtils.isEmpty(sdkAppId)) {
            sdkAppId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, "UC", "ad_uc_appid");
        }
        if (TextUtils.isEmpty(sdkAppId)) {
            initializeCallback.onInitializeFailed(5, 0, "APP_ID is null", getAdvertCode());
            return;
        }
        YLog.i(TAG, "Initialize Sdk...APP_ID:" + sdkAppId);
        // Init and start run one after the other: start is called only from init's success
        // callback, and the adapter counts as initialized only after start succeeds. A failure in
        // either step clears the flag and reports result code 0 with the library's own error code.
        NGAdSdk.init(activity, new NGAdConfig
                        .Builder()
                        .setAppId(sdkAppId)
                        .setAppName(YAppUtils.getAppName(activity))//应用名称
                        .setDebug(YLog.isOnDebug())//是否debug模式
                        .build(), new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        YLog.i(TAG, "NGAdSdk init success");
                        NGAdSdk.start(new NGAdSdk.Callback() {
                            @Override
                            public void success() {
                                YLog.i(TAG, "success: " + NGAdSdk.isSdkReady());
                                setInitialized(true);
                                initializeCallback.onInitializeSuccess(AdvertAdapteruc.this.getAdvertCode());
                            }

                            @Override
                            public void fail(int errorCode, String message) {
                                YLog.i(TAG, "fail: code = " + errorCode + " msg = " + message);
                                setInitialized(false);
                                initializeCallback.onInitializeFailed(0, errorCode, message, AdvertAdapteruc.this.getAdvertCode());
                            }
                        });
                    }

                    @Override
                    public void fail(int errorCode, String message) {
                        YLog.i(TAG, "NGAdSdk init fail, " + errorCode + " s:" + message);
                        setInitialized(false);
                        initializeCallback.onInitializeFailed(0, errorCode, message, AdvertAdapteruc.this.getAdvertCode());
                    }
                }
        );
    }

    @Override
    public void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        YLog.i(TAG, "initVideoAd: " + initializeCallback);
        if (null == activity || null == initializeCallback) {
            return;
        }
        // Same flow as initInterstitialAd, but it reads ad_uc_video_id from the video section of
        // online config and marks the video side initialized.
        videoCodeId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "UC", "ad_uc_video_id");
        YLog.i(TAG, "VIDEO_ID: " + videoCodeId);
        if (TextUtils.isEmpty(videoCodeId)) {
            initializeCallback.onInitializeFailed(5, 0, "VIDEO_ID is null", getAdvertCode());
            return;
        }
        String orientation = YPropertiesUtils.getInstance().getBasicConfigValue("thisProjectOrient");
        boolean isLandscape = "landscape".equals(orientation);
        videoAdNative = NGAdSdk.getAdManager().createAdNative(activity);
        videoPlacement = new AdPlacement.Builder()
                .setCodeId(videoCodeId)
                .setOrientation(isLandscape ? 2 : 1)
                .build();
        setVideoInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        YLog.i(TAG, "interstitialAdvertIsLoaded" + isInterLoaded());
        // Showable only when the loader exists, an ad object is held and the loaded flag is set;
        // after close or destroy the object is null, so this returns false even though the flag is
        // not cleared there.
        return null != interstitialAdNative && null != fullScreenVideoAd && isInterLoaded();
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases both held ads' mediation managers on activity destroy; the loaders and
        // placements are kept, so later reloads still work.
        destroyInterstitialAd();
        destroyRewardVideoAd();
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        YLog.i(TAG, "reloadInterstitialAdvert callback: " + reloadCallback);
        // The callback is stored before the null check, so the load events below report to the
        // most recently registered reload callback, not to the argument.
        setReloadInterCallback(reloadCallback);
        if (null == interstitialAdNative) {
            if (null != reloadCallback) {
                reloadCallback.onReloadFailed(6, -1, "mInterController is null.", getAdvertCode());
            }
            return;
        }
        // Starts an asynchronous load; the listener methods below run later, and both the load and
        // the cached event store the ad and set the loaded flag.
        interstitialAdNative.loadFullScreenVideoAd(interstitialPlacement, new NGAdBase.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                YLog.i(TAG, "loadFullScreenVideoAd code:" + code + " message:" + message);
                // A failed load drops any ad still held from an earlier load and clears the flag,
                // so a failed reload leaves nothing showable.
                destroyInterstitialAd();
                setInterLoaded(false);
                if (null != getReloadInterCallback()) {
                    getReloadInterCallback().onReloadFailed(2, code, message, AdvertAdapteruc.this.getAdvertCode());
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(NGFullScreenVideoAd fullScreenVideoAd) {
                YLog.i(TAG, "loadFullScreenVideoAd onFullScreenVideoAdLoad");
                AdvertAdapteruc.this.fullScreenVideoAd = fullScreenVideoAd;
                setInterLoaded(true);
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(3, getAdvertCode());
                }
            }

            // Reload success is reported only from the cached event and never from the plain load
            // event.
            @Override
            public void onFullScreenVideoCached(NGFullScreenVideoAd fullScreenVideoAd) {
                YLog.i(TAG, "loadFullScreenVideoAd onFullScreenVideoCached");
                AdvertAdapteruc.this.fullScreenVideoAd = fullScreenVideoAd;
                setInterLoaded(true);
                if (null != getReloadInterCallback()) {
                    getReloadInterCallback().onReloadSuccess(getAdvertCode());
                }
            }
        });
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        YLog.i(TAG, "reloadVideoAdvert...mVideoController:" + videoAdNative);
        // Stored first so the load listener and the null-loader branch report through the same
        // stored callback.
        setReloadVideoCallback(reloadCallback);
        if (null == videoAdNative) {
            if (null != reloadCallback) {
                getReloadVideoCallback().onReloadFailed(6, -1, "videoController is null!", getAdvertCode());
            }
            return;
        }
        // Load flow for the reward ad, using the video loader and the video placement built in
        // initVideoAd.
        videoAdNative.loadRewardVideoAd(videoPlacement, new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                YLog.i(TAG, "loadRewardVideoAd onError,code:" + code + " message:" + message);
                // On error any held reward ad is released and the flag is cleared; failures are
                // reported with result code 6 plus the library's code and message.
                destroyRewardVideoAd();
                setVideoLoaded(false);
                if (null != getReloadVideoCallback()) {
                    getReloadVideoCallback().onReloadFailed(6, code, message, AdvertAdapteruc.this.getAdvertCode());
                }
            }

            // Storing the ad and setting the flag here already makes videoAdvertIsLoaded true, but
            // the reload callback hears nothing until the cached event.
            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd rewardVideoAd) {
                AdvertAdapteruc.this.rewardVideoAd = rewardVideoAd;
                setVideoLoaded(true);
                YLog.i(TAG, "loadRewardVideoAd onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd rewardVideoAd) {
                AdvertAdapteruc.this.rewardVideoAd = rewardVideoAd;
                setVideoLoaded(true);
                YLog.i(TAG, "loadRewardVideoAd onRewardVideoCached");
                if (null != getReloadVideoCallback()) {
                    getReloadVideoCallback().onReloadSuccess(getAdvertCode());
                }
            }
        });
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        YLog.i(TAG, "showIntersititalAdvert.callback:" + callback);
        // Stored even when null, so a null argument clears the interstitial callback and later
        // listener events are dropped by their null checks.
        setInterstitialCallback(callback);
        if (null == callback) {
            return;
        }
        // Returns error code 2 when the ad was never loaded, has already been shown and closed, or
        // failed to load.
        if (!interstitialAdvertIsLoaded(activity)) {
            callback.onAdError(2, "The AD has not been cached successfully, try again later.", getAdvertCode());
            return;
        }
        // The listener has to be attached before showing so the show, complete, click and close
        // events are caught; it forwards them as event codes 4, 5, 2 and 0, and a skip also sends
        // 0.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onShowAd");
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(4, getAdvertCode());
                }
            }

            @Override
            public void onVideoComplete() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onVideoComplete");
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(5, getAdvertCode());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onAdVideoBarClick");
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(2, getAdvertCode());
                }
            }

            @Override
            public void onAdClose() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onAdClose");
                // Closing releases the ad before code 0 goes out, so a callback that reacts to the
                // close sees no showable interstitial and has to reload first.
                destroyInterstitialAd();
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(0, getAdvertCode());
                }
            }

            @Override
            public void onSkippedVideo() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onSkippedVideo");
                if (null != getInterstitialCallback()) {
                    getInterstitialCallback().onEvent(0, getAdvertCode());
                }
            }
        });
        // The bid info is logged before the show call.
        MediationFullScreenManager fullScreenManager = fullScreenVideoAd.getMediationManager();
        logEcpmInfo(fullScreenManager);
        // When the mediation manager reports ready the ad is shown on the calling thread;
        // otherwise the show call is posted to the activity's UI thread.
        if (fullScreenManager != null && fullScreenManager.isReady()) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            });
        }
    }

    /**
     * Loads and shows a splash ad over the activity's content view. It needs a successful initSdk
     * first, which showSplashAdvert ensures, and it does nothing when the activity or callback is
     * null.
     */
    public void showAd(final Activity activity, final Yodo1AdCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        // The splash ID is read from the splash section of online config; when it is empty, result
        // code 5 goes to onAdError and no load is attempted.
        final String splashCodeId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, "UC", "ad_uc_splash_id");
        YLog.i(TAG, "SPLASH_ID: " + splashCodeId);
        if (TextUtils.isEmpty(splashCodeId)) {
            callback.onAdError(5, "SPLASH_ID is null", getAdvertCode());
            return;
        }
        // The full screen size in pixels from the default display is passed as the accepted image
        // size for the splash placement.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The splash view is added to this content container, the activity's root view for its
        // layout.
        ViewGroup group = activity.findViewById(android.R.id.content);
        NGAdBase splashAdNative = NGAdSdk.getAdManager().createAdNative(activity);
        AdPlacement placement = new AdPlacement.Builder()
                .setCodeId(splashCodeId)//代码位ID
                .setImageAcceptedSize(screenWidth, screenHeight)//建议图片大小
                .build();
        // The loader and placement are local, so every call creates new ones and the adapter keeps
        // no reference to the splash ad.
        splashAdNative.loadSplashAd(placement, new NGAdBase.SplashAdListener() {
            @Override
            public void onSplashLoadSuccess(NGSplashAd ngSplashAd) {
                YLog.i(TAG, "SplashAd onSplashLoadSuccess");
                callback.onAdError(3, "onSplashLoadFail", getAdvertCode());
            }

            @Override
            public void onSplashRenderSuccess(NGSplashAd ngSplashAd) {
                YLog.i(TAG, "SplashAd onSplashRenderSuccess");
                callback.onAdError(4, "onSplashLoadFail", getAdvertCode());
                // The splash listener is set before the view is added, so show and click events go
                // out as codes 6 and 2.
                ngSplashAd.setSplashAdListener(new NGSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(NGSplashAd ngSplashAd) {
                        YLog.i(TAG, "SplashAd onSplashAdShow");
                        callback.onEvent(6, getAdvertCode());
                    }

                    @Override
                    public void onSplashAdClick(NGSplashAd ngSplashAd) {
                        YLog.i(TAG, "SplashAd onSplashAdClick");
                        callback.onEvent(2, getAdvertCode());
                    }

                    @Override
                    public void onSplashAdClose(NGSplashAd ngSplashAd, int closeType) {
                        // Close types 1, 2 and 3 are only logged. Every close, whatever its type,
                        // sends event 0, releases the mediation manager and removes the view
                        // tagged "UC".
                        if (closeType == 1) {
                            YLog.d(TAG, "开屏广告点击跳过");
                        } else if (closeType == 2) {
                            YLog.d(TAG, "开屏广告点击倒计时结束");
                        } else if (closeType == 3) {
                            YLog.d(TAG, "点击跳转");
                        }
                        YLog.i(TAG, "SplashAd onSplashAdClose");
                        callback.onEvent(0, getAdvertCode());
                        if (null != ngSplashAd && ngSplashAd.getMediationManager() != null) {
                            //销毁开屏广告的MediationManager
                            ngSplashAd.getMediationManager().destroy();
                        }
                        // findViewWithTag searches the group and its children for the tag set
                        // below, so the close handler does not need a reference to the splash
                        // view.
                        group.removeView(group.findViewWithTag("UC"));
                    }
                });
                // The view is attached only when a mediation manager exists and reports ready;
                // otherwise this is only logged, and the caller gets no further event after code
                // 4.
                if (ngSplashAd.getMediationManager() != null && ngSplashAd.getMediationManager().isReady()) {
                    View splashView = ngSplashAd.getSplashView();
                    // The "UC" tag lets the close handler find this view again. Calling removeView
                    // first means a view that is already in the group is not added to it twice.
                    splashView.setTag("UC");
                    group.removeView(splashView);
                    group.addView(splashView);
                } else {
                    YLog.i(TAG, "SPLASH Ad not ready.");
                }
            }

            @Override
            public void onSplashRenderFail(NGSplashAd ngSplashAd, NGAdError ngAdError) {
                YLog.i(TAG, "SplashAd onSplashRenderFail");
                callback.onAdError(4, "onSplashLoadFail", getAdvertCode());
            }

            // The error object may be null, so its code and message are logged only when present;
            // the caller always receives code 2 with a fixed message.
            @Override
            public void onSplashLoadFail(NGAdError ngAdError) {
                if (null != ngAdError) {
                    YLog.i(TAG, "SplashAd onSplashLoadFail, i: " + ngAdError.getCode() + ", s: " + ngAdError.getMsg());
                }
                callback.onAdError(2, "onSplashLoadFail", getAdvertCode());
            }
        }, 3500);
    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback callback) {
        YLog.i(TAG, "showSplashAdvert callback: " + callback);
        // Always goes through initSdk, which reports success at once when the library has already
        // started, so the splash shows without a second init.
        initSdk(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String advertCode) {
                YLog.i(TAG, "showSplashAdvert onInitializeSuccess.");
                showAd(activity, callback);
            }

            @Override
            public void onInitializeFailed(int resultCode, int errorCode, String message, String advertCode) {
                YLog.i(TAG, "showSplashAdvert onInitializeFailed.");
                // The init result code is passed on unchanged: 5 when no app ID is configured, 0
                // when the library failed to init or start.
                callback.onAdError(resultCode, message, getAdvertCode());
            }
        });
    }

    @Override
    public void showVideoAdvert(final Activity activity, Yodo1AdCallback callback) {
        YLog.i(TAG, "showVideoAdvert...callback:" + callback);
        // Stored even when null, as in the interstitial path, so the reward listener events below
        // report to this callback or are dropped.
        setVideoCallback(callback);
        if (null == callback) {
            return;
        }
        if (!videoAdvertIsLoaded(activity)) {
            callback.onAdError(2, "The AD has not been cached successfully, try again later.", getAdvertCode());
            return;
        }
        // Maps reward events to the video callback: show 4, complete 5, click 2, close and skip 0,
        // and playback error 6.
        rewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                YLog.i(TAG, "setRewardAdInteractionListener onAdShow");
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(4, getAdvertCode());
                }
            }

            @Override
            public void onVideoComplete() {
                YLog.i(TAG, "setRewardAdInteractionListener onVideoComplete");
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(5, getAdvertCode());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                YLog.i(TAG, "setRewardAdInteractionListener onAdVideoBarClick");
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(2, getAdvertCode());
                }
            }

            @Override
            public void onAdClose() {
                YLog.i(TAG, "setRewardAdInteractionListener onAdClose");
                // The reward ad is released on close, so videoAdvertIsLoaded returns false until a
                // reload caches a new one.
                destroyRewardVideoAd();
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(0, getAdvertCode());
                }
            }

            @Override
            public void onSkippedVideo() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onSkippedVideo");
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(0, getAdvertCode());
                }
            }

            @Override
            public void onVideoError() {
                YLog.i(TAG, "setFullScreenVideoAdInteractionListener onVideoError");
                if (null != getVideoCallback()) {
                    getVideoCallback().onEvent(6, getAdvertCode());
                }
            }

            // The reward result is only logged; validity, type and extras are not passed on to the
            // video callback.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                YLog.i(TAG, "setRewardAdInteractionListener onRewardArrived isRewardValid:" + isRewardValid + " rewardType:" + rewardType + " extraInfo:" + extraInfo);
            }
        });
        // Same thread choice as for the interstitial: show directly when the mediation manager is
        // ready, otherwise post the show to the UI thread.
        if (null != rewardVideoAd.getMediationManager() && rewardVideoAd.getMediationManager().isReady()) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.showRewardVideoAd(activity);
                }
            });
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        YLog.i(TAG, "videoAdvertIsLoaded" + isVideoLoaded());
        // The same three conditions as the interstitial check, applied to the video loader, the
        // held reward ad and the video loaded flag.
        return null != videoAdNative && null != rewardVideoAd && isVideoLoaded();
    }

    /**
     * 打印竞价信息
     */
    public void logEcpmInfo(MediationBaseManager manager) {
        // Logs nothing when the manager or its bid info is null; it writes at debug level and does
        // not change any ad state.
        if (manager != null) {
            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
            if (ecpmInfo != null) {
                YLog.d(TAG, "EcpmInfo: " +
                        "\nadn名称 SdkName: " + ecpmInfo.getSdkName() +
                        ",\n自定义adn名称 CustomSdkName: " + ecpmInfo.getCustomSdkName() +
                        ",\n代码位Id PlacementID: " + ecpmInfo.getPlacementId() +
                        ",\n广告价格 Ecpm: " + ecpmInfo.getEcpm() +
                        ",\n广告竞价类型 ReqBiddingType: " + ecpmInfo.getReqBiddingType() +
                        ",\n多阶底价标签 LevelTag: " + ecpmInfo.getLevelTag() +
                        ",\n多阶底价标签解析失败原因 ErrorMsg: " + ecpmInfo.getErrorMsg() +
                        ",\nadn请求Id RequestId: " + ecpmInfo.getRequestId() +
                        ",\n广告类型 RitType: " + ecpmInfo.getRitType() +
                        ",\nAB实验Id AbTestId: " + ecpmInfo.getAbTestId() +
                        ",\n场景Id ScenarioId: " + ecpmInfo.getScenarioId() +
                        ",\n流量分组Id SegmentId: " + ecpmInfo.getSegmentId() +
                        ",\n流量分组渠道 Channel: " + ecpmInfo.getChannel() +
                        ",\n流量分组子渠道 SubChannel: " + ecpmInfo.getSubChannel() +
                        ",\n开发者传入的自定义数据 customData: " + ecpmInfo.getCustomData()
                );
            }
        }
    }

    /**
     * Clears the reference even when there is no mediation manager to destroy, so the interstitial
     * loaded check fails afterwards; the loaded flag itself is left unchanged.
     */
    private void destroyInterstitialAd() {
        if (null != fullScreenVideoAd && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
        fullScreenVideoAd = null;
    }

    /**
     * Same release steps for the reward ad; it is called on load error, on close and on activity
     * destroy, and calling it again with nothing held is harmless.
     */
    private void destroyRewardVideoAd() {
        if (null != rewardVideoAd && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
        rewardVideoAd = null;
    }
}
