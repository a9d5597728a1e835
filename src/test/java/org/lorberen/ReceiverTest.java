/*
 * Sends the push SDK's broadcasts to the app's own package and checks the result: a new device ID
 * reaches Lua through SetPushDevId, and each message becomes a system notification with its title
 * and text. broadcast builds the action from the SDK's prefix, adds the extras as name-value
 * pairs, and idles the main looper so the receiver has run before the asserts.
 */
package org.lorberen;

import static org.cocos2dx.lua.AppActivityTest.luaCalls;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void broadcast(String action, String... extras) {
        // setPackage limits delivery to this app's receivers.
        Intent intent = new Intent("com.netease.pushclient.action." + action).setPackage(context.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceIdReachesLuaEvenWhenEmpty() {
        broadcast("NEW_DEVID", "devid", "a1b2c3");
        broadcast("NEW_DEVID", "devid", "");
        // An empty ID is still passed on, as an empty argument: "SetPushDevId()".
        assertEquals("SetPushDevId(a1b2c3)\nSetPushDevId()\n", luaCalls());
    }

    @Test
    public void messagesArePostedAsNotifications() {
        broadcast("NOTIFY_MESSAGE", "title", "Castle", "msg", "Your castle is built");
        broadcast("NOTIFY_MESSAGE", "title", "Farm", "msg", "Crops are ready");
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two entries show the second message did not replace the first under the same
        // notification ID.
        assertEquals(2, posted.size());
        assertEquals("Castle", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your castle is built", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Farm", posted.get(1).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Crops are ready", posted.get(1).extras.getString(Notification.EXTRA_TEXT));
    }
}
