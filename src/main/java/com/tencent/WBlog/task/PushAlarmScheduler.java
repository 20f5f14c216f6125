/*
 * Starts and stops PushService together with a repeating wakeup alarm that re-delivers an Intent
 * to it. stop() cancels the alarm with an equal PendingIntent rebuilt by buildPendingIntent.
 */
package com.tencent.WBlog.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.WBlog.MicroblogAppInterface;

public class PushAlarmScheduler
{
    private static PushAlarmScheduler instance = null;
    private MicroblogAppInterface app;
    private AlarmManager alarmManager;
    private PushAlarmScheduler()
    {
        app = MicroblogAppInterface.getInstance();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }
    public static PushAlarmScheduler getInstance()
    {
        if(instance == null)
            instance = new PushAlarmScheduler();
        return instance;
    }
    
    public void start()
    {
        Intent intent = new Intent(app.getApplicationContext(), com.tencent.WBlog.push.PushService.class);
        app.startService(intent);
        scheduleRepeating();
    }

    private void scheduleRepeating()
    {
        // The first alarm fires 6 s from now on the elapsed-realtime clock, then every 240000 ms
        // (4 min), waking the device if it is asleep.
        long start = SystemClock.elapsedRealtime() + 6000;
        int frequency = 240000;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, frequency, buildPendingIntent());
    }

    private PendingIntent buildPendingIntent()
    {
        Intent intent = new Intent(app.getApplicationContext(), com.tencent.WBlog.push.PushService.class);
        intent.putExtra("start_push_key", "start_push_net_change");
        // The same component, request code 0 and FLAG_UPDATE_CURRENT make each call give a
        // matching PendingIntent, which lets cancelAlarm find the alarm set earlier. Extras are
        // not part of that match.
        return PendingIntent.getService(app.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public void stop()
    {
        Intent intent = new Intent(app.getApplicationContext(), com.tencent.WBlog.push.PushService.class);
        app.stopService(intent);
        // Without this cancel, the alarm would restart the service every 4 minutes.
        cancelAlarm();
    }
    
    private void cancelAlarm()
    {
        alarmManager.cancel(buildPendingIntent());
    }
}
