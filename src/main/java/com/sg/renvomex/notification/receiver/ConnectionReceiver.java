/*
 * Waits for connectivity. When a broadcast arrives and the application reports the network
 * available, it posts a notification that opens the splash intent and then unregisters itself, so
 * one registration yields at most one notification. While offline it does nothing and stays
 * registered.
 */
package com.sg.renvomex.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sg.renvomex.R;
import com.sg.renvomex.application.BaseApplication;
import com.sg.renvomex.utils.AppUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    Context context;
    String channelId;

    public ConnectionReceiver() {
        channelId = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.isNetworkAvailable()) {

            // The channel id is the package name plus "ANDROID", the same id NotificationReceiver
            // builds.
            channelId = context.getPackageName() + "ANDROID";

            Intent splashIntent = AppUtils.createSplashIntent(context);

            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);

            int notificationId = application.generateId();
            AppUtils.showNotification(context, channelId, notificationId, title, description, splashIntent);

            // Unregisters from the application context, which is where NotificationReceiver
            // registers it.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }

}
