/*
 * Builds immutable records of one mediation ad request: ad type, network code, unit id, success,
 * duration and error, with a one-line toString for logs. The constructor is package-private, so
 * code outside this package creates records only through getYodo1MediationAdRequestResult.
 */
package com.drateno.mas.utils;

import com.drateno.mas.Yodo1Mas;

/**
 * The record of one ad request that the mediation tracks.
 */
public class Yodo1MasAdRequestTrackUtil {

    public static class AdRequestResult {
        public final Yodo1Mas.AdType adType;
        public final String advertCode;
        public final String adUnitId;
        public final boolean success;
        public final long durationMillis;
        public final String errorCode;
        public final String errorMessage;

        AdRequestResult(Yodo1Mas.AdType adType, String advertCode, String adUnitId, boolean success,
                        long durationMillis, String errorCode, String errorMessage) {
            this.adType = adType;
            this.advertCode = advertCode;
            this.adUnitId = adUnitId;
            this.success = success;
            this.durationMillis = durationMillis;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public String toString() {
            // For example, Reward, "UC", "3000002", true, 250 and two nulls print
            // AdRequestResult{Reward UC 3000002 success=true 250ms error=null null}.
            return "AdRequestResult{" + adType + " " + advertCode + " " + adUnitId + " success=" + success
                    + " " + durationMillis + "ms error=" + errorCode + " " + errorMessage + "}";
        }
    }

    public static AdRequestResult getYodo1MediationAdRequestResult(Yodo1Mas.AdType adType, String advertCode, String adUnitId,
                                                                   boolean success, long durationMillis, String errorCode, String errorMessage) {
        return new AdRequestResult(adType, advertCode, adUnitId, success, durationMillis, errorCode, errorMessage);
    }
}
