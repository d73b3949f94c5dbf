/* Stand-in for UC's ad SDK: a loaded full-screen video, played at once through its listener. */
package cn.sirius.nga.ad;

import android.app.Activity;

import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.mediation.MediationFullScreenManager;

public class NGFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationFullScreenManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    NGFullScreenVideoAd(AdPlacement placement) {
        mediationManager = new MediationFullScreenManager(placement);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationFullScreenManager getMediationManager() {
        return mediationManager;
    }

    /** Show, play to the end, close. */
    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
