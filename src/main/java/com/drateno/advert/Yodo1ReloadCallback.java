/*
 * Tells the game whether an ad reload succeeded, with error codes otherwise.
 */
package com.drateno.advert;

public interface Yodo1ReloadCallback {

    void onReloadSuccess(String advertCode);

    void onReloadFailed(int resultCode, int errorCode, String errorMsg, String advertCode);
}
