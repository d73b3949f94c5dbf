package com.drateno.mas.mediation;

import android.app.Activity;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

/**
 * One ad network in the mediation: its init, and the classes of its adapters for each ad type
 * (null where it has none).
 */
public abstract class Yodo1MasAdapterBase {

    /**
     * The network's settings from the mediation's init data.
     */
    public static class Config {
        /**
         * The network's application id, set before initSDK is called.
         */
        public String appId;
    }

    public interface InitCallback {
        void onAdapterInitSuccessful(String advertCode);

        void onAdapterInitFailed(String advertCode, Yodo1MasError error);
    }

    /**
     * One ad unit of a network: the network's adapter and the unit's id.
     */
    public static class AdId {
        /**
         * Both fields are final. The ad unit bases read the network's code and init state through
         * this reference.
         */
        public final Yodo1MasAdapterBase network;
        public final String adUnitId;

        public AdId(Yodo1MasAdapterBase network, String adUnitId) {
            this.network = network;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * The base callbacks set only LOADED and NONE; LOADING is left to the network adapter.
     */
    public enum AdvertStatus {
        NONE, LOADING, LOADED
    }

    /**
     * Set by the network adapter once its SDK is ready.
     */
    protected boolean init;

    public abstract String getAdvertCode();

    public abstract String getMediationVersion();

    public abstract String getSDKVersion();

    /**
     * Each of these class getters may return null when the network has no such type. Callers must
     * check before constructing by reflection.
     */
    public abstract Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass();

    public abstract Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass();

    public abstract Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass();

    public abstract Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass();

    public abstract Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass();

    public abstract Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass();

    /**
     * The network adapter inits its SDK after this and reports to the callback.
     */
    public void initSDK(Activity activity, Config config, InitCallback callback) {
    }

    /**
     * This stays false until the network adapter sets init. Ad units read it through
     * isNetworkInited.
     */
    public boolean isInitSDK() {
        return init;
    }

    /**
     * Hands the user's privacy choices to the network's SDK; this layer keeps none.
     */
    public void updatePrivacy() {
    }

    /**
     * Empty here, so a network with nothing to release need not override it.
     */
    public void onActivityDestroy(Activity activity) {
    }
}
