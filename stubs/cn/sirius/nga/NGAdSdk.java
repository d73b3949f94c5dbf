/*
 * Stand-in for UC's ad SDK, which is not to be had here: init checks the app id, start needs
 * init, and the ad manager makes the natives that load ads. No ad is fetched from anywhere.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.config.NGAdConfig;

public class NGAdSdk {

    public static final String SDK_VERSION_NAME = "1.0.0-stand-in";

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static class AdManager {
        public NGAdBase createAdNative(Activity activity) {
            return new NGAdBase(activity);
        }

        public String getSDKVersion() {
            return SDK_VERSION_NAME;
        }
    }

    private static final AdManager AD_MANAGER = new AdManager();
    private static NGAdConfig config;
    private static boolean started;

    public static void init(Context context, NGAdConfig adConfig, Callback callback) {
        if (TextUtils.isEmpty(adConfig.getAppId())) {
            callback.fail(1, "app id is empty");
            return;
        }
        config = adConfig;
        callback.success();
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(2, "start called before init");
            return;
        }
        started = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }
}
