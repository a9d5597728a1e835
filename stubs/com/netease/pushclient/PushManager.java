/*
 * Stand-in for the push SDK's service control (the connection to the push server is not rebuilt
 * here): it keeps whether the service runs and logs each change.
 */
package com.netease.pushclient;

import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static boolean sRunning;

    public static synchronized void startService() {
        if (!sRunning) {
            sRunning = true;
            Log.i(TAG, "push service started");
        }
    }

    public static synchronized void stopService() {
        if (sRunning) {
            sRunning = false;
            Log.i(TAG, "push service stopped");
        }
    }
}
