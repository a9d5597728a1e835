/*
 * The game's main activity. It hides the system bars over the engine's GL view and hides them
 * again when they come back, hands the voice SDK its callback, and passes voice results and the
 * push device ID to the game's Lua side, each to the Lua global function named as the method.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.netease.unisdk.ngvoice.NgVoiceManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.lorberen.VirtualKeyAdjust;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    public static AppActivity s_AppActivity = null;

    private VirtualKeyAdjust m_pVirtualKeyAdjust = null;
    private boolean mNeedCheckVirtualKey = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        s_AppActivity = this;
        super.onCreate(savedInstanceState);
        m_pVirtualKeyAdjust = VirtualKeyAdjust.assistView(this, Cocos2dxGLSurfaceView.getInstance(), TAG, 1);
        NgVoiceManager.setCallback(new MyNgVoiceCallback());
    }

    /** Called by VirtualKeyAdjust's listener with each new system UI visibility. */
    public void setNeedCheckVirtualKey(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            mNeedCheckVirtualKey = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mNeedCheckVirtualKey && m_pVirtualKeyAdjust != null) {
            mNeedCheckVirtualKey = false;
            m_pVirtualKeyAdjust.hideNavigationBar();
        }
    }

    public void onVoice_RecordFinish(boolean ret, String filePath, float voiceTime, String extra) {
        callLua("onVoice_RecordFinish", "ret", ret, "filePath", filePath, "voiceTime", voiceTime, "extra", extra);
    }

    public void onVoice_UploadFinish(boolean ret, String response, String url) {
        callLua("onVoice_UploadFinish", "ret", ret, "response", response, "url", url);
    }

    public void onVoice_TranslateFinish(String key, String text) {
        callLua("onVoice_TranslateFinish", "key", key, "text", text);
    }

    public void onVoice_DownloadFinish(boolean ret, String response, String filePath) {
        callLua("onVoice_DownloadFinish", "ret", ret, "response", response, "filePath", filePath);
    }

    public void onVoice_PlaybackFinish(boolean ret) {
        callLua("onVoice_PlaybackFinish", "ret", ret);
    }

    public static void SetPushDevId(String devId) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SetPushDevId", devId == null ? "" : devId);
    }

    /** Passes the name-value pairs to the Lua global function as one JSON object string. */
    private static void callLua(String function, Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, function, e);
        }
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, json.toString());
    }
}
