package com.drateno.mas.utils;

import android.app.Activity;

public class Yodo1MasSystemUtil {

    /**
     * @return Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT, as the activity is now
     */
    public static int getCurOrientation(Activity activity) {
        // The configuration is read anew on each call, so the value follows a rotation.
        return activity.getResources().getConfiguration().orientation;
    }
}
