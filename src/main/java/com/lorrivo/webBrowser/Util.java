/*
 * Holds a logging helper that tags each message with its caller's class name.
 */
package com.lorrivo.webBrowser;

import android.util.Log;

public class Util {
    /** Logs msg as an error under the simple class name of who. */
    public static void loge(Object who, String msg) {
        Log.e(who.getClass().getSimpleName(), msg);
    }
}
