/*
 * Replacement for the push SDK's local alarm store, kept in memory: each alarm by its ID with its
 * title, text and JSON, its time of day and one repeat rule; starting and stopping one is logged.
 * No OS alarm is set (the device's alarm service is not rebuilt here). Each call answers false for
 * an ID it does not hold, newAlarm for an ID it already holds, and startAlarm for an alarm with no
 * repeat rule.
 */
package com.netease.pushclient;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class NativePushManager {

    private static final String TAG = "NativePushManager";

    private static final class Alarm {
        final String title;
        final String text;
        final String json;
        String time = "";
        String rule;

        Alarm(String title, String text, String json) {
            this.title = title;
            this.text = text;
            this.json = json;
        }

        @Override
        public String toString() {
            return title + ": " + text + " " + json + " at " + time + ", " + rule;
        }
    }

    private static final Map<String, Alarm> sAlarms = new LinkedHashMap<>();

    public static synchronized boolean newAlarm(String alarmId, String title, String text, String alarmJsonStr) {
        if (sAlarms.containsKey(alarmId)) {
            return false;
        }
        sAlarms.put(alarmId, new Alarm(title, text, alarmJsonStr));
        return true;
    }

    public static synchronized boolean setAlarmTime(String alarmId, int hour, int minute, int weekday, String extra) {
        Alarm alarm = sAlarms.get(alarmId);
        if (alarm == null) {
            return false;
        }
        alarm.time = String.format("%02d:%02d weekday %d %s", hour, minute, weekday, extra);
        return true;
    }

    public static boolean setWeekRepeat(String alarmId, int weekday) {
        return setRule(alarmId, "every week on day " + weekday);
    }

    public static boolean setMonthRepeat(String alarmId, int monthday) {
        return setRule(alarmId, "every month on day " + monthday);
    }

    public static boolean setMonthRepeatBackwards(String alarmId, int monthday) {
        return setRule(alarmId, "every month on day " + monthday + " from the end");
    }

    public static boolean setOnce(String alarmId, int year, int month, int day) {
        return setRule(alarmId, "once on " + year + "-" + month + "-" + day);
    }

    public static boolean setOnceUnixtime(String alarmId, long unixtime) {
        return setRule(alarmId, "once at unix time " + unixtime);
    }

    public static boolean setOnceLater(String alarmId, int delay) {
        return setRule(alarmId, "once in " + delay + " s");
    }

    private static synchronized boolean setRule(String alarmId, String rule) {
        Alarm alarm = sAlarms.get(alarmId);
        if (alarm == null) {
            return false;
        }
        alarm.rule = rule;
        return true;
    }

    public static synchronized boolean startAlarm(String alarmId) {
        Alarm alarm = sAlarms.get(alarmId);
        if (alarm == null || alarm.rule == null) {
            return false;
        }
        Log.i(TAG, "started " + alarmId + " " + alarm);
        return true;
    }

    public static synchronized boolean stopPush(String alarmId) {
        if (!sAlarms.containsKey(alarmId)) {
            return false;
        }
        Log.i(TAG, "stopped " + alarmId);
        return true;
    }

    public static synchronized String[] getAllAlarms() {
        return sAlarms.keySet().toArray(new String[0]);
    }

    public static synchronized boolean removeAlarm(String alarmId) {
        return sAlarms.remove(alarmId) != null;
    }

    public static synchronized boolean removeAllAlarms() {
        sAlarms.clear();
        return true;
    }
}
