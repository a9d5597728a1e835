/*
 * Exposes local alarm and push-service control as static methods, each a thin pass-through to
 * NativePushManager or PushManager that returns the SDK's own result. An alarm is addressed by its
 * string ID across calls: newAlarm creates it, one of the set methods gives it a schedule, and the
 * same ID later starts, stops or removes it. Several calls also log their arguments or result
 * under the NotifyDebug tag.
 */
package org.lorberen;

import android.util.Log;

import com.netease.pushclient.NativePushManager;
import com.netease.pushclient.PushManager;

public class NotificationHelper {

    /**
     * Receiver calls this with each non-empty device ID, but the body does nothing, so the ID is
     * used only through AppActivity.SetPushDevId.
     */
    public static void onGetNewDevId(String devId) {

    }

    /**
     * True starts the push service and false stops it; no state is kept here, so repeated calls go
     * straight to PushManager.
     */
    public static void setIsReceived(boolean b) {
        if (b) {
            PushManager.startService();
        } else {
            PushManager.stopService();
        }
    }

    public static boolean newAlarm(String alarmId, String title, String info, String alarmJsonStr) {
        Log.e("NotifyDebug", "newAlarm  " + alarmId + title + "  " + info + " " + alarmJsonStr);
        return NativePushManager.newAlarm(alarmId, title, info, alarmJsonStr);
    }

    public static boolean setAlarmTime(String alarmId, int hour, int minute, int weekday, String extra) {
        Log.e("NotifyDebug", "setAlarmTime  " + alarmId + hour + "  " + minute + " " + weekday + "  " + extra);
        return NativePushManager.setAlarmTime(alarmId, hour, minute, weekday, extra);
    }

    public static boolean setWeekRepeat(String alarmId, int weekday) {
        return NativePushManager.setWeekRepeat(alarmId, weekday);
    }

    public static boolean setMonthRepeat(String alarmId, int monthday) {
        return NativePushManager.setMonthRepeat(alarmId, monthday);
    }

    public static boolean setMonthRepeatBackwards(String alarmId, int monthday) {
        return NativePushManager.setMonthRepeatBackwards(alarmId, monthday);
    }

    public static boolean setOnce(String alarmId, int year, int month, int day) {
        return NativePushManager.setOnce(alarmId, year, month, day);
    }

    public static boolean setOnceUnixtime(String alarmId, long unixtime) {
        return NativePushManager.setOnceUnixtime(alarmId, unixtime);
    }

    public static boolean setOnceLater(String alarmId, int delay) {
        // The "ssss" and "eeee" log markers only tell success from failure; the SDK result is
        // returned unchanged, as in startAlarm.
        boolean ok = NativePushManager.setOnceLater(alarmId, delay);
        if (ok) {
            Log.e("NotifyDebug", "setOnceLater  ssssssss" + alarmId + delay);
        } else {
            Log.e("NotifyDebug", "setOnceLater  eeeeeeee" + alarmId + delay);
        }

        return ok;
    }

    public static boolean startAlarm(String alarmId) {
        boolean ok = NativePushManager.startAlarm(alarmId);
        if (ok) {
            Log.e("NotifyDebug", "startAlarm  sssssss" + alarmId);
        } else {
            Log.e("NotifyDebug", "startAlarm  eeeeeee" + alarmId);
        }

        return ok;
    }

    public static boolean stopPush(String alarmId) {
        return NativePushManager.stopPush(alarmId);
    }

    public static boolean removeAlarm(String alarmId) {
        return NativePushManager.removeAlarm(alarmId);
    }

    public static boolean removeAllAlarms() {
        return NativePushManager.removeAllAlarms();
    }

    public static String[] getAllAlarms() {
        Log.e("NotifyDebug", "getallallall ");
        // The loop dereferences the array, so it needs getAllAlarms to return an array, possibly
        // empty, rather than null.
        String[] alarmIds = NativePushManager.getAllAlarms();
        for (int i = 0; i < alarmIds.length; i++) {
            Log.e("NotifyDebug", alarmIds[i]);
        }
        return alarmIds;
    }
}
