package com.drateno.mas.helper.model;

/**
 * The mediation's init data, parsed with Gson from the JSON the game gives or ships as an asset.
 * No part of this layer reads a field of it.
 */
public class Yodo1MasInitData {
}
