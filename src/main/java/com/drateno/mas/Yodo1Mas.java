package com.drateno.mas;

/**
 * The mediation's names shared by its parts.
 */
public class Yodo1Mas {

    /**
     * This is the adType recorded in each AdRequestResult.
     */
    public enum AdType {
        Interstitial, Reward
    }
}
