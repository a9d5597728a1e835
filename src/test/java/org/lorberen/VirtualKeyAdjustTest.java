/*
 * Checks which system UI flags VirtualKeyAdjust.assistView sets on a plain view for a given API
 * level, manufacturer and model. It also checks that assistView gives no instance and sets nothing
 * below API 14 or with a permanent menu key. flagsFor fakes the device through ShadowBuild, the
 * view configuration and a reflective write of SDK_INT, clears the view's flags, then reads back
 * what assistView set.
 */
package org.lorberen;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyAdjustTest {

    /**
     * Flags expected below API 19: the bars dimmed and the status bar hidden, but the navigation
     * bar not hidden.
     */
    private static final int DIM = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * Adds only the layout bit for a hidden navigation bar, not the bit that hides it.
     */
    private static final int DIM_AND_LAYOUT_NAV = DIM | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    private static final int IMMERSIVE = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | SYSTEM_UI_FLAG_IMMERSIVE;

    /**
     * Read when the test object is built, before any test writes SDK_INT, so restoreSdk can put
     * back the real level; otherwise later tests would see the faked one.
     */
    private final int realSdk = Build.VERSION.SDK_INT;
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final View view = new View(activity);

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
    }

    private int flagsFor(int sdk, String manufacturer, String model) {
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Cleared first, so the value returned is exactly what assistView set, not bits left from
        // an earlier call on the same view.
        view.setSystemUiVisibility(0);
        VirtualKeyAdjust.assistView(activity, view, "test", 0);
        return view.getSystemUiVisibility();
    }

    @Test
    public void flagsFollowApiLevelAndDevice() {
        // At API 17 the extra layout bit is expected only for the models "HUAWEI G610" and
        // "Collpad8198T"; other devices, such as model "HUAWEI MT1-U06", get plain DIM. API 19
        // gives IMMERSIVE, which drops LOW_PROFILE and hides the navigation bar.
        assertEquals(DIM, flagsFor(15, "samsung", "GT-I9300"));
        assertEquals(DIM_AND_LAYOUT_NAV, flagsFor(17, " HUAWEI ", "HUAWEI G610"));
        assertEquals(DIM, flagsFor(17, "Huawei", "HUAWEI MT1-U06"));
        assertEquals(DIM_AND_LAYOUT_NAV, flagsFor(17, "other", "Collpad8198T"));
        assertEquals(DIM, flagsFor(17, "samsung", "GT-I9300"));
        assertEquals(IMMERSIVE, flagsFor(19, "samsung", "GT-I9300"));
    }

    @Test
    public void noInstanceBelowApi14OrWithPermanentMenuKey() {
        // The menu-key case runs at the real API level; both refusals must also leave the view's
        // flags at 0.
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        assertNull(VirtualKeyAdjust.assistView(activity, view, "test", 0));
        assertEquals(0, view.getSystemUiVisibility());

        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
        assertNull(VirtualKeyAdjust.assistView(activity, view, "test", 0));
        assertEquals(0, view.getSystemUiVisibility());
    }
}
