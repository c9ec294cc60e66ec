/*
 * Thin wrappers over android.util.Log, plus a helper that names the calling class.
 */
package com.syreria.stories.utils;

import android.util.Log;

public class AppLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static String getClassName() {
        // Index 0 of the stack is this method, so index 1 is its caller.
        return new Throwable().getStackTrace()[1].getClassName();
    }
}
