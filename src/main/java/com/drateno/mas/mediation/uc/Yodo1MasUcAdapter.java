/*
 * Connects the "uc" ad network to the mediation layer. It reports the network code, a fixed
 * mediation version and the version the linked NGAdSdk gives, maps the reward and interstitial
 * formats to their adapter classes, and returns null for banner, native, rewarded-interstitial and
 * app-open. initSDK runs NGAdSdk.init and, inside its success callback, NGAdSdk.start; only when
 * both succeed does it set the inherited init flag, apply privacy and report success. Any failure
 * clears the flag and reports -600001, and a call made while isInitSDK is true reports success
 * without touching the SDK.
 */
package com.drateno.mas.mediation.uc;

import android.app.Activity;
import android.text.TextUtils;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.config.NGAdConfig;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasUcAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getAdvertCode() {
        return "uc";
    }

    @Override
    public String getMediationVersion() {
        return "4.17.1";
    }

    @Override
    public String getSDKVersion() {
        // Read from the SDK's ad manager on each call, unlike getMediationVersion, which is a
        // fixed string.
        return NGAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasUcRewardAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasUcInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);

        if (isInitSDK()) {
            // Every callback use is null-guarded, so initialisation also runs when the caller
            // passes no callback.
            if (callback != null) {
                callback.onAdapterInitSuccessful(Yodo1MasUcAdapter.this.getAdvertCode());
            }
            return;
        }

        // A null or empty appId fails before any SDK call, under the same -600001 code as SDK
        // failures; only the message tells the two cases apart.
        if (TextUtils.isEmpty(config.appId)) {
            if (callback != null) {
                callback.onAdapterInitFailed(Yodo1MasUcAdapter.this.getAdvertCode(), new Yodo1MasError(-600001, "config.appId is null"));
            }
            return;
        }

        // The SDK must be initialised and then started before ads can be requested
        NGAdSdk.init(activity, new NGAdConfig.Builder().setAppId(config.appId).build(), new NGAdSdk.Callback() {
            @Override
            public void success() {
                NGAdSdk.start(new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        // Set before updatePrivacy and the success callback so that any code they
                        // reach already sees the adapter as initialised.
                        init = true;
                        updatePrivacy();
                        if (callback != null) {
                            callback.onAdapterInitSuccessful(Yodo1MasUcAdapter.this.getAdvertCode());
                        }
                    }

                    @Override
                    public void fail(int errorCode, String message) {
                        // The SDK's errorCode is dropped; the caller gets -600001 together with
                        // the SDK's message.
                        init = false;
                        if (callback != null) {
                            callback.onAdapterInitFailed(Yodo1MasUcAdapter.this.getAdvertCode(), new Yodo1MasError(-600001, message));
                        }
                    }
                });
            }

            @Override
            public void fail(int errorCode, String message) {
                // A failed init never reaches NGAdSdk.start, so this is the only callback fired on
                // that path.
                init = false;
                if (callback != null) {
                    callback.onAdapterInitFailed(Yodo1MasUcAdapter.this.getAdvertCode(), new Yodo1MasError(-600001, message));
                }
            }
        });
    }

    @Override
    public void updatePrivacy() {
        // Only delegates to the base class; no network-specific consent setting is passed to
        // NGAdSdk here.
        super.updatePrivacy();
    }
}
