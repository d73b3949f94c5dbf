package com.drateno.mas.reward;

import android.app.Activity;

import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdvertAdapterBase;

/**
 * One network's rewarded ad unit. The network adapter loads and shows; this keeps the status.
 */
public abstract class Yodo1MasRewardAdapterBase extends Yodo1MasAdvertAdapterBase {

    /**
     * The status starts at NONE. Only setStatus changes it: LOADED on load; NONE on error, close
     * or destroy.
     */
    protected Yodo1MasAdapterBase.AdvertStatus rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
    /**
     * Set once the network has been asked to show the ad.
     */
    protected boolean rewardOpenAction;

    public Yodo1MasRewardAdapterBase(Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    /**
     * Only LOADED counts; LOADING reads as not loaded.
     */
    public boolean isRewardAdLoaded() {
        return rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    /**
     * The network adapter loads after this, once its SDK is ready.
     */
    public void loadRewardAdvert(Activity activity) {
    }

    /**
     * The network adapter shows after this, when the ad is loaded.
     */
    public void showRewardAdvertFromActivity(Activity activity) {
    }

    @Override
    protected void setStatus(Yodo1MasAdapterBase.AdvertStatus status) {
        // Each ad type keeps its own field, so the shared callbacks update this unit only.
        rewardStatus = status;
    }

    /**
     * The user watched enough to earn the reward.
     */
    protected void callbackEarned() {
        // The status is left as it is; earning does not end the ad, but closing does.
        if (listener != null) {
            listener.onAdEarned();
        }
    }
}
