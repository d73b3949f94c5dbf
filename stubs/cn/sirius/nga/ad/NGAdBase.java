/*
 * Stand-in for UC's ad SDK: a native that loads ads. A load fails on an empty code id or before
 * the SDK has started; else it reports the ad loaded, then cached (rendered, for a splash).
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.text.TextUtils;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.config.AdPlacement;

public class NGAdBase {

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onSplashLoadSuccess(NGSplashAd ad);

        void onSplashRenderSuccess(NGSplashAd ad);

        void onSplashRenderFail(NGSplashAd ad, NGAdError error);

        void onSplashLoadFail(NGAdError error);
    }

    private final Activity activity;

    public NGAdBase(Activity activity) {
        this.activity = activity;
    }

    public void loadFullScreenVideoAd(AdPlacement placement, FullScreenVideoAdListener listener) {
        NGAdError error = checkLoad(placement);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        NGFullScreenVideoAd ad = new NGFullScreenVideoAd(placement);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdPlacement placement, RewardVideoAdListener listener) {
        NGAdError error = checkLoad(placement);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        NGRewardVideoAd ad = new NGRewardVideoAd(placement);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    public void loadSplashAd(AdPlacement placement, SplashAdListener listener, int timeoutMillis) {
        NGAdError error = checkLoad(placement);
        if (error != null) {
            listener.onSplashLoadFail(error);
            return;
        }
        NGSplashAd ad = new NGSplashAd(activity, placement);
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }

    private static NGAdError checkLoad(AdPlacement placement) {
        if (TextUtils.isEmpty(placement.getCodeId())) {
            return new NGAdError(3, "code id is empty");
        }
        if (!NGAdSdk.isSdkReady()) {
            return new NGAdError(2, "the SDK has not started");
        }
        return null;
    }
}
