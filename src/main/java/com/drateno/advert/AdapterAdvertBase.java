/*
 * Defines what an ad network plug-in must implement: lifecycle hooks, SDK init, interstitial and
 * rewarded-video init, reload, loaded check and show, plus splash show. It also holds the state
 * that the plug-in's SDK listeners share between calls. The setters let a subclass store the
 * game's reload and show callbacks, so a listener that fires later can find them and flip the
 * loaded flags. The fields are plain and unsynchronized, start as false or null, and are never
 * cleared here.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * An ad network's plug-in: init, interstitial, rewarded video and splash, with the state its
 * SDK listeners share: the init and loaded flags and the game's callbacks.
 */
public abstract class AdapterAdvertBase {

    /**
     * All flags start false; a subclass sets them from its SDK listeners, and isInitialized,
     * isInterLoaded and isVideoLoaded read them back.
     */
    private boolean initialized;
    private boolean interInitialized;
    private boolean videoInitialized;
    private boolean interLoaded;
    private boolean videoLoaded;

    /**
     * All callbacks start null, so a listener that fires before the matching show or reload has
     * stored one must allow for null.
     */
    private Yodo1AdCallback interstitialCallback;
    private Yodo1AdCallback videoCallback;
    private Yodo1ReloadCallback reloadInterCallback;
    private Yodo1ReloadCallback reloadVideoCallback;

    public abstract String getAdvertCode();

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback reloadCallback);

    /**
     * The loaded checks are abstract and separate from isInterLoaded and isVideoLoaded, so a
     * subclass may answer from its SDK rather than from the flags.
     */
    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setInterInitialized(boolean interInitialized) {
        this.interInitialized = interInitialized;
    }

    public void setVideoInitialized(boolean videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public boolean isInterLoaded() {
        return interLoaded;
    }

    public void setInterLoaded(boolean interLoaded) {
        this.interLoaded = interLoaded;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public Yodo1AdCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(Yodo1AdCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    public Yodo1AdCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(Yodo1AdCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public Yodo1ReloadCallback getReloadInterCallback() {
        return reloadInterCallback;
    }

    public void setReloadInterCallback(Yodo1ReloadCallback reloadInterCallback) {
        this.reloadInterCallback = reloadInterCallback;
    }

    public Yodo1ReloadCallback getReloadVideoCallback() {
        return reloadVideoCallback;
    }

    public void setReloadVideoCallback(Yodo1ReloadCallback reloadVideoCallback) {
        this.reloadVideoCallback = reloadVideoCallback;
    }
}
