package com.drateno.mas.interstitial;

import android.app.Activity;

import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdvertAdapterBase;

/**
 * One network's interstitial ad unit. The network adapter loads and shows; this keeps the status.
 */
public abstract class Yodo1MasInterstitialAdapterBase extends Yodo1MasAdvertAdapterBase {

    /**
     * The status starts at NONE. Only setStatus changes it: LOADED on load; NONE on error, close
     * or destroy.
     */
    protected Yodo1MasAdapterBase.AdvertStatus interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
    /**
     * Set once the network has been asked to show the ad.
     */
    protected boolean interstitialOpenAction;

    public Yodo1MasInterstitialAdapterBase(Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    /**
     * Only LOADED counts; LOADING reads as not loaded.
     */
    public boolean isInterstitialAdLoaded() {
        return interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    /**
     * The network adapter loads after this, once its SDK is ready.
     */
    public void loadInterstitialAdvert(Activity activity) {
    }

    /**
     * The network adapter shows after this, when the ad is loaded.
     */
    public void showInterstitialAdvertFromActivity(Activity activity) {
    }

    @Override
    protected void setStatus(Yodo1MasAdapterBase.AdvertStatus status) {
        // Each ad type keeps its own field, so the shared callbacks in the base class update this
        // unit only.
        interstitialStatus = status;
    }
}
