/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * stores the action and id from the data payload in fields and derives a notification id from the
 * current time. It then passes the payload to sendOtherNotification, which builds the tap intent
 * and shows the notification unless the REMOVE_ADS_KEY preference is true.
 */
package com.sg.renvomex.notification.push.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sg.renvomex.activities.SplashActivity;
import com.sg.renvomex.application.BaseApplication;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.utils.AppUtils;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {
    public int NOTIFICATION_ID = 0;




    String action = "";
    String channelId = null;
    public long id;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        // The channel id is the package name with PUSH appended, so a.b becomes a.bPUSH.
        channelId = this.getPackageName().concat("PUSH");

        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        try {
            // A missing or non-numeric id throws NumberFormatException here and leaves id at its
            // previous value.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            Date date = new Date();
            // This is seconds since the epoch, kept below Integer.MAX_VALUE, so two messages that
            // arrive within the same second get the same id.
            NOTIFICATION_ID = (int) ((date.getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random rand = new Random();
            // The fallback id lies between 10 and 9008 inclusive.
            NOTIFICATION_ID = rand.nextInt(8999) + 10;
        }

        sendOtherNotification(data, remoteMessage);
    }


    private void sendOtherNotification(Map<String, String> messageBody, RemoteMessage remoteMessage) {
        // Data-only messages have no notification part, so they produce no notification.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();


        boolean adsEnabled = true;
        try {
            adsEnabled = BaseApplication.adsEnabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        String desc = messageBody.get("description");
        Intent intent = null;
        // When ads are disabled the intent stays empty and names no activity.
        if (adsEnabled)
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        if (intent == null) {
            intent = new Intent();
        }
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, desc, intent);


    }



}
