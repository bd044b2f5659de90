/*
 * Wraps android.util.Log behind one static switch that starts off. Until setLogEvent(true) is
 * called, and whenever the message is null, each method returns without logging. Each level has a
 * plain form and a form that takes a Throwable.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.util.Log;

public class LogEvent {

    private static boolean showLog = false;

    public static void d(String tag, String msg) {
        if (showLog && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (showLog && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (showLog && msg != null) {
            Log.i(tag, msg);
        }
    }

    /**
     * The flag is static and process-wide, so turning it on affects every caller.
     */
    public static void setLogEvent(boolean logEvent) {
        showLog = logEvent;
    }

    public static void v(String tag, String msg) {
        if (showLog && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (showLog && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (showLog && msg != null) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (showLog && msg != null) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (showLog && msg != null) {
            Log.i(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (showLog && msg != null) {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (showLog && msg != null) {
            Log.w(tag, msg, tr);
        }
    }
}
