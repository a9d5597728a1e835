/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it only creates a
 * Cocos2dxGLSurfaceView and shows it as the content, with no renderer and no Lua VM behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
