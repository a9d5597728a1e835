/*
 * Stand-in for the voice SDK's entry point (the recording, upload and translation service is not
 * rebuilt here): it only keeps the callback that the app hands in, so that whoever plays the SDK
 * can report results through it.
 */
package com.netease.unisdk.ngvoice;

public class NgVoiceManager {

    private static NgVoiceCallback sCallback;

    public static void setCallback(NgVoiceCallback callback) {
        sCallback = callback;
    }

    public static NgVoiceCallback getCallback() {
        return sCallback;
    }
}
