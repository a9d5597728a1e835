/*
 * Checks NotificationHelper's alarm calls: a full course through creation, every repeat rule,
 * start, stop and removal; refusals for unknown, duplicate and rule-less alarms; and switching the
 * push service with setIsReceived. The alarm store is static, so each test starts by emptying it.
 */
package org.lorberen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Before
    public void noAlarms() {
        // Without this, alarms left by an earlier test would break the exact getAllAlarms
        // comparisons.
        NotificationHelper.removeAllAlarms();
    }

    @Test
    public void localAlarmsRunTheirCourse() {
        String[] ids = {"week", "month", "monthEnd", "date", "unix", "later"};
        for (String id : ids) {
            assertTrue(NotificationHelper.newAlarm(id, "Energy", "Your energy is full", "{\"id\":\"" + id + "\"}"));
            // A time alone is not enough to start an alarm; each ID also gets a repeat rule below
            // before startAlarm.
            assertTrue(NotificationHelper.setAlarmTime(id, 20, 30, 5, ""));
        }
        assertTrue(NotificationHelper.setWeekRepeat("week", 5));
        assertTrue(NotificationHelper.setMonthRepeat("month", 1));
        assertTrue(NotificationHelper.setMonthRepeatBackwards("monthEnd", 1));
        assertTrue(NotificationHelper.setOnce("date", 2027, 1, 15));
        assertTrue(NotificationHelper.setOnceUnixtime("unix", 1800000000L));
        assertTrue(NotificationHelper.setOnceLater("later", 3600));
        for (String id : ids) {
            assertTrue(NotificationHelper.startAlarm(id));
        }
        // getAllAlarms lists the IDs in creation order, which the array comparison depends on.
        assertArrayEquals(ids, NotificationHelper.getAllAlarms());

        // Stopping does not remove an alarm; its ID stays listed until removeAlarm.
        assertTrue(NotificationHelper.stopPush("week"));
        assertTrue(NotificationHelper.removeAlarm("week"));
        assertArrayEquals(new String[] {"month", "monthEnd", "date", "unix", "later"}, NotificationHelper.getAllAlarms());
        assertTrue(NotificationHelper.removeAllAlarms());
        assertEquals(0, NotificationHelper.getAllAlarms().length);
    }

    @Test
    public void unknownDuplicateAndUnscheduledAlarmsAreRefused() {
        assertTrue(NotificationHelper.newAlarm("a", "t", "i", "{}"));
        assertFalse(NotificationHelper.newAlarm("a", "t2", "i2", "{}"));
        // With no time and no rule the start is refused, and setting only a time does not change
        // that.
        assertFalse(NotificationHelper.startAlarm("a"));
        assertTrue(NotificationHelper.setAlarmTime("a", 8, 0, 0, ""));
        assertFalse(NotificationHelper.startAlarm("a"));

        assertFalse(NotificationHelper.setAlarmTime("x", 8, 0, 0, ""));
        assertFalse(NotificationHelper.setOnceLater("x", 1));
        assertFalse(NotificationHelper.startAlarm("x"));
        assertFalse(NotificationHelper.stopPush("x"));
        assertFalse(NotificationHelper.removeAlarm("x"));
        // The failed calls on "x" created nothing, and the refused duplicate did not replace "a".
        assertArrayEquals(new String[] {"a"}, NotificationHelper.getAllAlarms());
    }

    @Test
    public void setIsReceivedStartsAndStopsThePushService() {
        // The second true changes nothing, so only one start and one stop are logged under the
        // PushManager tag.
        NotificationHelper.setIsReceived(true);
        NotificationHelper.setIsReceived(true);
        NotificationHelper.setIsReceived(false);
        List<String> changes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager")) {
            changes.add(item.msg);
        }
        assertEquals(List.of("push service started", "push service stopped"), changes);
    }
}
