package com.drateno.mas;

import android.util.Log;

public class ExceptionLogger {

    /**
     * Logs the message, followed by the exception's own, with its stack trace.
     */
    public static void logException(Exception e, StringBuilder message, String tag) {
        // append changes the caller's builder, which keeps the exception's message afterwards. A
        // null message appends "null".
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }
}
