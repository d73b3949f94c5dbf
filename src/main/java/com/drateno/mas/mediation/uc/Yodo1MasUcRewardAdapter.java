/*
 * Loads and shows NGAdSdk rewarded video ads for the mediation layer's reward format. It follows
 * the same guarded load, cache-then-report and show-time listener sequence as the interstitial
 * adapter, with mRewardVideoAd as the shared ad reference. rewardAdInteractionListener maps show,
 * click, close and reward events to mediation callbacks, and grants a reward only when the SDK
 * marks it valid. A playback error clears the ad and reports -600201, which is kept separate from
 * the -600202 code used for load failures.
 */
package com.drateno.mas.mediation.uc;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil;
import com.drateno.mas.utils.Yodo1MasSystemUtil;

public class Yodo1MasUcRewardAdapter extends Yodo1MasRewardAdapterBase {
    /**
     * Null when no ad is held; the load and cache callbacks set it, and destroyAd clears it.
     */
    private NGRewardVideoAd mRewardVideoAd;

    public Yodo1MasUcRewardAdapter(Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    @Override
    public boolean isRewardAdLoaded() {
        if (mRewardVideoAd != null) {
            return super.isRewardAdLoaded();
        }

        return false;
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId();
        // An empty ad unit id returns silently without an error callback.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (!isNetworkInited()) {
            Yodo1MasLog.d(TAG, "method: loadRewardAdvert, the uc sdk has not been initialized yet ");
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: loadRewardAdvert, the uc sdk has not been initialized yet }");
            // Duration 0, since no SDK request was made.
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Reward, advertCode, getAdUnitId(), false, 0L, null, "Yodo1Mas uc network error: the uc sdk has not been initialized yet");
            callbackError(error, 0, "Yodo1Mas uc network error: the uc sdk has not been initialized yet", adRequestResult);
            return;
        }

        // An in-flight load turns this call into a no-op instead of a second SDK request.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        adLoadStartTimeStamp = System.currentTimeMillis();

        // Placement orientation: 2 for a landscape activity, 1 otherwise
        int orientation = Yodo1MasSystemUtil.getCurOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(adUnitId)
                .setOrientation(orientation)
                .build();
        // Results arrive asynchronously through rewardVideoAdListener.
        NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adPlacement, rewardVideoAdListener);
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            // Attached on each show, before showRewardVideoAd, so events from this display reach
            // the listener below.
            mRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            mRewardVideoAd.showRewardVideoAd(activity);
            rewardOpenAction = true;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyAd();
    }

    private void destroyAd() {
        // The mediation manager, when there is one, is destroyed; the reference is always cleared.
        if (mRewardVideoAd != null && mRewardVideoAd.getMediationManager() != null) {
            mRewardVideoAd.getMediationManager().destroy();
        }
        mRewardVideoAd = null;
    }

    NGAdBase.RewardVideoAdListener rewardVideoAdListener = new NGAdBase.RewardVideoAdListener() {
        @Override
        public void onError(int errorCode, String message) {
            String log = "method: onError, errorCode: " + errorCode + ", message:" + message;
            Yodo1MasLog.d(TAG, log);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + log + "}");
            // The SDK code goes to tracking as a string; the error object carries the fixed
            // -600202 code with the SDK details in its message.
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Reward, advertCode, getAdUnitId(), false, getAdLoadDuration(), errorCode + "", message);
            callbackError(error, errorCode, message, adRequestResult);
        }

        @Override
        public void onRewardVideoAdLoad(NGRewardVideoAd ngRewardVideoAd) {
            Yodo1MasLog.d(TAG, "method: onRewardVideoAdLoad");
            // Stored without any callback, because readiness is announced only once the video is
            // cached.
            mRewardVideoAd = ngRewardVideoAd;
        }

        @Override
        public void onRewardVideoCached(NGRewardVideoAd ngRewardVideoAd) {
            Yodo1MasLog.d(TAG, "method: onRewardVideoCached");
            mRewardVideoAd = ngRewardVideoAd;
            adRequestResult = Yodo1MasAdRequestTrackUtil.getYodo1MediationAdRequestResult(Yodo1Mas.AdType.Reward, advertCode, getAdUnitId(), true, getAdLoadDuration(), null, null);
            // This is the single place where a successful reward load is reported.
            callbackLoad(adRequestResult);
        }
    };

    NGRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new NGRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Yodo1MasLog.d(TAG, "method: onShowAd ");
            callbackOpen();
        }

        @Override
        public void onAdVideoBarClick() {
            Yodo1MasLog.d(TAG, "method: onAdVideoBarClick ");
            callbackClick();
        }

        @Override
        public void onAdClose() {
            Yodo1MasLog.d(TAG, "method: onAdClose ");
            // Clearing before callbackClose leaves no stale ad for a reload started from the close
            // callback.
            destroyAd();
            callbackClose();
        }

        @Override
        public void onVideoComplete() {
            Yodo1MasLog.d(TAG, "method: onVideoComplete");
        }

        @Override
        public void onVideoError() {
            // A playback failure releases the ad first, then reports -600201 with code -1, an
            // empty message and no tracking result, since no load request is involved.
            destroyAd();
            Yodo1MasLog.d(TAG, "method: onVideoError");
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{method: onVideoError}");
            callbackError(error, -1, "", null);
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            String log = "method: onRewardArrived, isRewardValid:" + isRewardValid;
            Yodo1MasLog.d(TAG, log);
            // An invalid reward is logged but earns nothing; rewardType and extraInfo are not
            // used.
            if (isRewardValid) {
                callbackEarned();
            }
        }

        @Override
        public void onSkippedVideo() {
            // Skip and completion are only logged; onRewardArrived alone decides whether a reward
            // is granted.
            Yodo1MasLog.d(TAG, "method: onSkippedVideo");
        }
    };
}
