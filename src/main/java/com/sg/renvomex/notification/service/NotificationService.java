/*
 * Schedules the reminder alarm each time the service is started, and offers no binding.
 */
package com.sg.renvomex.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sg.renvomex.notification.receiver.NotificationReceiver;

/**
 * Keeps the daily reminder scheduled: NotificationReceiver fires once a day and shows the
 * reminder notification.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // Request code 0 and the same receiver give the same PendingIntent on every start, so
            // the alarm manager replaces the earlier alarm instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, NotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The first reminder fires one day after this start, so each restart pushes it back by
            // a day; RTC_WAKEUP wakes the device for it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        // After the system kills the service it recreates it and this method runs again with a
        // null intent, which it never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
