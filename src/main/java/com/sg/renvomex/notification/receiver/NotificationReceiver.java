/*
 * Posts the app-name notification when the network is up. When the network is down, it instead
 * registers a ConnectionReceiver on the application context for connectivity and Wi-Fi state
 * broadcasts, so the notification is posted once the network returns. The connectionReceiver field
 * carries that pending registration between calls.
 */
package com.sg.renvomex.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sg.renvomex.R;
import com.sg.renvomex.application.BaseApplication;
import com.sg.renvomex.utils.AppUtils;

public class NotificationReceiver extends BroadcastReceiver {

    String channelId;
    /**
     * Non-null only while a ConnectionReceiver registered by this instance may still be pending;
     * the null check in the offline branch keeps repeated offline broadcasts from registering
     * duplicates.
     */
    public ConnectionReceiver connectionReceiver;

    public NotificationReceiver() {
        channelId = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {


        BaseApplication application = (BaseApplication) context.getApplicationContext();


        if (application.isNetworkAvailable()) {


            channelId = context.getPackageName() + "ANDROID";

            Intent splashIntent = AppUtils.createSplashIntent(context);

            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);

            int notificationId = application.generateId();
            AppUtils.showNotification(context, channelId, notificationId, title, description, splashIntent);


            // Online again, so any pending ConnectionReceiver is dropped and does not also post a
            // notification.
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }

        } else {

            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);

            }


        }
    }

}
