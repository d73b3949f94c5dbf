package com.drateno.advert;

/**
 * What a shown advert reports to the game: events by code, and errors.
 */
public interface Yodo1AdCallback {

    /**
     * advertCode names the reporting network, so one callback can serve several.
     */
    void onEvent(int eventCode, String advertCode);

    /**
     * Errors come here, carrying the network's message, not as an event code.
     */
    void onAdError(int errorCode, String errorMsg, String advertCode);
}
