package com.drateno.mas.appopenad;

/**
 * A network's app-open ad unit. The UC network has none, so this layer names the type only.
 */
public abstract class Yodo1MasAppOpenAdapterBase {
}
