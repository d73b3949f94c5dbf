/*
 * Holds the state of one mediation ad unit: its AdId, the network's advert code read once at
 * construction, the load timing and last request result, and one listener. Subclasses report
 * through the callback methods, which first move the status through the abstract setStatus and
 * then tell the listener if one is set. Because of that order, the status changes even when no
 * listener is set. A load sets LOADED, an error or a close sets NONE, and an open or a click
 * leaves the status as it is.
 */
package com.drateno.mas.mediation;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil.AdRequestResult;

/**
 * What the interstitial and reward adapter bases share: the ad unit, the load's timing and
 * result, and the one listener, set by the host, that the callback methods tell.
 */
public abstract class Yodo1MasAdvertAdapterBase {

    public interface Listener {
        void onAdLoaded(AdRequestResult result);

        void onAdError(Yodo1MasError error, int networkCode, String networkMessage, AdRequestResult result);

        void onAdOpened();

        void onAdClicked();

        void onAdClosed();

        void onAdEarned();
    }

    /**
     * Built from the runtime class's simple name, so a subclass named Foo logs under "[Foo]".
     */
    protected final String TAG = "[" + getClass().getSimpleName() + "]";
    protected final Yodo1MasAdapterBase.AdId adId;
    protected final String advertCode;
    protected AdRequestResult adRequestResult;
    protected long adLoadStartTimeStamp;
    protected Listener listener;

    protected Yodo1MasAdvertAdapterBase(Yodo1MasAdapterBase.AdId adId) {
        this.adId = adId;
        // The code is read once here, so the network must already return it; a null AdId throws a
        // NullPointerException at this line.
        this.advertCode = adId.network.getAdvertCode();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adId.adUnitId;
    }

    public boolean isNetworkInited() {
        return adId.network.isInitSDK();
    }

    /**
     * A subclass must set adLoadStartTimeStamp when the load starts; for example, a stamp of 1000
     * and a current time of 1250 give 250, while a stamp left at 0 returns the full epoch time in
     * milliseconds.
     */
    protected long getAdLoadDuration() {
        return System.currentTimeMillis() - adLoadStartTimeStamp;
    }

    protected abstract void setStatus(Yodo1MasAdapterBase.AdvertStatus status);

    /**
     * Only resets the status to NONE; the listener and the last request result are kept.
     */
    public void destroy() {
        setStatus(Yodo1MasAdapterBase.AdvertStatus.NONE);
    }

    protected void callbackLoad(AdRequestResult result) {
        setStatus(Yodo1MasAdapterBase.AdvertStatus.LOADED);
        if (listener != null) {
            listener.onAdLoaded(result);
        }
    }

    protected void callbackError(Yodo1MasError error, int networkCode, String networkMessage, AdRequestResult result) {
        setStatus(Yodo1MasAdapterBase.AdvertStatus.NONE);
        if (listener != null) {
            listener.onAdError(error, networkCode, networkMessage, result);
        }
    }

    protected void callbackOpen() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    protected void callbackClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    protected void callbackClose() {
        setStatus(Yodo1MasAdapterBase.AdvertStatus.NONE);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
