package com.drateno.mas.rewardedinterstitial;

/**
 * A network's rewarded interstitial ad unit. The UC network has none, so this layer names the type only.
 */
public abstract class Yodo1MasRewardedInterstitialAdapterBase {
}
