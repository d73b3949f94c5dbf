package com.drateno.mas.nativeads;

/**
 * A network's native ad unit. The UC network has none, so this layer names the type only.
 */
public abstract class Yodo1MasNativeAdapterBase {
}
