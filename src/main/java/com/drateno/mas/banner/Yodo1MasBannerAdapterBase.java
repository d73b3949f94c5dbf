package com.drateno.mas.banner;

/**
 * A network's banner ad unit. The UC network has none, so this layer names the type only.
 */
public abstract class Yodo1MasBannerAdapterBase {
}
