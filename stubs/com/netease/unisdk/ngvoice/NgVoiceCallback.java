/*
 * Stand-in for the voice SDK's callback interface (the recording, upload and translation service
 * is not rebuilt here): the five results the SDK reports.
 */
package com.netease.unisdk.ngvoice;

public interface NgVoiceCallback {

    void onRecordFinish(boolean ret, String filePath, float voiceTime, String extra);

    void onUploadFinish(boolean ret, String response, String url);

    void onTranslateFinish(String key, String text);

    void onDownloadFinish(boolean ret, String response, String filePath);

    void onPlaybackFinish(boolean ret);
}
