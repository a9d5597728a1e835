/*
 * Stand-in for the Cocos2d-x Lua bridge (the engine is not rebuilt here): there is no Lua VM, so a
 * call only logs the global function's name and value under this class's tag and returns 0.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, luaFunctionName + "(" + value + ")");
        return 0;
    }
}
