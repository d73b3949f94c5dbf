/*
 * Stand-in for UC's ad SDK: a rendered splash. Its view is a plain coloured View that reports
 * show when attached, click when tapped, and closes (close type 2) when its countdown ends.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.mediation.MediationBaseManager;

public class NGSplashAd {

    public static final long COUNTDOWN_MILLIS = 3000;

    public interface SplashAdListener {
        void onSplashAdShow(NGSplashAd ad);

        void onSplashAdClick(NGSplashAd ad);

        void onSplashAdClose(NGSplashAd ad, int closeType);
    }

    private final Activity activity;
    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;
    private View splashView;

    NGSplashAd(Activity activity, AdPlacement placement) {
        this.activity = activity;
        mediationManager = new MediationBaseManager(placement);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new View(activity);
            splashView.setBackgroundColor(Color.rgb(255, 140, 0));
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            });
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onSplashAdShow(NGSplashAd.this);
                    }
                    v.postDelayed(() -> {
                        if (listener != null) {
                            listener.onSplashAdClose(NGSplashAd.this, 2);
                        }
                    }, COUNTDOWN_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }
}
