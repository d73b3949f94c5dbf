package com.drateno.advert.onlineconfig;

import android.content.Context;

import com.drateno.android.sdk.kit.YPropertiesUtils;

/**
 * The ad networks' keys, read from the game's settings under {@code <type>.<code>.<key>}, for
 * example {@code Platform_VideoAd.UC.ad_uc_video_id}.
 */
public class Yodo1OnlineConfigAgent {

    /**
     * Keys use the constant's name, so renaming one changes every key read.
     */
    public enum AdvertType {
        Platform_InterstitialAd, Platform_VideoAd, Platform_SplashAd
    }

    /**
     * @return the value, or null when the settings have none
     */
    public static String getKeyConfigParam(Context context, AdvertType type, String advertCode, String key) {
        // The context is not used; the lookup goes through the classpath settings only.
        return YPropertiesUtils.getInstance().getBasicConfigValue(type + "." + advertCode + "." + key);
    }
}
