/*
 * Handles push-client callbacks. A new device ID is logged, passed to NotificationHelper when
 * non-empty, and always handed to AppActivity.SetPushDevId, while notification messages keep the
 * base receiver's handling.
 */
package org.lorberen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

import org.cocos2dx.lua.AppActivity;

public class Receiver extends PushClientReceiver
{
    @Override
    public void onGetNewDevId(Context context, String devId)
    {
        if (!TextUtils.isEmpty(devId))
        {
            NotificationHelper.onGetNewDevId(devId);
        } else
        {
            Log.d("AndroidPush", context.getPackageName() + "onGetToken:" + devId);
        }

        Log.d("AndroidPush", "onGetNewDevId : " + devId);

        // This also runs for an empty or null ID, so SetPushDevId can receive one.
        AppActivity.SetPushDevId(devId);
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        super.onReceiveNotifyMessage(context, notifyMessage);
    }
}
