/*
 * Sends mediation debug lines to the Android log under the caller's tag.
 */
package com.drateno.mas;

import android.util.Log;

public class Yodo1MasLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
