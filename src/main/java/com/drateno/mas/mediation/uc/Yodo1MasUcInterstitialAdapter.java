/*
 * Loads and shows NGAdSdk full-screen video ads as the mediation layer's interstitial format.
 * loadInterstitialAdvert checks the ad unit id, SDK readiness and the LOADING guard, then marks
 * the status LOADING, records the start time and requests a full-screen video.
 * fullScreenVideoAdListener stores the ad when it loads but reports success only once it is
 * cached; on an error it releases the ad and reports the failure.
 * showInterstitialAdvertFromActivity attaches fullScreenVideoAdInteractionListener, which turns
 * show, click and close events into mediation callbacks. The fullScreenVideoAd field is the shared
 * state: the load listener sets it, and destroyAd clears it on error, on close and on destroy.
 */
package com.drateno.mas.mediation.uc;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.config.AdPlacement;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil;
import com.drateno.mas.utils.Yodo1MasSystemUtil;

public class Yodo1MasUcInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {
    /**
     * Null whenever no ad is held; isInterstitialAdLoaded reports false for null, whatever the
     * base status says.
     */
    private NGFullScreenVideoAd fullScreenVideoAd;

    public Yodo1MasUcInterstitialAdapter(Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        if (fullScreenVideoAd != null) {
            return super.isInterstitialAdLoaded();
        }
        return false;
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId();
        // A missing ad unit id returns silently with no error callback, unlike the
        // uninitialised-SDK case below.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        if (!isNetworkInited()) {
            Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, the uc sdk has not been initialized yet ");
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: loadInterstitialAdvert, the uc sdk has not been initialized yet }");
            // Load duration is reported as 0 because no SDK request was made.
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Interstitial, advertCode, getAdUnitId(), false, 0L, null, "Yodo1Mas uc network error: the uc sdk has not been initialized yet");
            callbackError(error, 0, "Yodo1Mas uc network error: the uc sdk has not been initialized yet", adRequestResult);
            return;
        }

        // A second load while one is in flight is ignored rather than starting a parallel SDK
        // request.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // Taken just before the SDK request, so time measured from it covers only the SDK load.
        adLoadStartTimeStamp = System.currentTimeMillis();

        // Placement orientation: 2 for a landscape activity, 1 otherwise
        int orientation = Yodo1MasSystemUtil.getCurOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(adUnitId)
                .setOrientation(orientation)
                .build();
        // A new ad-native loader is created from the activity on every load, and results arrive
        // asynchronously through fullScreenVideoAdListener.
        NGAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adPlacement, fullScreenVideoAdListener);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            // The interaction listener is attached here, just before the ad is displayed, so its
            // callbacks belong to this display.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            interstitialOpenAction = true;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyAd();
    }

    private void destroyAd() {
        // The mediation manager, when there is one, is destroyed; the reference is always cleared.
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
        fullScreenVideoAd = null;
    }

    private final NGAdBase.FullScreenVideoAdListener fullScreenVideoAdListener = new NGAdBase.FullScreenVideoAdListener() {
        @Override
        public void onError(int errorCode, String message) {
            String resultMessage = "method: onError errorCode:" + errorCode + ", message:" + message;
            Yodo1MasLog.d(TAG, resultMessage);
            // Releases any ad that onFullScreenVideoAdLoad stored before reporting, so
            // isInterstitialAdLoaded returns false afterwards.
            destroyAd();
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + resultMessage + "}");
            // The SDK code goes to tracking as a string, while the error object keeps the fixed
            // -600202 code with the SDK details in its message.
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Interstitial, advertCode, getAdUnitId(), false, getAdLoadDuration(), errorCode + "", message);
            callbackError(error, errorCode, message, adRequestResult);
        }

        @Override
        public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ngFullScreenVideoAd) {
            Yodo1MasLog.d(TAG, "method: onFullScreenVideoAdLoad");
            // Only stores the ad; no load callback is sent from here, because readiness is
            // announced in onFullScreenVideoCached.
            fullScreenVideoAd = ngFullScreenVideoAd;
        }

        @Override
        public void onFullScreenVideoCached(NGFullScreenVideoAd ngFullScreenVideoAd) {
            Yodo1MasLog.d(TAG, "method: onFullScreenVideoCached");
            fullScreenVideoAd = ngFullScreenVideoAd;
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Interstitial, advertCode, getAdUnitId(), true, getAdLoadDuration(), null, null);
            callbackLoad(adRequestResult);
        }
    };

    private final NGFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Yodo1MasLog.d(TAG, "method: onAdShow");
            callbackOpen();
        }

        @Override
        public void onAdVideoBarClick() {
            Yodo1MasLog.d(TAG, "method: onAdVideoBarClick");
            callbackClick();
        }

        @Override
        public void onAdClose() {
            Yodo1MasLog.d(TAG, "method: onAdClose");
            // The ad is cleared before callbackClose, so a reload that the close callback leads to
            // finds no stale ad.
            destroyAd();
            callbackClose();
        }

        // Completion and skip are only logged; no callback is derived from them.
        @Override
        public void onVideoComplete() {
            Yodo1MasLog.d(TAG, "method: onVideoComplete");
        }

        @Override
        public void onSkippedVideo() {
            Yodo1MasLog.d(TAG, "method: onSkippedVideo");
        }
    };
}
