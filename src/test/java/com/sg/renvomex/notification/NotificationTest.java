/*
 * Drives the daily reminder and push notification paths. Opening home through Flow starts
 * NotificationService, which the test then runs by hand to obtain its repeating daily alarm.
 * Firing that alarm either posts a notification at once or, when offline, registers a
 * ConnectionReceiver that posts once connectivity returns. Push messages enter through
 * FCMIntentService.onMessageReceived and token refreshes through FCMInstanceIDListenerService.
 * Posted notifications are read back from the shadow NotificationManager.
 */
package com.sg.renvomex.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.sg.renvomex.Flow;
import com.sg.renvomex.activities.SplashActivity;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.notification.push.service.*;
import com.sg.renvomex.notification.receiver.ConnectionReceiver;
import com.sg.renvomex.notification.service.NotificationService;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Runs the tasks posted to the main looper, so work queued by alarms, receivers and broadcasts
     * finishes before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void after() {
        // Pending main-looper work is drained before Glide is torn down, so nothing the test
        // queued runs after teardown.
        idle();
        Glide.tearDown();
    }

    // Home starts NotificationService, which schedules the daily reminder.
    private ScheduledAlarm reminderFromHome() throws Exception {
        Flow.home();
        // Robolectric records started services but doesn't run them, so the recorded intent is
        // taken and the service is built and started from it here, with flags 0 and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        // peekNextScheduledAlarm returns the earliest alarm without removing it, and an interval
        // of INTERVAL_DAY shows that it repeats daily.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        return alarm;
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String opened(Notification n) {
        // The shadow PendingIntent keeps the Intent it wraps, so its component tells which
        // activity a tap on the notification opens.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private boolean waitingForNetwork() {
        // The app counts as waiting for the network while a ConnectionReceiver is registered, and
        // its absence after reconnecting shows the receiver was unregistered.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof ConnectionReceiver);
    }

    /**
     * Each call builds a fresh service and delivers one message. The list returned holds every
     * notification shown so far, so counts accumulate across calls.
     */
    private List<Notification> push() {
        Robolectric.buildService(FCMIntentService.class).create().get()
                .onMessageReceived(new RemoteMessage("Frames", "New frames are here", Collections.singletonMap("description", "Try them")));
        return shown();
    }

    @Test
    public void reminderFiredOnlineNotifiesAndOpensSplash() throws Exception {
        shadowOf(alarms).fireAlarm(reminderFromHome());
        idle();
        Notification n = shown().get(0);
        assertEquals("RenvoMex", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Turn your photos into a video with music today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), opened(n));
    }

    @Test
    public void reminderFiredOfflineWaitsForTheNetwork() throws Exception {
        ScheduledAlarm alarm = reminderFromHome();
        Flow.network(false);
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        assertTrue(shown().isEmpty());
        assertTrue(waitingForNetwork());
        Flow.network(true);
        // Restoring the network alone delivers nothing, so the connectivity broadcast is sent by
        // hand to make the registered receiver run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shown().size());
        assertFalse(waitingForNetwork());
    }

    // A push shows its notification opening the splash, unless ads were removed.
    @Test
    public void pushMessageNotifiesAndOpensSplash() {
        Notification n = push().get(0);
        assertEquals("Frames", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's text comes from the message's description data entry, not from its
        // body.
        assertEquals("Try them", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), opened(n));
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        // The size stays at 1 after the second push: no new notification is posted once
        // REMOVE_ADS_KEY is set, since the list counts every notification shown.
        assertEquals(1, push().size());
    }

    @Test
    public void refreshedTokenIsLogged() {
        Robolectric.buildService(FCMInstanceIDListenerService.class).create().get().onTokenRefresh();
        // Only the log line is checked, taken from the first entry under the FCM Token tag.
        assertEquals("refreshed", ShadowLog.getLogsForTag("FCM Token").get(0).msg);
    }
}
