/*
 * Receives voice SDK completion events for recording, upload, translation, download and playback.
 * Each one is forwarded unchanged to the matching onVoice_ method on the static
 * AppActivity.s_AppActivity instance.
 */
package org.cocos2dx.lua;

import com.netease.unisdk.ngvoice.NgVoiceCallback;

public class MyNgVoiceCallback implements NgVoiceCallback {

    @Override
    public void onRecordFinish(boolean ret, String filePath, float voiceTime, String extra) {
        // Every callback dereferences s_AppActivity directly, so it must be set before any voice
        // operation can finish.
        AppActivity.s_AppActivity.onVoice_RecordFinish(ret, filePath, voiceTime, extra);
    }

    @Override
    public void onUploadFinish(boolean ret, String response, String url) {
        AppActivity.s_AppActivity.onVoice_UploadFinish(ret, response, url);
    }

    @Override
    public void onTranslateFinish(String key, String text) {
        AppActivity.s_AppActivity.onVoice_TranslateFinish(key, text);
    }

    @Override
    public void onDownloadFinish(boolean ret, String response, String filePath) {
        AppActivity.s_AppActivity.onVoice_DownloadFinish(ret, response, filePath);
    }

    @Override
    public void onPlaybackFinish(boolean ret) {
        AppActivity.s_AppActivity.onVoice_PlaybackFinish(ret);
    }
}
