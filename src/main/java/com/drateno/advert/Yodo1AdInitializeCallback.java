/*
 * Tells the game whether an advert SDK or ad type finished init.
 */
package com.drateno.advert;

public interface Yodo1AdInitializeCallback {

    void onInitializeSuccess(String advertCode);

    void onInitializeFailed(int resultCode, int errorCode, String errorMsg, String advertCode);
}
