package com.dratetor.router.internal;

import android.util.Log;

/**
 * Stand-in for the router's debug log: android.util.Log.i.
 */
public class Debugger {

    private Debugger() {
    }

    public static void i(String message) {
        Log.i("Debugger", String.valueOf(message));
    }
}
