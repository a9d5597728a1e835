/*
 * Runs AppActivity under Robolectric and checks three things: launching records the activity in
 * s_AppActivity and sets the hide flags on the engine's GL view, bars that return are hidden again
 * only after the right visibility change, and voice results reach Lua as JSON. launch builds a
 * fresh activity before each test, and luaCalls reads the Lua calls back from the log.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.unisdk.ngvoice.NgVoiceManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Only these three bits are compared; other bits set on the view are masked off by the "&
     * HIDDEN" checks.
     */
    static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        // Must come before setup: with a permanent menu key assistView returns null (see
        // VirtualKeyAdjustTest), so no bars would be hidden and focus changes would have nothing
        // to call.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs whatever setup posted to the main looper, so the view's flags are settled before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Lua calls logged by the engine bridge stand-in, as "name(value)". */
    public static String luaCalls() {
        StringBuilder calls = new StringBuilder();
        // Messages under the bridge's tag in the order logged, each followed by a newline, as the
        // expected strings in the tests are written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    @Test
    public void launchSetsInstanceAndHidesBars() {
        assertSame(controller.get(), AppActivity.s_AppActivity);
        View gl = Cocos2dxGLSurfaceView.getInstance();
        assertEquals(HIDDEN, gl.getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void barsThatComeBackAreHiddenAgainOnFocus() {
        View gl = Cocos2dxGLSurfaceView.getInstance();
        // The dispatched value has the hide-navigation bit, so setNeedCheckVirtualKey leaves the
        // flag false and the focus gain below must not touch the view: visibility stays 0.
        gl.dispatchSystemUiVisibilityChanged(HIDDEN);
        gl.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertEquals(0, gl.getSystemUiVisibility());

        // A value without the hide-navigation bit sets the flag, so this focus gain calls
        // hideNavigationBar and the hidden bits come back.
        gl.dispatchSystemUiVisibilityChanged(0);
        controller.windowFocusChanged(true);
        assertEquals(HIDDEN, gl.getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void voiceResultsReachLua() {
        NgVoiceManager.getCallback().onRecordFinish(true, "/voice/1.amr", 2.5f, "room1");
        NgVoiceManager.getCallback().onTranslateFinish("k7", "hello");
        // Android's JSONObject keeps the put order and writes "/" as "\/", so filePath appears as
        // "\/voice\/1.amr" and the float 2.5 as 2.5.
        assertEquals("onVoice_RecordFinish({\"ret\":true,\"filePath\":\"\\/voice\\/1.amr\",\"voiceTime\":2.5,\"extra\":\"room1\"})\n"
                + "onVoice_TranslateFinish({\"key\":\"k7\",\"text\":\"hello\"})\n", luaCalls());
    }
}
